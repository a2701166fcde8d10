/*
 * Dialog-fragment counterpart of the MVP base that builds, by reflection with no-argument
 * constructors, a presenter from the first type argument and a logger of type L from the second.
 * onAttach always builds both and attaches the presenter to getModel() and this view. onCreateView
 * rebuilds them only when both are null, and onDestroyView detaches the presenter, clears both and
 * unregisters the event observer. Lifecycle steps are logged under a fixed tag with the concrete
 * class's canonical name. Subclasses also get helpers for the root view background and a shared
 * loading indicator.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder
import com.android.ttcjpaysdk.base.eventbus.EventObserver
import com.android.ttcjpaysdk.base.framework.BaseDialogFragment
import com.android.ttcjpaysdk.base.framework.mvp.base.MvpLogger
import com.android.ttcjpaysdk.base.log.CJPayLogger
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.mvp.mvp.BaseView
import com.android.ttcjpaysdk.base.ui.Utils.CJPayLoadingHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * mvp base dialog fragment with logger
 */
abstract class MvpBaseLoggerDialogFragment<P :  BasePresenter<out BaseModel, out BaseView>, L : MvpLogger> : BaseDialogFragment(), BaseView {

    private lateinit var mObserver: EventObserver
    private var mPresenter: P? = null
    private var mvpLogger: L? = null
    /**
     * Tag for the lifecycle log lines written in onAttach, onCreateView and onDestroyView.
     */
    private val TAG = "DialogFragmentLifeCircle"

    override fun getContext(): Context? {
        return super.getContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        registerEventBus()
        // Both fields must be null for a rebuild; if only one is null, neither is recreated here.
        if (mPresenter == null && mvpLogger == null) {
            mPresenter = initPresenter()
            mvpLogger = initLogger()
            (mPresenter as? BasePresenter<BaseModel, BaseView>)?.attach(getModel(), this)
        }
        CJPayLogger.logInfo(TAG, javaClass.canonicalName + " onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Runs before onCreateView, so presenter and logger exist as soon as the dialog is
        // attached.
        mPresenter = initPresenter()
        mvpLogger = initLogger()
        (mPresenter as? BasePresenter<BaseModel, BaseView>)?.attach(getModel(), this)
        CJPayLogger.logInfo(TAG, javaClass.canonicalName + " onAttach")
    }

    protected fun getPresenter(): P? {
        return mPresenter
    }

    protected fun getLogger(): L? {
        return mvpLogger
    }

    override fun onDestroyView() {
        // Presenter and logger are cleared separately, each only if present.
        mPresenter?.let {
            it.detach()
            mPresenter = null
        }

        mvpLogger?.let {
            // As with the presenter, getLogger() returns null from here until the next onCreateView.
            mvpLogger = null
        }

        unRegisterEventBus()
        super.onDestroyView()
        CJPayLogger.logInfo(TAG, javaClass.canonicalName + " onDestroyView")
    }

    /**
     * Null or an empty array means the dialog is never registered with the event bus.
     */
    open fun observerableEvents(): Array<out Class<out BaseEvent>>? {
        return null
    }

    open fun onEvent(baseEvent: BaseEvent) {}

    @SuppressLint("NewApi")
    fun setRootViewBackgroundDrawable(drawableId: Int) {
        // Does nothing when getRootView() returns null; the drawable comes from this fragment's
        // resources, so this must be called while attached.
        var rootView = getRootView()
        rootView?. let {
            it.setBackgroundDrawable(this.resources.getDrawable(drawableId))
        }
    }

    /**
     * Model the presenter is attached with, alongside this dialog as its view.
     */
    protected abstract fun getModel(): BaseModel?

    /**
     * Creates the presenter from the first type argument of the subclass, or null if that fails
     */
    private fun <T> initPresenter(): T? {
        var result: T? = null
        try {
            val presenterClass: Class<out BasePresenter<out BaseModel, out BaseView>>
            // A ParameterizedType appears only for a class directly extending this one with
            // concrete type arguments; otherwise null is returned.
            val type: Type? = javaClass.genericSuperclass
            if (type == null || type !is ParameterizedType) {
                return result
            } else {
                presenterClass = type.actualTypeArguments[0] as Class<out BasePresenter<out BaseModel, out BaseView>>
                // Any failure, such as no public no-argument constructor or a type argument that
                // is not a plain Class, is caught and yields null.
                result = presenterClass.newInstance() as T
                return result
            }
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * Creates the logger from the second type argument of the subclass, or null if that fails
     */
    private fun <T> initLogger(): T? {
        var result: T? = null
        try {
            val mvpLoggerClass: Class<out MvpLogger>
            val type: Type? = javaClass.genericSuperclass
            if (type == null || type !is ParameterizedType) {
                return result
            } else {
                // Index 1 is L, so a class extending MvpBaseLoggerDialogFragment<SomePresenter,
                // SomeLogger> gets a new SomeLogger instance.
                mvpLoggerClass = type.actualTypeArguments[1] as Class<out MvpLogger>
                result = mvpLoggerClass.newInstance() as T
                return result
            }
        } catch (e: Exception) {

        }
        return result
    }

    private fun registerEventBus() {
        // Rebuilt on every onCreateView; forwards events and the observed list to the overridable
        // methods.
        mObserver = object : EventObserver {
            override fun onEvent(baseEvent: BaseEvent) {
                this@MvpBaseLoggerDialogFragment.onEvent(baseEvent)
            }

            override fun observedEvents(): Array<out Class<out BaseEvent>> {
                return this@MvpBaseLoggerDialogFragment.observerableEvents()!!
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

    open fun showStyleLoading() {
        // Passes this fragment's current context, which is null while detached.
        CJPayLoadingHelper.showLoading(context)
    }

    open fun hideStyleLoading() {
        // Dismisses through the helper without needing a context.
        CJPayLoadingHelper.dismissLoading()
    }
}
