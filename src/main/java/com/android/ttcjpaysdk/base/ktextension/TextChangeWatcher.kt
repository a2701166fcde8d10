/*
 * Adapts Android's TextWatcher to Kotlin lambdas. Each callback forwards its arguments to the
 * matching stored listener and does nothing while that listener is unset. The setters fill one
 * slot each, and a later call replaces the earlier listener. The TextView checks are member
 * extensions, usable only with an instance in scope. Every method consults PatchProxy with the
 * companion's redirectHolder, which shadows the package-level one.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TextChangeWatcher : TextWatcher {

    /**
     * These slots cannot be cleared once set, because every setter takes a non-null lambda.
     */
    private var beforeTextListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var onTextListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterTextListener: ((Editable?) -> Unit)? = null

    /**
     * 判断文本是否为空
     */
    fun TextView.isEmpty(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@TextChangeWatcher,redirectHolder,false,"91f216d1db921c7f7f4d6b91569ad3c6")
        if (result != null) {
            return result.result as Boolean
        }
        // This is a member extension, callable only with a watcher as receiver in scope, for
        // example inside with(watcher) { view.isEmpty() }.
        return text.isEmpty()
    }

    /**
     * 判断文本是否不为空
     */
    fun TextView.isNotEmpty(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@TextChangeWatcher,redirectHolder,false,"591c9410f2ed58601803dd9f786ee001")
        if (result != null) {
            return result.result as Boolean
        }
        return text.isNotEmpty()
    }

    /**
     * 判断文本是否为空白字符
     */
    fun TextView.isBlank(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@TextChangeWatcher,redirectHolder,false,"d941e1f64e228b9d55313784727f3852")
        if (result != null) {
            return result.result as Boolean
        }
        // Blank also covers whitespace-only text: "  " is blank but not empty.
        return text.isBlank()
    }

    /**
     * 判断文本是否不为空白字符
     */
    fun TextView.isNotBlank(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@TextChangeWatcher,redirectHolder,false,"6fd8d2d336c52759f83e405298a0aede")
        if (result != null) {
            return result.result as Boolean
        }
        return text.isNotBlank()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        if (PatchProxy.proxy(arrayOf(s,start,count,after), this,redirectHolder,false,"f591d159084a80396bb8aeb9b6f9abb9") != null) {
            return
        }
        // When "c" is typed after "ab", the arguments are ("ab", 2, 0, 1): zero characters at
        // index 2 are about to be replaced by one.
        beforeTextListener?.invoke(s, start, count, after)
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        if (PatchProxy.proxy(arrayOf(s,start,before,count), this,redirectHolder,false,"55cf58b7229866c8c1da2e02e387e87d") != null) {
            return
        }
        // For the same edit the arguments are now ("abc", 2, 0, 1): one new character at index 2
        // has replaced zero old ones.
        onTextListener?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (PatchProxy.proxy(arrayOf(s), this,redirectHolder,false,"49beace1cf5a7646bf42702beef0a8f0") != null) {
            return
        }
        // If the listener edits this Editable, these callbacks fire again, so an unconditional
        // edit here loops.
        afterTextListener?.invoke(s)
    }

    fun setBeforeTextListener(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        if (PatchProxy.proxy(arrayOf(listener), this,redirectHolder,false,"08cd623481cded0e590137897166a5d2") != null) {
            return
        }
        this.beforeTextListener = listener
    }

    fun setOnTextListener(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        if (PatchProxy.proxy(arrayOf(listener), this,redirectHolder,false,"336434c8e1569f64516f42a496da4e59") != null) {
            return
        }
        this.onTextListener = listener
    }

    fun setAfterTextListener(listener: (Editable?) -> Unit) {
        if (PatchProxy.proxy(arrayOf(listener), this,redirectHolder,false,"40acd850349365ef0557bc4622f4c7d4") != null) {
            return
        }
        this.afterTextListener = listener
    }

    companion object {
        /**
         * Every call in this class resolves to this field rather than to the package-level
         * redirectHolder.
         */
        var redirectHolder: ChangeQuickRedirect?= null
    }
}
