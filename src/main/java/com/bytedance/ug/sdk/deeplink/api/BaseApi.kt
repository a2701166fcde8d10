/*
 * Empty marker interface that the deeplink api interfaces extend, giving them one common
 * supertype.
 */
package com.bytedance.ug.sdk.deeplink.api

interface BaseApi
