/*
 * Uses reflection to check whether every field declared on an object's own class, except the
 * whitelisted names, holds a non-default value. hasNoEmptyFields walks the fields in the order
 * reflection returns them and stops at the first empty one. It passes that one field to
 * logEmptyField, which prints the class, field name and type to standard output, and then returns
 * false.
 */
package com.android.ttcjpaysdk.base.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.reflect.Field

/**
 * Object字段非空校验工具类
 *
 * 使用反射检查对象中的字段是否为空：
 * - 非基本类型：检查是否为 null
 * - 基本类型：检查是否为默认值（0、false、0.0）
 * - 字符串：检查是否为 null 或空字符串
 *
 * 通过白名单可以跳过不需要校验的字段
 */
object FieldValidator {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 检查对象的所有字段是否非空
     *
     * @param obj 待检查的对象
     * @param whiteList 白名单，这些字段名不会被检查
     * @return 如果所有字段都有值返回 true，存在空字段返回 false
     */
    fun hasNoEmptyFields(obj: Any, whiteList: List<String>): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(obj, whiteList), this, changeQuickRedirect, false, "015aae43f92c52de4c8198a7769525e1")
        if (proxy != null) {
            return proxy.result as Boolean
        }
        try {
            val clazz = obj.javaClass
            // getDeclaredFields lists only fields declared on this class, static ones included,
            // and none inherited from superclasses.
            val fields = clazz.getDeclaredFields()
            ArrayList<Any>()

            for (field in fields) {
                val fieldName = field.getName()

                // 跳过白名单字段
                if (whiteList.contains(fieldName)) {
                    continue
                }

                // Needed to read private fields; if access is refused, the exception falls to the
                // catch and the result is false.
                field.setAccessible(true)
                val fieldValue = field.get(obj)
                val fieldType = field.getType()

                // Primitives are judged by their string form. An Int 0 gives "0", a Double or
                // Float 0.0 gives "0.0" and a Boolean false gives "false", so each counts as
                // empty. A Double 1.5 or an Int -3 passes.
                if (fieldType.isPrimitive()) {
                    // 基本类型检查
                    if ("0" == fieldValue!!.toString()
                        || "false" == fieldValue.toString()
                        || "0.0" == fieldValue.toString()
                    ) {
                        logEmptyField(obj, field)
                        return false
                    }
                } else {
                    // 非基本类型检查
                    if (fieldValue == null) {
                        logEmptyField(obj, field)
                        return false
                    } else if (String::class.java.isAssignableFrom(fieldType)
                        && (fieldValue as String).isEmpty()
                    ) {
                        logEmptyField(obj, field)
                        return false
                    }
                }
            }
            return true
        } catch (e: java.lang.Exception) {
            // Any reflection error makes the object count as having an empty field.
            return false
        }
    }

    /**
     * 打印空字段信息
     */
    private fun logEmptyField(obj: Any, field: Field) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                obj,
                field
            ), this, changeQuickRedirect, false, "f9f8fe862c2b58e8e41325738158dedd"
        ) != null) {
            return
        } else {
            val logMessage =
                obj.javaClass.getSimpleName() + " 中存在变量没有赋值, 变量名是 " + field.getName() + ", 类型是 " + field.getType()
                    .getSimpleName()
            println(logMessage)
        }
    }
}
