package com.bytedance.ttgame.framework.module.util

/** This build is the mainland-China flavor of the SDK (RocketCn). */
private const val FLAVOR = "cn"

fun isCnFlavor(): Boolean = FLAVOR == "cn"

fun isI18nFlavor(): Boolean = FLAVOR == "i18n"
