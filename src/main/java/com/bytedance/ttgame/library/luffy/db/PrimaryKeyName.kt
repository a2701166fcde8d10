package com.bytedance.ttgame.library.luffy.db

/** Marks the field whose value keys an entity in its table. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKeyName
