package com.bytedance.ttgame.library.luffy.db

/**
 * Names the table an entity class is stored in; EntityDao requires it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TableName(val value: String)
