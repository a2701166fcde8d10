package com.android.ttcjpaysdk.base.settings.abtest

/**
 * Marks an experiment for the debug settings panel: its title and the options it takes.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class CJPaySettingPanel(val value: String, val option: Array<String>)
