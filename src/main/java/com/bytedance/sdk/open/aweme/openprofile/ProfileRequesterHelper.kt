/*
 * Fetches a profile card's user info and videos, changes the card's show type and follows the card
 * owner, over HTTP through OpenNetworkManager, and reports each outcome through a listener
 * callback. Each request method builds a URL from a host (the BOE host when
 * DouYinOpenApiFactory.isBoe() is true), a path and the open ids in RequestModel, then sets the
 * access-token headers. After the call it checks the error code in the response. Encrypted profile
 * and video payloads go through decryptVideoData, which builds its key from the seed and
 * open_trace_id response headers. The decrypted text is then parsed by fillProfileModel or
 * parseVideoList. Two families of endpoints coexist: open-host paths that report errors in an
 * "extra" object, and open-client paths that report err_no/err_msg at the top level.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.bytedance.sdk.open.aweme.openprofile.model.ClientResponse
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileModel
import com.bytedance.sdk.open.aweme.openprofile.model.UpdateShowTypeResponse
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel
import com.bytedance.sdk.open.aweme.utils.LogUtils
import com.bytedance.sdk.open.aweme.utils.Md5Utils
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.hostdepend.net.OpenNetworkManager
import com.bytedance.sdk.open.douyin.settings.OpenSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no per-request state; only the lazily created Gson instance is shared between calls, so
 * one helper can serve several requests.
 */
internal class ProfileRequesterHelper {

    /**
     * Created on first use under a lock; the update and parse methods share it, while
     * requestUserProfileVideos and fillProfileModel build their own local Gson instead.
     */
    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }

    /**
     * 请求个人信息
     */
    fun requestUserProfile(
        context: Context,
        requestModel: RequestModel,
        resultCallback: CardLoadListener<ProfileModel?>,
    ) {
        // Query parameters are appended without URL encoding, so the open ids and card type code
        // go into the URL exactly as RequestModel holds them.
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) BOE_OPEN_HOST else OPEN_HOST)
            .append(USER_PROFILE_INFO_PATH).append("?open_id=").append(requestModel.hostOpenId)
            .append("&target_open_id=").append(requestModel.showCardOpenId).append("&card_type=")
            .append(requestModel.cardType.code)
        val headers = hashMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=utf-8"
        // The open-host profile request always authenticates with the client token, even for the
        // host; the host token travels only in owner_check.
        headers["access-token"] = requestModel.clientToken
        // When the viewer is the card owner, the host access token is added as owner_check, or an
        // empty value if it is null.
        if (requestModel.isHost) { //owner_check
            url.append("&owner_check=").append(requestModel.hostAccessToken ?: "")
        }
        // Any exception from the network call ends the request here with code 20001 and the
        // exception message, and no other callback follows.
        val response = try {
            OpenNetworkManager.with(context.applicationContext).get(url.toString(), headers)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            resultCallback.onFail(
                20001,
                e.message
            )
            return
        }
        // A successful HTTP status alone is not enough; the body must also parse as JSON,
        // otherwise the else branch reports a network error.
        if (response.isSuccessful && response.body?.jsonBody() != null) {
            val body = response.body!!.jsonBody()
            val extra = body.optJSONObject("extra")
            if (extra == null) {
                LogUtils.e(TAG, "requestProfile body is empty")
                resultCallback.onFail(
                    20001,
                    "body is empty"
                )
                return
            }
            // A missing error_code becomes -1000, so a body without it counts as an error rather
            // than as success.
            val errCode: Int = extra.optInt("error_code", -1000)
            val description: String = extra.optString("description")
            val subErrorCode = extra.optInt("sub_error_code")
            val subDescription = extra.optString("sub_description")
            val profileModel = ProfileModel()
            profileModel.errCode = errCode
            profileModel.description = description
            profileModel.subErrorCode = subErrorCode
            profileModel.subDescription = subDescription
            // Server-side errors go to onSuccess, not onFail, with the codes filled into the
            // model, so callers must check profileModel.errCode before using any other fields.
            if (errCode != 0) { // 返回码异常的情况，直接回调
                LogUtils.e(TAG, "requestProfile errCode=$errCode description=$description")
                resultCallback.onSuccess(profileModel)
                return
            }

            //profile外显详情
            val headersNetData = response.headers
            // Missing headers become empty strings; decryption still runs but will almost surely
            // fail and return null, which is reported as "body is empty".
            val seed = headersNetData.firstHeaderString("seed") ?: ""
            val traceId = headersNetData.firstHeaderString("open_trace_id") ?: ""
            val encryptData = body.optString("card_data") ?: ""
            val decryptData = decryptVideoData(seed, traceId, encryptData)
            if (decryptData == null) {
                LogUtils.e(TAG, "requestProfile decryptData error")
                resultCallback.onFail(
                    20001,
                    "body is empty"
                )
                return
            }
            try {
                val dataJsonObj = JSONObject(decryptData)
                // fillProfileModel can throw JSONException, and a malformed decrypted string
                // throws in the JSONObject constructor; both end up in the catch below.
                fillProfileModel(dataJsonObj, profileModel, requestModel)
            } catch (e: Exception) {
                LogUtils.e(TAG, "requestProfile parseProfileData error")
                resultCallback.onFail(
                    20001,
                    "body is empty"
                )
                return
            }
            resultCallback.onSuccess(profileModel)
        } else {
            LogUtils.e(TAG, "requestProfile net error")
            resultCallback.onFail(
                20001,
                response.message ?: "net error"
            )
        }
    }

    fun updateProfileShowType(
        context: Context,
        requestModel: RequestModel,
        showType: String,
        callback: CardLoadListener<Boolean>
    ) {
        // Uses the open-client host and authenticates with the host access token, unlike
        // updateShowType, which targets the open host.
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) OPEN_CLIENT_BOE_HOST else OPEN_CLIENT_HOST)
            .append(UPDATE_PROFILE_SHOW_TYPE_API_PATH).append("?open_id=").append(requestModel.hostOpenId)
            .append("&target_open_id=").append(requestModel.showCardOpenId)
        val headers = hashMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=utf-8"
        headers["access-token"] = requestModel.hostAccessToken ?: ""
        if (requestModel.isHost) { //owner_check
            url.append("&owner_check=").append(requestModel.hostAccessToken ?: "")
            // The same host token is sent as bd-ticket-guard-target only for the owner; for other
            // viewers the header is absent.
            headers["bd-ticket-guard-target"] = requestModel.hostAccessToken
        }
        val action = JSONObject().apply {
            putOpt("card_type", requestModel.cardType.code)
            putOpt("show_type", showType)
        }
        val response = try {
            // The card type and requested show type travel as a JSON body built with putOpt, which
            // skips a key when its value is null.
            OpenNetworkManager.with(context.applicationContext).postJson(url.toString(), action, headers)
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
            callback.onFail(20001, e.message ?: "")
            return
        }
        // The safe-call on response lets a null response reach the final onFail with "net error"
        // instead of throwing.
        if (response?.isSuccessful == true && response.body?.jsonBody() != null) {
            var respBean = ClientResponse<Any>()
            try {
                // An anonymous TypeToken subclass keeps the generic ClientResponse<Any> type for
                // Gson, which a plain class literal would lose.
                val type = object : TypeToken<ClientResponse<Any>>() {}.type
                respBean = gson.fromJson<ClientResponse<Any>>(response.body.stringBody(), type)
            } catch (e: Exception) {
                callback.onFail(20001, e.message ?: "")
                LogUtils.e(TAG, e)
                return
            }
            // Only errNo 0 counts as success; the server's errNo and errMsg are passed through to
            // onFail unchanged.
            if (respBean.errNo == 0) {
                callback.onSuccess(true)
            } else {
                callback.onFail(respBean.errNo, respBean.errMsg)
            }
            return
        }
        callback.onFail(20001, response?.message ?: "net error")
    }

    fun getProfileVideoList(
        context: Context,
        requestModel: RequestModel,
        videoIds: MutableList<String>,
        callback: VideoListCallback
    ) {

        val body = JSONObject()
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) OPEN_CLIENT_BOE_HOST else OPEN_CLIENT_HOST)
            .append(PROFILE_VIDEO_LIST_API_PATH).append("?open_id=").append(requestModel.hostOpenId)
            .append("&target_open_id=").append(requestModel.showCardOpenId)
            .append("&card_type=").append(requestModel.cardType.code)
            .toString()
        val headers = hashMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=utf-8"
        // The owner uses the host token and everyone else the client token; the same rule is used
        // by getProfileInfo.
        headers["access-token"] = if (requestModel.isHost) requestModel.hostAccessToken else requestModel.clientToken
        if (requestModel.isHost) {
            headers["bd-ticket-guard-target"] = requestModel.hostAccessToken
        }
        val response = try {
            // The id array is built inside the try, so a JSON failure while adding ids is reported
            // through onFail like a network failure.
            val jsonArr = JSONArray()
            videoIds.forEach { jsonArr.put(it) }
            body.put("aweme_ids", jsonArr)
            OpenNetworkManager.with(context.applicationContext).postJson(url, body, headers)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            callback.onFail(20001, e.message ?: "")
            return
        }
        if (response.isSuccessful && response.body?.jsonBody() != null) {
            val bodyObj = response.body!!.jsonBody()
            // The open-client endpoints report status at the top level as err_no/err_msg,
            // defaulting to -1000 when absent.
            val errNo = bodyObj.optInt("err_no", -1000)
            val errDesc = bodyObj.optString("err_msg")
            val model = ProfileModel()
            // Unlike getProfileInfo, a non-zero code goes to onFail, so the model built above is
            // never handed to the caller.
            if (errNo != 0) {
                callback.onFail(errNo, errDesc)
                return
            }
            model.errCode = errNo
            model.description = errDesc
            //profile视频信息
            val headersNetData = response.headers
            val seed = headersNetData.firstHeaderString("seed") ?: ""
            val traceId = headersNetData.firstHeaderString("open_trace_id") ?: ""
            // The payload sits under "data": encrypted video_data plus an optional filter_reason
            // object.
            val dataObj = bodyObj.optJSONObject("data")
            if (dataObj == null) {
                LogUtils.e(TAG, "body is empty")
                callback.onFail(20001, "body is empty")
                return
            }
            val encryptedData = dataObj.optString("video_data")
            // A missing filter_reason becomes an empty object, so onVideosLoaded always receives a
            // non-null JSONObject.
            val filterReason = dataObj.optJSONObject("filter_reason") ?: JSONObject()
            val decryptData = decryptVideoData(seed, traceId, encryptedData)
            if (decryptData == null) {
                callback.onFail(20001, "body is empty")
                return
            }
            // parseVideoList is all-or-nothing: one unparsable element yields null and the whole
            // request fails with "parse video error".
            val videoList = parseVideoList(decryptData, requestModel)
            if (videoList != null) {
                callback.onVideosLoaded(videoList, filterReason)
            } else {
                callback.onFail(20001, "parse video error")
            }
        } else {
            callback.onFail(20001, response.message ?: "net error")
        }
    }

    /**
     * Mirrors requestUserProfile against the open-client endpoint: status comes from top-level
     * err_no/err_msg, sub codes are fixed at 0 and "", and card_data sits under "data".
     */
    fun getProfileInfo(context: Context, requestModel: RequestModel, callback: CardLoadListener<ProfileModel>) {
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) OPEN_CLIENT_BOE_HOST else OPEN_CLIENT_HOST)
            .append(PROFILE_INFO_API_PATH).append("?open_id=").append(requestModel.hostOpenId)
            .append("&target_open_id=").append(requestModel.showCardOpenId)
            .append("&card_type=").append(requestModel.cardType.code)
            .toString()
        val headers = hashMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=utf-8"
        headers["access-token"] = if (requestModel.isHost) requestModel.hostAccessToken else requestModel.clientToken
        if (requestModel.isHost) {
            headers["bd-ticket-guard-target"] = requestModel.hostAccessToken
        }
        val response = try {
            OpenNetworkManager.with(context.applicationContext).get(url, headers)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            callback.onFail(20001, e.message)
            return
        }
        if (response.isSuccessful && response.body?.jsonBody() != null) {
            val body = response.body!!.jsonBody()
            val errCode: Int = body.optInt("err_no", -1000)
            val description: String = body.optString("err_msg")
            val subErrorCode = 0
            val subDescription = ""
            val profileModel = ProfileModel()
            profileModel.errCode = errCode
            profileModel.description = description
            profileModel.subErrorCode = subErrorCode
            profileModel.subDescription = subDescription
            // As in requestUserProfile, a server error is delivered through onSuccess with errCode
            // set, so callers must inspect it.
            if (errCode != 0) { // 返回码异常的情况，直接回调
                LogUtils.e(TAG, "requestProfile errCode=$errCode description=$description")
                callback.onSuccess(profileModel)
                return
            }
            // A missing data object is treated like a failed decryption, with the same message.
            val data = body.optJSONObject("data")
            if (data == null) {
                LogUtils.e(TAG, "requestProfile decryptData error")
                callback.onFail(20001, "body is empty")
                return
            }
            //profile外显详情
            val headersNetData = response.headers
            val seed = headersNetData.firstHeaderString("seed") ?: ""
            val traceId = headersNetData.firstHeaderString("open_trace_id") ?: ""
            val encryptData = data.optString("card_data") ?: ""
            val decryptData = decryptVideoData(seed, traceId, encryptData)
            if (decryptData == null) {
                LogUtils.e(TAG, "requestProfile decryptData error")
                callback.onFail(20001, "body is empty".orEmpty())
                return
            }
            try {
                val dataJsonObj = JSONObject(decryptData)
                fillProfileModel(dataJsonObj, profileModel, requestModel)
            } catch (e: Exception) {
                LogUtils.e(TAG, "requestProfile parseProfileData error")
                callback.onFail(20001, "body is empty".orEmpty())
                return
            }
            callback.onSuccess(profileModel)
        } else {
            LogUtils.e(TAG, "requestProfile net error")
            callback.onFail(20001, response.message ?: "net error")
        }
    }

    fun createProfileFollow(
        context: Context,
        requestModel: RequestModel,
        resultCallback: CardLoadListener<Boolean>?
    ) {
        // Only open_id goes in the query; the target id travels in the JSON body instead.
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) OPEN_CLIENT_BOE_HOST else OPEN_CLIENT_HOST)
            .append(CREATE_PROFILE_FOLLOW_API_PATH)
            .append("?open_id=").append(requestModel.hostOpenId)
            .toString()
        val body = JSONObject()
        body.put("target_open_id", requestModel.showCardOpenId)
        val headers = hashMapOf<String, String>()
        // No Content-Type header is set here, unlike the other requests, and both headers carry
        // the host token regardless of isHost.
        headers["access-token"] = requestModel.hostAccessToken
        headers["bd-ticket-guard-target"] = requestModel.hostAccessToken
        // Exceptions from postJson are reported through the callback. This method also passes
        // the given context rather than applicationContext.
        val response = try {
            OpenNetworkManager.with(context).postJson(url, body, headers)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            resultCallback?.onFail(20001, e.message ?: "")
            return
        }
        // Only the HTTP status is checked; the body is then parsed as a string without checking it
        // for JSON first.
        if (!response.isSuccessful) {
            resultCallback?.onFail(
                20001,
                response.message ?: ""
            )
            return
        }
        // A default instance is replaced by the parsed one; any Gson failure goes to onFail with
        // the exception message.
        var respBean = ClientResponse<Any>()
        try {
            val type = object : TypeToken<ClientResponse<Any>>() {}.type
            respBean = gson.fromJson<ClientResponse<Any>>(response.body.stringBody(), type)
        } catch (e: Exception) {
            resultCallback?.onFail(20001, e.message ?: "")
            LogUtils.e(TAG, e)
            return
        }
        if (respBean.errNo == 0) {
            resultCallback?.onSuccess(true)
        } else {
            resultCallback?.onFail(respBean.errNo, respBean.errMsg)
        }
    }

    /**
     * 更新 profile 卡片展示类型
     */
    fun updateShowType(
        context: Context,
        requestModel: RequestModel,
        showType: String,
        callback: CardLoadListener<Boolean>
    ) {
        // Open-host variant of the show-type update: the host token is the access-token for every
        // viewer, and owner_check is added for the owner.
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) BOE_OPEN_HOST else OPEN_HOST)
            .append(UPDATE_SHOW_TYPE_PATH)
            .append("?open_id=").append(requestModel.hostOpenId)
            .append("&target_open_id=").append(requestModel.showCardOpenId)
        val headers = hashMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=utf-8"
        headers["access-token"] = requestModel.hostAccessToken ?: ""
        if (requestModel.isHost) { //owner_check
            url.append("&owner_check=").append(requestModel.hostAccessToken ?: "")
        }
        val body = JSONObject().apply {
            putOpt("card_type", requestModel.cardType.code)
            putOpt("show_type", showType)
        }

        val response = try {
            OpenNetworkManager.with(context.applicationContext).postJson(url.toString(), body, headers)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            callback.onFail(20001, e.message ?: "")
            return
        }
        if (response?.isSuccessful == true && response.body?.jsonBody() != null) {
            val respJson = response.body!!.stringBody()
            try {
                // Parsed into UpdateShowTypeResponse rather than ClientResponse; a null errMsg
                // becomes an empty string before it reaches onFail.
                val respBean = gson.fromJson(respJson, UpdateShowTypeResponse::class.java)
                if (respBean.errNo == 0) {
                    callback.onSuccess(true)
                } else {
                    callback.onFail(respBean.errNo, respBean.errMsg.orEmpty())
                }
            } catch (e: Exception) {
                // Any parse failure, including a null result that makes the errNo access throw, is
                // reported with a fixed message.
                callback.onFail(20001, "parse response error")
            }
            return
        }
        callback.onFail(20001, response?.message ?: "net error")
    }

    /**
     * Open-host video request: status comes from the "extra" object, the client token is always
     * the access-token, and video_data and filter_reason are read from the body's top level rather
     * than from "data".
     */
    fun requestUserProfileVideos(
        context: Context,
        requestModel: RequestModel,
        videoIds: MutableList<String>,
        callback: VideoListCallback
    ) {

        val body = JSONObject()
        val url = StringBuilder().append(if (DouYinOpenApiFactory.isBoe()) BOE_OPEN_HOST else OPEN_HOST)
            .append(USER_PROFILE_VIDEO_PATH).append("?open_id=").append(requestModel.hostOpenId)
            .append("&target_open_id=").append(requestModel.showCardOpenId)
            .append("&card_type=").append(requestModel.cardType.code)
        val headers = hashMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=utf-8"
        headers["access-token"] = requestModel.clientToken
        if (requestModel.isHost) { //owner_check
            url.append("&owner_check=").append(requestModel.hostAccessToken ?: "")
        }
        val response = try {
            val jsonArr = JSONArray()
            videoIds.forEach { jsonArr.put(it) }
            body.put("aweme_ids", jsonArr)
            OpenNetworkManager.with(context.applicationContext).postJson(url.toString(), body, headers)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            callback.onFail(20001, e.message ?: "")
            return
        }
        if (response.isSuccessful && response.body?.jsonBody() != null) {
            val bodyObj = response.body!!.jsonBody()
            val extra = bodyObj.optJSONObject("extra")
            if (extra == null) {
                callback.onFail(20001, "body is empty")
                return
            }
            // Missing error_code becomes -1000; sub codes are read into the model, but this model
            // is never passed to the callback.
            val errNo = extra.optInt("error_code", -1000)
            val errDesc = extra.optString("description")
            val subErrCode = extra.optInt("sub_error_code")
            val subDesc = extra.optString("sub_description")
            val model = ProfileModel()
            model.errCode = errNo
            model.description = errDesc
            model.subErrorCode = subErrCode
            model.subDescription = subDesc
            if (errNo == 0) {
                //profile视频信息
                val headersNetData = response.headers
                val seed = headersNetData.firstHeaderString("seed") ?: ""
                val traceId = headersNetData.firstHeaderString("open_trace_id") ?: ""
                val encryptedData = bodyObj.optString("video_data")
                val filterReason = bodyObj.optJSONObject("filter_reason") ?: JSONObject()
                val decryptData = decryptVideoData(seed, traceId, encryptedData)
                if (decryptData == null) {
                    callback.onFail(20001, "body is empty")
                    return
                }
                try {
                    // An empty decrypted string produces an empty list rather than a failure.
                    if (!TextUtils.isEmpty(decryptData)) {
                        val videos = mutableListOf<VideoInfo>()
                        // A failing element stops the loop, so the videos after it are dropped
                        // too: with five elements where the third fails, the callback gets the
                        // first two.
                        try {
                            // A local Gson is created here and shadows the shared lazy field.
                            val gson = Gson()
                            val decryptArr = JSONArray(decryptData)
                            val decryptLength = decryptArr.length()
                            for (i in 0 until decryptLength) {
                                val decryptVideoObj = decryptArr.optString(i)
                                val videoInfo = gson.fromJson(decryptVideoObj, VideoInfo::class.java)
                                videoInfo.videoIndex = generateVideoIndex(videoInfo, requestModel)
                                videos.add(videoInfo)
                            }
                        } catch (e: Exception) {
                            // 解析失败时回调已解析出的部分视频
                        }
                        callback.onVideosLoaded(videos, filterReason)
                    } else {
                        callback.onVideosLoaded(emptyList(), filterReason)
                    }
                } catch (e: Exception) {
                    // Reached only if something outside the inner parse loop throws, such as the
                    // callback itself.
                    callback.onFail(-1, "\u83b7\u53d6\u89c6\u9891\u5931\u8d25")
                }
            } else {
                callback.onFail(errNo, errDesc)
            }
        } else {
            callback.onFail(20001, response.message ?: "net error")
        }
    }


    /**
     * 将解密后的视频 JSON 数组解析为视频列表
     */
    private fun parseVideoList(
        decryptData: String,
        requestModel: RequestModel,
    ): MutableList<VideoInfo>? {
        // Parses every element of the decrypted JSON array into VideoInfo and gives each one its
        // index; any exception discards the whole list and returns null.
        return try {
            val videos = mutableListOf<VideoInfo>()
            val vJsonArray = JSONArray(decryptData)
            val length = vJsonArray.length()
            for (i in 0 until length) {
                // optString turns each element, usually a nested object, back into JSON text for
                // Gson to parse.
                val vData = vJsonArray.optString(i)
                val videoInfo = gson.fromJson(vData, VideoInfo::class.java)
                videoInfo.videoIndex = generateVideoIndex(videoInfo, requestModel)
                videos.add(videoInfo)
            }
            videos
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
            return null
        }
    }

    /**
     * 用 open_trace_id 与 seed 生成的密钥解密 Base64 编码的数据
     *
     * @return 解密失败时返回 null
     */
    private fun decryptVideoData(seed: String, traceId: String, encryptedData: String): String? {
        // Every failure, whether bad Base64, a wrong key or invalid output bytes, is logged and
        // turned into null, which callers treat as "body is empty".
        return try {
            // The key is the MD5 hex text of traceId + seed + traceId; for example, traceId "t"
            // and seed "s" digest the string "tst".
            val secretKey = Md5Utils.hexDigest(traceId + seed + traceId)
            val data = Base64.decode(encryptedData, Base64.DEFAULT)
            // The hex string's UTF-8 bytes, not the raw digest bytes, are what AesCipher receives
            // as the key.
            val decrypt = AesCipher().decrypt(data, secretKey.toByteArray(Charsets.UTF_8))
            String(decrypt, Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.w(TAG, e.message)
            null
        }
    }


    /**
     * 计算年龄，birth 为 yyyy-MM-dd 格式的日期
     *
     * @param birth  生日
     * @return -1表示出生日期解析失败或晚于当前时间
     */
    private fun calculateAge(birth: String): Int {
        // Returns the number of whole years since a yyyy-MM-dd birthday, or -1 when the text does
        // not parse or the date lies in the future.
        try {
            // The format is created on each call, so no SimpleDateFormat instance is shared across
            // threads.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val birthDay = sdf.parse(birth)
            val cal: Calendar = Calendar.getInstance()
            // A birth date later than now yields -1 instead of a negative age.
            if (cal.time.before(birthDay)) { // 出生日期晚于当前时间，无法计算
                return -1
            }
            val yearNow = cal[Calendar.YEAR]
            val monthNow = cal[Calendar.MONTH]
            val dayOfMonthNow = cal[Calendar.DAY_OF_MONTH]
            cal.time = birthDay
            val yearBirth = cal[Calendar.YEAR]
            val monthBirth = cal[Calendar.MONTH]
            val dayOfMonthBirth = cal[Calendar.DAY_OF_MONTH]
            // Starts from the difference in years and subtracts one if this year's birthday has
            // not arrived yet.
            var age = yearNow - yearBirth
            // For example, a birthday in month 6 day 15, checked on month 6 day 10 with a year
            // difference of 30, has equal months and an earlier day, so the age is 29.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--
                    }
                } else {
                    age--
                }
            }
            return age
        } catch (e: Exception) {
        }
        return -1
    }

    /**
     * 生成个人主页视频列表中视频的唯一值
     */
    private fun generateVideoIndex(videoInfo: VideoInfo, requestModel: RequestModel): String {
        // Produces the same index for the same card owner and video id, so the index stays stable
        // across requests; only if hexDigest returns null does it fall back to the open id plus a
        // random number and the current time.
        return Md5Utils.hexDigest("open_id=" + requestModel.showCardOpenId + "video_Id:"
                + videoInfo.videoId) ?: "${requestModel.showCardOpenId}" + "${Random.nextInt()}${System.currentTimeMillis()}"
    }

    /**
     * Copies the decrypted profile JSON into the model; optString gives "" and optInt/optLong give
     * 0 for missing keys, while JSONException from the avatar URL list propagates to the caller's
     * catch.
     */
    @Throws(JSONException::class)
    private fun fillProfileModel(
        dataJsonObj: JSONObject,
        profileModel: ProfileModel,
        requestModel: RequestModel
    ) {
        profileModel.nickname = dataJsonObj.optString("nickname")
        profileModel.clientNickName = dataJsonObj.optString("client_name")
        val avatar = dataJsonObj.optJSONObject("avatar_168x168")
        if (avatar != null) {
            avatar.optString("uri")
            val urlList = avatar.optJSONArray("url_list")
            if (urlList != null) {
                urlList.run {
                    val list = mutableListOf<String>()
                    val length = this.length()
                    for (i in 0 until length) {
                        // getString throws for a missing value, which aborts the whole fill and
                        // makes the caller report failure.
                        val value = getString(i)
                        if (!TextUtils.isEmpty(value)) {
                            // The first non-empty URL becomes the avatar, but only if the model
                            // has no avatar yet.
                            if (profileModel.avatar == null) {
                                profileModel.avatar = value
                            }
                            list.add(value)
                        }
                    }
                    profileModel.let {
                        // The list is replaced even when no URL was non-empty, leaving an empty
                        // list rather than null.
                        it.avatarUrlList = list
                    }
                }

            }
        }
        profileModel.gender = dataJsonObj.optInt("gender")
        val birthday = dataJsonObj.optString("birthday")
        profileModel.birthday = birthday
        // Age is derived locally from the birthday text and is -1 when the birthday is missing or
        // unparsable.
        profileModel.age = calculateAge(birthday)
        profileModel.signature = dataJsonObj.optString("signature")
        profileModel.schoolName = dataJsonObj.optString("school_name")
        profileModel.location = dataJsonObj.optString("location")
        profileModel.district = dataJsonObj.optString("district")
        profileModel.city = dataJsonObj.optString("city")
        profileModel.province = dataJsonObj.optString("province")
        profileModel.country = dataJsonObj.optString("country")
        // The placeholder text "暂不设置" in country, location, province and city is cleared to an
        // empty string so callers do not display it.
        if (TextUtils.equals(profileModel.country, "暂不设置")) {
            profileModel.country = ""
        }
        if (TextUtils.equals(profileModel.location, "暂不设置")) {
            profileModel.location = ""
        }
        if (TextUtils.equals(profileModel.province, "暂不设置")) {
            profileModel.province = ""
        }
        if (TextUtils.equals(profileModel.city, "暂不设置")) {
            profileModel.city = ""
        }
        profileModel.uniqueId = dataJsonObj.optString("unique_id")
        profileModel.shortId = dataJsonObj.optInt("short_id")
        profileModel.followingCount = dataJsonObj.optLong("following_count")
        profileModel.followerCount = dataJsonObj.optLong("fan_count")
        profileModel.videoDiggCount = dataJsonObj.optLong("video_digg_count")
        profileModel.videoCount = dataJsonObj.optInt("video_count")
        profileModel.isSecret = dataJsonObj.optBoolean("is_secret")
        profileModel.hasSetCustomVideo = dataJsonObj.optBoolean("has_set_custom_video")
        profileModel.showType = dataJsonObj.optString("show_type")
        profileModel.customVideoCount = dataJsonObj.optInt("custom_video_count")
        //followTarget字段缺省为 -1
        profileModel.followTarget = dataJsonObj.optInt("follow_target", -1)
        var authFollowStatus = false
        // A missing flag stays false, the same value optBoolean would give for an absent key.
        if (dataJsonObj.has("auth_follow_status")) {
            authFollowStatus = dataJsonObj.optBoolean("auth_follow_status")
        }
        profileModel.authFollowStatus = authFollowStatus
        var targetAuthFollowStatus = false
        if (dataJsonObj.has("target_auth_follow_status")) {
            targetAuthFollowStatus = dataJsonObj.optBoolean("target_auth_follow_status")
        }
        profileModel.targetAuthFollowStatus = targetAuthFollowStatus

        val vJsonArray = dataJsonObj.optJSONArray("videos")
        // Videos are assigned only when the array is non-empty; otherwise the model's existing
        // videos value is left untouched.
        if (vJsonArray != null && vJsonArray.length() > 0) {
            val videos = mutableListOf<VideoInfo>()
            val gson = Gson()
            val length = vJsonArray.length()
            for (i in 0 until length) {
                // Each element has its own try, so a bad element is logged and skipped while the
                // others are kept, unlike the all-or-nothing parseVideoList.
                try {
                    val vData = vJsonArray.optString(i)
                    val videoInfo = gson.fromJson(vData, VideoInfo::class.java)
                    videoInfo.videoIndex = generateVideoIndex(videoInfo, requestModel)
                    videos.add(videoInfo)
                } catch (e: Exception) {
                    LogUtils.w(TAG, e.message)
                }
            }
            profileModel.videos = videos

        }
    }

    /**
     * Hosts are computed properties, so OpenSettings is read again each time a URL is built and a
     * settings change applies to the next request.
     */
    companion object {
        private const val TAG = "open_profile_ProfileRequesterHelper"
        /**
         * The BOE hosts are chosen whenever DouYinOpenApiFactory.isBoe() is true; otherwise the
         * HTTPS hosts are used.
         */
        // The open SDK's settings may point each host elsewhere (open_host, open_client_host, ...).
        private val OPEN_HOST get() = OpenSettings.get().optString("open_host", "https://open.douyin.com")
        private val BOE_OPEN_HOST get() = OpenSettings.get().optString("open_boe_host", "http://open-boe.douyin.com")
        private val OPEN_CLIENT_HOST get() = OpenSettings.get().optString("open_client_host", "https://open-client.douyin.com")
        private val OPEN_CLIENT_BOE_HOST get() = OpenSettings.get().optString("open_client_boe_host", "http://open-client-boe.douyin.com")

        // open 域名下获取个人信息接口
        private const val USER_PROFILE_INFO_PATH = "/user/profile/info/"
        // open-client 域名下获取个人信息接口
        private const val PROFILE_INFO_API_PATH = "/api/douyin/v1/user/get_profile_info"

        // open 域名下获取视频信息详情接口
        private const val USER_PROFILE_VIDEO_PATH = "/user/profile/video/"
        // open-client 域名下获取视频信息详情接口
        private const val PROFILE_VIDEO_LIST_API_PATH = "/api/douyin/v1/user/get_profile_video_list"

        // open 域名下更新卡片样式接口
        private const val UPDATE_SHOW_TYPE_PATH = "/open/ability/user/user_profile_card/update_show_type/"
        // open-client 域名下更新卡片样式接口
        private const val UPDATE_PROFILE_SHOW_TYPE_API_PATH = "/api/douyin/v1/user/update_profile_show_type"

        // 在个人主页关注目标用户接口
        private const val CREATE_PROFILE_FOLLOW_API_PATH = "/api/douyin/v1/user/create_profile_follow"

    }

    /**
     * Receives the outcome of both video requests; onFail carries either the server's error code
     * or 20001 for local and network failures.
     */
    interface VideoListCallback {
        /**
         * filterReason is never null; it is an empty object when the response has none.
         */
        fun onVideosLoaded(videoInfos: List<VideoInfo>, filterReason: JSONObject)
        fun onFail(code: Int, msg: String)
    }
}
