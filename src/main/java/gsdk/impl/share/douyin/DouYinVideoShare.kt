/*
 * Uploads a video to the Douyin open API and creates a post from it, reporting each stage through
 * an IDYVideoCallback. downloadAndUploadVideo may first fetch the video into downloadPath through
 * the share service's download config, then hands a local path to requestUploadVideo. shareVideo
 * takes a video id as vid, builds the JSON text and, on request, the anchor fields, then calls
 * requestCreateVideo. Both network steps share one Retrofit instance aimed at the Douyin open API
 * base URL, and progress is logged through logService.
 */
package gsdk.impl.share.douyin

import com.bytedance.game.share.video.sdk.anchor.AnchorCallBack
import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.net.DYVideoUploadData
import com.bytedance.ttgame.module.share.net.DYVidoeCreateData
import com.bytedance.ttgame.module.share.net.DouYinVideoResponse
import com.bytedance.ttgame.module.share.net.IDYVideoApi
import com.bytedance.ttgame.module.share.net.IDYVideoCallback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File

/**
 * This instance is separate from the auth client's: it talks to the Douyin open API, not the GSDK
 * server.
 */
private val retrofit: IRetrofit =
    ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit("https://open.douyin.com/")

/**
 * This is public and resolved when the file loads; the !! throws at that point if no IGLogService
 * is registered.
 */
val logService: IGLogService = ModuleManager.getService(IGLogService::class.java)!!


/**
 * 上传视频到抖音
 * 需要下载时先下载到 downloadPath
 * 然后用下载后的文件路径去上传
 * 否则直接上传 videoPath
 * */
fun downloadAndUploadVideo(
    downloadPath: String,
    openId: String,
    accessToken: String,
    videoPath: String,
    callback: IDYVideoCallback<DYVideoUploadData>
) {
    // When this check passes, the video is fetched into downloadPath under a timestamped name
    // before upload; otherwise videoPath is uploaded as given.
    if (com.bytedance.ug.sdk.share.impl.utils.f.a(videoPath)) {
        // 本地下载
        val fileName = "share_video_${System.currentTimeMillis()}.mp4"
        // The millisecond timestamp keeps names apart across calls, giving names such as
        // share_video_<millis>.mp4.
        val filePath = File(downloadPath, fileName).absolutePath

        val shareService = ModuleManager.getService(IShareService::class.java)!!

        shareService.downloadConfig
            .onDownloadFile(
                fileName,
                filePath,
                videoPath,
                object : OnTTDownloadListener {
                    override fun onStart() {
                        logService.d("share_behind", "start download")
                    }

                    override fun onProgress(progress: Int) {
                        logService.d("share_behind", "download progress: $progress")
                    }

                    // The upload starts only from this success callback, so it runs after the
                    // download has reported completion.
                    override fun onSuccessed() {
                        logService.d(
                            "share_behind",
                            "download success: $filePath${File.separator}$fileName"
                        )
                        requestUploadVideo(
                            filePath + File.separator + fileName,
                            openId,
                            accessToken,
                            callback
                        )
                    }

                    // Failure and cancel still go on to requestUploadVideo, with the literal path
                    // "null", so the caller hears the outcome through that function's
                    // file-existence check rather than from here.
                    override fun onFailed(throwable: Throwable?) {
                        logService.d("share_behind", "download failed")
                        requestUploadVideo(
                            "null",
                            openId,
                            accessToken,
                            callback
                        )
                    }

                    override fun onCanceled() {
                        logService.d("share_behind", "download cancel")
                        requestUploadVideo(
                            "null",
                            openId,
                            accessToken,
                            callback
                        )
                    }

                })
    } else {
        // 直接上传
        requestUploadVideo(videoPath,openId,accessToken,callback)
    }
}


/**
 * 上传视频文件
 * */
private fun requestUploadVideo(filePath:String,openId:String,accessToken: String,videoCallback: IDYVideoCallback<DYVideoUploadData>){

    // A missing file is reported as 10063 without any network call.
    val file = File(filePath)
    if (!file.exists()) {
        videoCallback.onFailed(10063, "video file not exist")
        return
    }

    val requestBody: RequestBody = RequestBody.create(MediaType.parse("video/*"), file)
    val body: MultipartBody.Part =
        MultipartBody.Part.createFormData("video", file.name, requestBody)

    val api: IDYVideoApi = retrofit.create(IDYVideoApi::class.java)

    api.uploadVideo(openId, accessToken, body)
        .enqueue(object : Callback<DouYinVideoResponse<DYVideoUploadData>> {
            override fun onFailure(
                call: Call<DouYinVideoResponse<DYVideoUploadData>>,
                t: Throwable
            ) {
                // 11002 marks upload-stage failures that have no server code; the create stage
                // uses 11001 instead.
                videoCallback.onFailed(11002, t.toString())
            }

            override fun onResponse(
                call: Call<DouYinVideoResponse<DYVideoUploadData>>,
                response: SsResponse<DouYinVideoResponse<DYVideoUploadData>>?
            ) {
                logService.d("share_behind", "request upload ${response?.body()}")
                // The response is declared nullable, so a null response and a non-2xx status share
                // this branch; -1 is reported when there is no code.
                if (response == null || !response.isSuccessful) {
                    videoCallback.onFailed(response?.code() ?: -1, "request error code")
                    return
                }
                if(response.body() == null){
                    videoCallback.onFailed(11002, "request success but body null")
                    return
                }
                // Success needs a non-null data object whose errorCode is 0. A missing data object
                // reports -1, and data with errorCode 5 gives onFailed(5, ...).
                if (response.body().data == null || response.body().data?.errorCode != 0) {
                    videoCallback.onFailed(
                        response.body().data?.errorCode?:-1,
                        "request open API(upload) error: $response"
                    )
                    return
                }
                videoCallback.onSuccess(response.body())
            }
        })
}

/**
 * 上传分享内容
 * */
fun shareVideo(
    withAnchor: Boolean,
    openId: String,
    accessToken: String,
    vid: String,
    shareModel: TTShareModel,
    callback: IDYVideoCallback<DYVidoeCreateData>
) {

    // 文案：标题后拼接话题标签
    val json = JSONObject()
    json.put("video_id", vid)
    // The text is the title, or empty if it is null, followed by each hashtag as #tag plus a
    // space; title "Win" with tags [a, b] gives "Win#a #b ".
    val textBuilder = StringBuilder(shareModel.title ?: "")
    shareModel.hashTag?.forEach {
        textBuilder.append("#${it} ")
    }
    json.put("text", textBuilder)

    // With an anchor, the create request waits for the anchor SDK callback; without one, it is
    // sent at once.
    if (withAnchor) {
        // 带锚点
        val anchorInfo = DouYinAnchorSdk.getInstance()
        anchorInfo.getAnchorInfo(
            shareModel.dyAnchorAppInfo?.gameExtra,
            object : AnchorCallBack {
                override fun onDone(code: Int, anchorContent: String?) {
                    // A non-zero code is only logged, and the request still goes out with whatever
                    // anchor data is present.
                    if (code != 0) {
                        logService.d("TikTokAnchorObject", "onDone: 获取锚点信息错误，code = $code")
                    }
                    // game_id is read from the anchor SDK's stored info after the callback and
                    // falls back to an empty string; JSONObject.put drops game_content when
                    // anchorContent is null.
                    val gameId = DouYinAnchorSdk.getInstance().mAnchorInfo?.c

                    json.put("game_id", gameId ?: "")
                    json.put("game_content", anchorContent)

                    requestCreateVideo(openId, accessToken, json, callback)
                }

            })
    } else {
        requestCreateVideo(openId, accessToken, json, callback)
    }
}

/**
 * 创建视频
 * */
private fun requestCreateVideo(
    openId: String,
    accessToken: String,
    json: JSONObject,
    videoCallback: IDYVideoCallback<DYVidoeCreateData>
) {
    // The JSON is serialized once here and sent as an application/json body; openId and
    // accessToken go as separate call arguments.
    val requestBody: RequestBody =
        RequestBody.create(MediaType.parse("application/json"), json.toString())
    val api: IDYVideoApi = retrofit.create(IDYVideoApi::class.java)

    api.createVideo(openId, accessToken, requestBody)
        .enqueue(object : Callback<DouYinVideoResponse<DYVidoeCreateData>> {
            override fun onFailure(
                call: Call<DouYinVideoResponse<DYVidoeCreateData>>,
                t: Throwable
            ) {
                // 11001 marks create-stage failures that have no server code.
                videoCallback.onFailed(11001, t.toString())

            }

            override fun onResponse(
                call: Call<DouYinVideoResponse<DYVidoeCreateData>>,
                response: SsResponse<DouYinVideoResponse<DYVidoeCreateData>>?
            ) {
                logService.d("share_behind", "request create ${response?.body()}")
                if (response == null || !response.isSuccessful) {
                    videoCallback.onFailed(response?.code() ?: -1, "request error code")
                    return
                }
                if(response.body() == null){
                    videoCallback.onFailed(11001, "request success but body null")
                    return
                }
                // This uses the same success rule as upload: data must exist with errorCode 0;
                // otherwise its errorCode, or -1, is reported with the response's string form.
                if (response.body().data == null || response.body().data?.errorCode != 0) {
                    videoCallback.onFailed(
                        response.body().data?.errorCode?:-1,
                        "request open API(create) error: $response"
                    )
                    return
                }
                videoCallback.onSuccess(response.body())
            }
        })
}
