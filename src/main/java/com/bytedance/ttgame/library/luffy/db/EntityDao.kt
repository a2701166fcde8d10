/*
 * Stores Serializable entities of one class in a key-value store, with one table per class. Each
 * row is keyed by the string form of a field marked PrimaryKeyName and holds Java-serialized
 * bytes. The constructor checks the class by reflection and fixes the table name and key field.
 * After that, save, remove and updateWhere write through KvStorage, and getAll reads and
 * deserializes every entry. Queries chain on the same instance: findAll loads all rows into a
 * per-thread list, where, orderBy and slice replace that list, and fetch returns it and clears it,
 * so each chain starts with findAll and ends with fetch on one thread.
 */
package com.bytedance.ttgame.library.luffy.db

import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Modifier

class EntityDao<T : Serializable> internal constructor(private val entityClass: Class<T>) : EntityQuery<T> {
    private var tableName: String = ""
    private var primaryKey: String = ""
    /**
     * Holds the calling thread's current query result between findAll and fetch; it is null when
     * no chain is open on that thread.
     */
    private val queryResults = ThreadLocal<List<T>>()

    /**
     * Rejects the entity class with RuntimeException unless it declares a static final
     * serialVersionUID, carries a non-empty TableName and has a PrimaryKeyName field.
     */
    init {
        if (getSerialVersionUID(entityClass) == null) {
            throw RuntimeException("you must add explicit serialVersionUID field, or data migration would be failed~")
        }
        val tableName = entityClass.getAnnotation(TableName::class.java)
        this.tableName = tableName?.value ?: throw RuntimeException("entity should add TableName annotation!")
        if (this.tableName.isEmpty()) {
            throw RuntimeException("table name cannot be empty!")
        }
        // The store name is the annotation value plus this suffix, so TableName("user") gives
        // "user.table".
        this.tableName = this.tableName + ".table"
        var hasKey = false
        // There is no break, so if several declared fields carry PrimaryKeyName, the last one in
        // declaredFields order becomes the key. Only fields declared on the class itself are seen,
        // not inherited ones.
        for (field in entityClass.declaredFields) {
            if (field.isAnnotationPresent(PrimaryKeyName::class.java)) {
                primaryKey = field.name
                hasKey = true
            }
        }
        if (!hasKey) {
            throw RuntimeException("your entity should has a primary key!")
        }
        if (primaryKey.isEmpty()) {
            throw RuntimeException("your primary key filed is empty!")
        }
    }

    /**
     * Overwrites any existing entry with the same key; if serialization fails the call logs and
     * writes nothing.
     */
    override fun save(data: T) {
        val dataBin = serialize(data)
        if (dataBin != null) {
            KvStorage.put(tableName, getPrimaryKeyValue(data), dataBin)
        }
    }

    override fun saveAll(data: List<T>) {
        for (data1 in data) {
            save(data1)
        }
    }

    /**
     * Returns 1 when an entry under the entity's key existed and was removed, otherwise 0.
     */
    override fun remove(data: T): Int {
        val key = getPrimaryKeyValue(data)
        val result = KvStorage.contains(tableName, key)
        if (result) {
            KvStorage.remove(tableName, getPrimaryKeyValue(data))
        }
        return if (result) 1 else 0
    }

    /**
     * Loads every row, keeps those whose fields equal all pairs in where, assigns each set pair by
     * field name and writes each row back. The key is read after the assignments, so assigning the
     * key field stores the row under the new key.
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun updateWhere(set: HashMap<String, Any>, where: HashMap<String, Any>) {
        for (item in filterMatching(getAll(), where)) {
            for ((key, value) in set) {
                setFieldValue(item, key, value)
            }
            val dataBin = serialize(item)
            if (dataBin != null) {
                KvStorage.put(tableName, getPrimaryKeyValue(item), dataBin)
            }
        }
    }

    private fun filterMatching(list: List<T>, where: HashMap<String, Any>): List<T> {
        val result: MutableList<T> = ArrayList()
        for (value in list) {
            // Matching uses equals on each named field, and an empty where map matches every row.
            // A null field value makes readFieldValue throw, so where keys should name fields that
            // are never null.
            val filterResult = where.all { readFieldValue(value, it.key) == it.value}
            if (filterResult) {
                result.add(value)
            }
        }
        return result
    }

    override fun getAll(): List<T> {
        val result: MutableList<T> = ArrayList()
        try {
            val map = KvStorage.getAll(tableName)
            for ((key, value1) in map) {
                // Entries with a null value are skipped.
                val value = value1 ?: continue
                // A store that keeps bytes as text (SharedPrefsStorage: Base64) gives them back
                // decoded through get.
                val item = deserialize(value as? ByteArray ?: KvStorage.get(tableName, key, ByteArray(0)))
                // A row that cannot be deserialized is left out, and that includes the empty
                // default returned by get.
                if (item != null) {
                    result.add(item)
                }
            }
        } catch (t: Throwable) {
            // Any failure stops the scan, and the rows read so far are returned.
            Log.e("Luffy", "getAll failed $t")
            t.printStackTrace()
        }
        return result
    }

    override fun findAll(): EntityQuery<T> {
        // Starts a chain and replaces any earlier unfetched result on this thread.
        queryResults.set(getAll())
        return this
    }

    override fun where(map: HashMap<String, Any>): EntityQuery<T> {
        // Without a preceding findAll on this thread there is nothing to filter, and the call
        // changes nothing.
        val results = queryResults.get()
        if (results != null) {
            queryResults.set(filterMatching(results, map))
        }
        return this
    }

    override fun orderBy(key: String, desc: Boolean): EntityQuery<T> {
        val results = queryResults.get()
        if (desc) {
            if (results != null) {
                // Sorting compares toString values, so numbers order as text: ascending order of
                // 9, 10 and 100 gives "10", "100", "9".
                val records = results.sortedByDescending { readFieldValue(it, key).toString() }
                queryResults.set(records)
            }
        } else {
            if (results != null) {
                val records = results.sortedBy { readFieldValue(it, key).toString() }
                queryResults.set(records)
            }
        }
        return this
    }

    override fun slice(from: Int, to: Int): EntityQuery<T> {
        try {
            // to is exclusive, as in subList, and the new list is a view of the previous one. With
            // no open chain the result becomes empty.
            queryResults.set(queryResults.get()?.subList(from, to) ?: emptyList())
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range bound leaves the previous list unchanged.
            Log.w("Luffy", "your query result length can not match your need, current length is " + queryResults.get()?.size)
        } catch (t: Throwable) {
            Log.w("Luffy", t)
        }
        return this
    }

    override fun fetch(): List<T> {
        val results = queryResults.get()
        // Clearing the thread-local ends the chain, so the next query must start with findAll
        // again.
        queryResults.remove()
        return results
    }

    /**
     * Writes the whole object graph with Java serialization and returns null after logging on any
     * error.
     */
    private fun serialize(data: T): ByteArray? {
        var oos: ObjectOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            oos.writeObject(data)
            oos.flush()
            return baos.toByteArray()
        } catch (t: Throwable) {
            Log.e("Luffy", "serial error $t")
            t.printStackTrace()
        } finally {
            try {
                oos?.close()
            } catch (t: Throwable) {
                Log.e("Luffy", "close stream error $t")
                t.printStackTrace()
            }
            try {
                baos?.close()
            } catch (t: Throwable) {
                Log.e("Luffy", "close stream error $t")
                t.printStackTrace()
            }
        }
        return null
    }

    /**
     * Returns null when the bytes cannot be read as an object; the cast to T is unchecked.
     */
    private fun deserialize(bin: ByteArray): T? {
        var ois: ObjectInputStream? = null
        var bais: ByteArrayInputStream? = null
        var result: T? = null
        try {
            bais = ByteArrayInputStream(bin)
            ois = ObjectInputStream(bais)
            result = ois.readObject() as T
        } catch (t: Throwable) {
            Log.e("Luffy", "deSerial error $t")
            t.printStackTrace()
        } finally {
            try {
                if (bais != null) {
                    bais.close()
                }
            } catch (t: Throwable) {
                Log.e("Luffy", "close stream error $t")
                t.printStackTrace()
            }
            try {
                ois?.close()
            } catch (t: Throwable) {
                Log.e("Luffy", "close stream error $t")
                t.printStackTrace()
            }
        }
        return result
    }

    /**
     * Only a static final field declared directly on the class counts; any other field, or no
     * field at all, yields null.
     */
    private fun getSerialVersionUID(c: Class<T>): Long? {
        return try {
            val f = c.getDeclaredField("serialVersionUID")
            if (Modifier.isStatic(f.modifiers) && Modifier.isFinal(f.modifiers)) {
                f.isAccessible = true
                f.getLong(null)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null key field maps to "", so all entities with a null key share one entry.
     */
    private fun getPrimaryKeyValue(data: T): String {
        val field = entityClass.getDeclaredField(primaryKey)
        field.isAccessible = true
        val value = field[data]
        return value?.toString() ?: ""
    }

    private fun readFieldValue(data: T, fieldName: String): Any {
        val field = entityClass.getDeclaredField(fieldName)
        field.isAccessible = true
        // A null field value makes this cast throw.
        return field[data] as Any
    }

    /**
     * Assigns by reflection, so the value must fit the field's type or the assignment throws.
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun setFieldValue(data: T, fieldName: String, value: Any?) {
        val field = entityClass.getDeclaredField(fieldName)
        field.isAccessible = true
        field[data] = value
    }
}
