package com.bytedance.ttgame.module.database

import androidx.lifecycle.LiveData
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Sits between a DAO's callers and the DAO: what a void method (an insert) stores is encrypted
 * first, and what a query returns (a list, or live data of one) is decrypted; other calls pass
 * through as they are.
 */
class DbInvocationHandler(private val dao: Any) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<Any>?): Any? {
        try {
            if (method.declaringClass == Any::class.java) {
                return if (args != null) method.invoke(dao, *args) else method.invoke(dao)
            }
            if (method.returnType == Void.TYPE) {
                GsdkDb.operateEncryptMethod(method, args, dao)
                return null
            }
            if (List::class.java.isAssignableFrom(method.returnType) || LiveData::class.java.isAssignableFrom(method.returnType)) {
                return GsdkDb.operateDecryptMethod(args, method, dao)
            }
            return if (args != null) method.invoke(dao, *args) else method.invoke(dao)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
