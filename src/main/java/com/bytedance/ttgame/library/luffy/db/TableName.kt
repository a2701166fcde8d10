package com.bytedance.ttgame.library.luffy.db

/** The table an EntityDao entity is stored in. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TableName(val value: String)
