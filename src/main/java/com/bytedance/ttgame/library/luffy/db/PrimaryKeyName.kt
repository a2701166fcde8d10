package com.bytedance.ttgame.library.luffy.db

/**
 * Marks the field EntityDao uses as an entity's primary key.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKeyName
