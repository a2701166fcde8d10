package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Part;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttgame.base.BaseResponse;

import java.util.Map;

/** A file posted to the SDK server as a multipart form: the form fields, then the file. */
public interface FileUploadApi {
    @Multipart
    @POST("gsdk/fileupload/upload")
    Call<BaseResponse> upload(@AddCommonParam boolean commonParam, @PartMap Map<String, TypedOutput> form,
            @Part("file") TypedFile file);
}
