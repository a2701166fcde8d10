/*
 * Declares typed reads and writes on entries addressed by a store name plus a key, along with
 * existence checks, listing all entries, removal and clearing per name.
 */
package com.bytedance.ttgame.library.luffy.adapter

/*
 键值对存储接口
 */

interface KeyValueStore {
    
    /**
     * Reads take a default value as their last argument; the String, StringSet and Bytes reads
     * still return nullable types, so callers must handle null too.
     */
    fun getInt3(name: String, key: String, defaultValue: Int): Int
    
    fun getLong3(name: String, key: String, defaultValue: Long): Long
    
    fun getFloat2(name: String, key: String, defaultValue: Float): Float
    
    fun getString3(name: String, key: String, defaultValue: String?): String?
    
    fun getStringSet2(name: String, key: String, defaultValue: Set<String>): Set<String>?
    
    fun getBoolean2(name: String, key: String, defaultValue: Boolean): Boolean
    
    fun getBytes2(name: String, key: String, defaultValue: ByteArray): ByteArray?
    
    fun contains2(name: String, key: String): Boolean
    
    /**
     * Returns a nullable map, so callers must handle null as well as an empty map.
     */
    fun getAll2(name: String): Map<String, Any>?
    
    fun remove3(name: String, key: String)
    
    fun clear2(name: String)
    
    fun putInt2(name: String, key: String, value: Int)
    
    fun putLong2(name: String, key: String, value: Long)
    
    fun putFloat2(name: String, key: String, value: Float)
    
    fun putString2(name: String, key: String, value: String?)
    
    /**
     * Unlike the other writers, this one accepts a nullable key as well as a nullable value.
     */
    fun putStringSet2(name: String, key: String?, value: Set<String>?)
    
    fun putBoolean2(name: String, key: String, value: Boolean)
    
    fun putBytes(name: String, key: String, value: ByteArray)
}
