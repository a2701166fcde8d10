/*
 * Encrypts and decrypts annotated fields of entity objects passed to and returned from DAO methods
 * that are invoked reflectively on a target object. On writes, operateEncryptMethod scans each
 * argument whose class carries NeedEncryption and skips it when its EncryptionMark boolean is
 * already true. Otherwise it rewrites every NeedEncryption field through dbEncrypt, sets the mark
 * to true and then invokes the method. On reads, operateDecryptMethod invokes first and decrypts
 * list elements in place, either at once or inside a LiveData switchMap. The mark field is the
 * shared state that keeps an object from being encrypted twice or decrypted when it was never
 * encrypted.
 */
package com.bytedance.ttgame.module.database

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.bytedance.ttgame.module.database.api.EncryptionMark
import com.bytedance.ttgame.module.database.api.NeedEncryption
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils

import java.lang.reflect.Method

import timber.log.Timber

object GsdkDb {

    const val TAG = "GsdkDb"

    /**
     * Invokes the method with the spread arguments, or with none when args is null. A plain List
     * result is mutated in place and returned as the same object. A LiveData result is wrapped so
     * each emitted list is decrypted before observers see it. Any other result, including a single
     * entity, is returned unchanged.
     */
    internal fun operateDecryptMethod(
        args: Array<Any>?,
        method: Method,
        loadUserInfoDao: Any?
    ): Any? {
        val invokeRes = if (args != null) {
            method.invoke(loadUserInfoDao, *args)
        } else {
            method.invoke(loadUserInfoDao)
        }
        when(invokeRes) {
            is List<*>-> {
                decryptList(invokeRes)
            }
            is LiveData<*> -> {
                // One MutableLiveData is shared by every switchMap emission for this call. When an
                // emission is not a List it is not written, so observers keep the previous value.
                val liveData = MutableLiveData<Any?>()
                return Transformations.switchMap(invokeRes as LiveData<Any?>) {
                    if (it is List<*>) {
                        Timber.tag(TAG).d("operateDecryptMethod: encrypt class:$it")
                        decryptList(it)
                        Timber.tag(TAG).d("operateDecryptMethod: origin class:$it")
                        // setValue may only be called on the main thread, so emissions on other
                        // threads go through postValue, which delivers asynchronously.
                        if (Looper.getMainLooper().thread == Thread.currentThread()) {
                            liveData.value = it
                        } else {
                            liveData.postValue(it)
                        }
                    }
                    liveData
                }
            }
        }
        Timber.tag(TAG).d("lsd", "operateDecryptMethod: origin class:$invokeRes")
        return invokeRes
    }


    /**
     * An element is decrypted only if one of its EncryptionMark fields reads true. Its
     * NeedEncryption fields are then decrypted and the mark reset to false, so a second pass over
     * the same object leaves it alone. Null elements are skipped by the safe calls.
     */
    private fun decryptList(invokeRes: List<*>){
        invokeRes.forEach {
            var needDecrypt = false
            it?.javaClass?.declaredFields?.forEach { field->
                field.annotations.forEach { an ->
                    if (an is EncryptionMark) {
                        // Comparing with true treats a null or non-Boolean mark as not encrypted
                        // instead of throwing.
                        val encode = field.get(it) == true
                        if (encode) {
                            needDecrypt = true
                        }
                    }
                }
            }
            if (needDecrypt) {
                it?.javaClass?.declaredFields?.forEach { field->
                    field.annotations.forEach { an ->
                        if (an is NeedEncryption) {
                            field.isAccessible = false
                            field.set(it, dbDecrypt(field.get(it)))
                        }
                        if (an is EncryptionMark) {
                            field.set(it, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Encrypts qualifying arguments in place before invoking the method, so the caller's objects
     * hold ciphertext and a true mark afterwards. Only argument classes annotated with
     * NeedEncryption are considered, and the method's return value is discarded.
     */
    internal fun operateEncryptMethod(
        method: Method,
        args: Array<Any>?,
        loadUserInfoDao: Any?
    ) {
        args?.forEach {
            Timber.tag(TAG).d("operateEncryptMethod: origin class:$it")
            var canEncrypt = false
            val annotations = it.javaClass.annotations
            annotations.forEach { a ->
                if (a is NeedEncryption) {
                    canEncrypt = true
                }
            }
            if (canEncrypt) {
                canEncrypt = true
                it.javaClass.declaredFields.forEach { field->
                    field.annotations.forEach { an ->
                        if (an is EncryptionMark) {
                            field.isAccessible = true
                            val encodeFlag = field.get(it) as Boolean
                            //说明str已经拿出来加密过了，不需要加密
                            canEncrypt = !encodeFlag
                        }
                    }
                }
                Timber.tag(TAG).d("operateEncryptMethod:$canEncrypt")
                if (canEncrypt) {
                    it.javaClass.declaredFields?.forEach { field->
                        field.annotations.forEach { an ->
                            if (an is NeedEncryption) {
                                val value = field.get(it)
                                // Null fields stay null while the mark is still set to true; on
                                // read, dbDecrypt passes the null back unchanged.
                                if (value != null) {
                                    field.isAccessible = true
                                    field.set(it, dbEncrypt(value))
                                }
                            }
                            if (an is EncryptionMark) {
                                field.isAccessible = true
                                field.set(it, true)
                            }
                        }
                    }
                }
            }
            Timber.tag(TAG).d("operateEncryptMethod: encrypt class:$it")
        }
        if (args != null) {
            method.invoke(loadUserInfoDao, * args)
        } else {
            method.invoke(loadUserInfoDao)
        }
    }


    /**
     * Non-blank strings go through AesCbcUtils, and blank ones are kept so they read back
     * unchanged. Longs are XORed with ENCRYPT_KEY, which undoes itself, so dbDecrypt uses the same
     * step: 5 xor k xor k gives 5. All other types pass through.
     */
    private fun dbEncrypt(data: Any?):Any? {
        if (data is String) {
            if (data.isBlank()) {
                return data
            }
            return AesCbcUtils.encrypt(data)
        }
        if (data is Long) {
            return data.xor(ENCRYPT_KEY.toLong())
        }
        return data
    }

    /**
     * Mirrors dbEncrypt: blank strings and values that are neither String nor Long come back
     * unchanged.
     */
    private fun dbDecrypt(data: Any?):Any? {
        if (data is String) {
            if (data.isBlank()) {
                return data
            }
            return AesCbcUtils.decrypt(data)
        }
        if (data is Long) {
            return data.xor(ENCRYPT_KEY.toLong())
        }
        return data
    }

    /**
     * Computed once on first use by encryptKeyInit; whatever Number it returns is narrowed with
     * toLong() before the XOR.
     */
    private val ENCRYPT_KEY : Number by lazy {
        encryptKeyInit()
    }
}
