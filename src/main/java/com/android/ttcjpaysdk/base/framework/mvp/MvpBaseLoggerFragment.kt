/*
 * Extends the MVP fragment base with a logger whose type comes from the subclass, and with a fixed
 * order of setup steps. On attach, the logger is built by reflection from the second type
 * argument. In onCreateView, after the parent returns the view, it runs initData, initViews,
 * initActions and then next, in that order. Each lifecycle step is logged under one tag, and back
 * presses are not intercepted.
 */
package com.android.ttcjpaysdk.base.framework.mvp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.BackPressInterceptor
import com.android.ttcjpaysdk.base.framework.mvp.base.MvpLogger
import com.android.ttcjpaysdk.base.log.CJPayLogger
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.mvp.mvp.BaseView
import java.lang.reflect.ParameterizedType

abstract class MvpBaseLoggerFragment<P : BasePresenter<out BaseModel, out BaseView>, L : MvpLogger> : MvpBaseFragment<P>(), BackPressInterceptor {

    private var mvpLogger: L? = null
    private val TAG = "FragmentLifeCircle"

    override fun onAttach(activity: Activity) {
        // The logger is created before the parent's onAttach runs, so it exists before any view
        // setup.
        mvpLogger = initLogger()
        super.onAttach(activity)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initData()
        // The parent's view is asserted non-null, so a null view throws here before initViews
        // runs.
        initViews(view!!, savedInstanceState)
        initActions(view)
        next()
        CJPayLogger.logInfo(TAG, javaClass.canonicalName + " onCreateView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewInit = true
        CJPayLogger.logInfo(TAG, javaClass.canonicalName + " onViewCreated")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mvpLogger == null) {
            mvpLogger = null
        }
        CJPayLogger.logInfo(TAG, javaClass.canonicalName + " onDestroyView")
    }

    //页面业务逻辑
    abstract fun next()

    //获取log信息
    val logger: L? get() = mvpLogger

    // 通过反射实例化第二个泛型参数对应的Logger
    private fun <T> initLogger(): T? {
        try {
            // Only the direct superclass is read. A class extending a non-generic subclass of this
            // one gets a plain Class here and therefore a null logger.
            val type = javaClass.genericSuperclass
            if (type != null) {
                if (type !is ParameterizedType) {
                    return null
                }
                // Index 1 is the L argument. A type variable or parameterized type in that slot
                // fails the cast, which is caught below.
                val clazz = type.actualTypeArguments[1] as Class<T>
                if (clazz != null) {
                    // newInstance needs an accessible no-argument constructor. Any failure is
                    // swallowed and yields null.
                    return clazz.newInstance()
                }

            }
        } catch (ignored: Exception) {

        }

        return null
    }

    override fun interceptBackPressed(): Boolean {
        return false
    }

}
