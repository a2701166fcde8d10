/*
 * Contract pairing a BaseModel with a BaseView through attach and detach.
 */
package com.android.ttcjpaysdk.base.mvp.mvp

interface Presenter<M: BaseModel, V: BaseView> {

    fun attach(model: M?, view: V?)

    fun detach()
}
