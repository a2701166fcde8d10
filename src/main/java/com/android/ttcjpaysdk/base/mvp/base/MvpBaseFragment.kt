/*
 * Base fragment that builds its presenter by reflection from the first type argument of the
 * concrete subclass, attaches it with getModel() as model and this fragment as view, and connects
 * the fragment to the event bus. onAttach always creates and attaches a presenter, while
 * onCreateView does so only when none exists, as after onDestroyView has detached and cleared it.
 * Registering and unregistering the observer each check at call time that observerableEvents()
 * returns a non-empty array.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder
import com.android.ttcjpaysdk.base.eventbus.EventObserver
import com.android.ttcjpaysdk.base.framework.BaseFragment
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.mvp.mvp.BaseView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * mvp base fragment
 */
abstract class MvpBaseFragment<P : BasePresenter<out BaseModel, out BaseView>> : BaseFragment(), BaseView {

    private lateinit var mObserver: EventObserver
    private var mPresenter: P? = null

    /**
     * Returns the hosting activity, or null while the fragment is detached.
     */
    override fun getContext(): Context? {
        return if (this.activity == null) null else this.activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        registerEventBus()
        // Only rebuilds the presenter when onDestroyView cleared it while the fragment stayed
        // attached.
        if (mPresenter == null) {
            mPresenter = initPresenter()
            (mPresenter as? BasePresenter<BaseModel, BaseView>)?.attach(getModel(), this)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Runs before onCreateView, so the presenter exists from attach onward.
        mPresenter = initPresenter()
        (mPresenter as? BasePresenter<BaseModel, BaseView>)?.attach(getModel(), this)
    }

    override fun onDestroyView() {
        mPresenter?.let {
            it.detach()
            // getPresenter() returns null from here until the view is created again.
            mPresenter = null
        }
        unRegisterEventBus()
        super.onDestroyView()
    }

    protected fun getPresenter(): P? {
        return mPresenter
    }

    /**
     * Null or an empty array means the fragment is never registered with the event bus.
     */
    open fun observerableEvents(): Array<out Class<out BaseEvent>>? {
        return null
    }

    open fun onEvent(baseEvent: BaseEvent) {}

    /**
     * Passed to the presenter's attach together with this fragment as its view.
     */
    protected abstract fun getModel(): BaseModel?

    /**
     * Creates the presenter from the first type argument of the subclass, or null if that fails
     */
    private fun <T> initPresenter(): T? {
        var result: T? = null
        try {
            val presenterClass: Class<out BasePresenter<out BaseModel, out BaseView>>
            // Only a class declared as directly extending MvpBaseFragment<SomePresenter> yields a
            // ParameterizedType here; otherwise null is returned.
            val type: Type? = javaClass.genericSuperclass
            if (type == null || type !is ParameterizedType) {
                return result
            } else {
                presenterClass = type.actualTypeArguments[0] as Class<out BasePresenter<out BaseModel, out BaseView>>
                // Needs a public no-argument constructor; any failure, including a type argument
                // that is not a plain Class, is caught and yields null.
                result = presenterClass.newInstance() as T
                return result
            }
        } catch (e: Exception) {

        }
        return result
    }

    private fun registerEventBus() {
        // Rebuilt on each onCreateView, forwarding events and the observed list to the overridable
        // methods.
        mObserver = object : EventObserver {
            override fun onEvent(baseEvent: BaseEvent) {
                this@MvpBaseFragment.onEvent(baseEvent)
            }

            override fun observedEvents(): Array<out Class<out BaseEvent>> {
                return this@MvpBaseFragment.observerableEvents()!!
            }
        }
        if (observerableEvents()?.isNotEmpty() == true) {
            CJPayEventBusHolder.register(mObserver)
        }
    }

    private fun unRegisterEventBus() {
        // Same non-empty check as registration, evaluated against the current event list.
        if (observerableEvents()?.isNotEmpty() == true) {
            CJPayEventBusHolder.unregister(mObserver)
        }
    }
}
