package com.bytedance.ttgame.library.luffy.db

/** Stores entities and queries them: findAll/where/orderBy/slice narrow a query that fetch runs. */
interface EntityQuery<T> {
    fun save(data: T)

    fun saveAll(data: List<T>)

    fun remove(data: T): Int

    fun updateWhere(set: HashMap<String, Any>, where: HashMap<String, Any>)

    fun getAll(): List<T>

    fun findAll(): EntityQuery<T>

    fun where(map: HashMap<String, Any>): EntityQuery<T>

    fun orderBy(key: String, desc: Boolean): EntityQuery<T>

    fun slice(from: Int, to: Int): EntityQuery<T>

    fun fetch(): List<T>
}
