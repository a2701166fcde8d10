package com.android.sdk.bdticketguard

import android.net.Uri
import com.bytedance.retrofit2.client.Request
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import kotlin.Pair

/**
 * URL，Query and Body Params extractor.
 * Dependence：android.net.Uri.parse, can not used in jvm
 */
@Suppress("unused")
object ParamExtractor {

    /**
     * Get Query Params(Pair.first: key; Pair.second: value)
     */
    @JvmStatic
    fun getParamFromQuery(originRequest: Request): List<Pair<String,String>> {
        // Stays "" if Uri.parse throws. It is null when the URL has no query. Both cases give an
        // empty list.
        var query: String? = ""
        try {
            query =  Uri.parse(originRequest.url).query
        }catch (e : Exception){

        }

        return parseQuery(query)
    }

    /**
     * Get Body Params(Pair.first: key; Pair.second: value)
     */
    @JvmStatic
    fun getParamFromBody(originRequest: Request): List<Pair<String,String>> {
        val httpOutputStream = ByteArrayOutputStream()
        return try{
            // The whole body is buffered in memory and decoded with the platform default charset.
            // Any exception gives an empty list.
            originRequest.body.writeTo(httpOutputStream)
            val query = httpOutputStream.toString()
            parseQuery(query)
        } catch (e:Exception){
            arrayListOf()
        }finally {
            httpOutputStream.close()
        }
    }

    @JvmStatic
    fun parseQuery(query: String?): List<Pair<String,String>>{
        val paramsList =  arrayListOf<Pair<String,String>>()
        try {
            if(!query.isNullOrEmpty()){
                // For example, "a=1&b=x%20y" gives [(a,1),(b,x y)]. URLDecoder also turns '+' into
                // a space.
                val queries = query.split("&")
                for(queryItem in queries){
                    // Only the first two parts are used, so "a=b=c" gives (a,b). An item without
                    // "=" throws at index 1 and is skipped; the other items are still parsed.
                    try {
                        val keyAndValue: List<String> = queryItem.split("=")
                        val key = URLDecoder.decode(keyAndValue[0],"UTF-8")
                        val value = URLDecoder.decode(keyAndValue[1],"UTF-8")
                        paramsList.add(Pair(key,value))
                    } catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
        return paramsList
    }
}
