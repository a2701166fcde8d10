/*
 * Top-level helpers that pass IService lookups on to ServiceManager2.getService.
 */
package com.bytedance.news.common.service.manager.ext

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager2
import kotlin.reflect.KClass

@Suppress("UNUSED")
fun <T : IService> getService(clazz: Class<T>) = ServiceManager2.getService(clazz)

/**
 * Takes a KClass receiver and passes its Java class, so both helpers use the same lookup.
 */
@Suppress("UNUSED")
fun <T : IService> KClass<T>.getService() = ServiceManager2.getService(java)
