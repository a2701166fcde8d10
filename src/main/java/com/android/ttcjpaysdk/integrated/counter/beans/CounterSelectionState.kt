/*
 * Serializable holder for one option's selected flag, whether that came from default
 * configuration, its outer pay method and display texts.
 */
package com.android.ttcjpaysdk.integrated.counter.beans

import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils.OuterPayMethod
import java.io.Serializable

class CounterSelectionState : Serializable {
    @JvmField var isSelected: Boolean = false  // 是否选中
    @JvmField var isDefault: Boolean = false   // 是不是默认配置结果
    @JvmField var outerPayMethod: OuterPayMethod? = null
    @JvmField var title: String = ""
    @JvmField var subtitle: String = ""
}
