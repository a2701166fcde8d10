package com.bytedance.ttgame.module.asr.entity

import com.google.gson.annotations.SerializedName

/**
 * The speech engine's recognition result as parsed from its JSON: one or more utterances, the
 * first of which carries the text.
 */
class RecognitionResult {
    @SerializedName("reqid")
    var reqid: String = ""

    @SerializedName("result")
    @get:JvmName("getResultList")
    var result: List<Utterance> = emptyList()

    @SerializedName("voice_time")
    var voiceTime: Long = 0

    fun getResult(): List<Utterance> = result

    class Utterance {
        @SerializedName("text")
        var text: String = ""
    }

    override fun toString(): String = "RecognitionResult(reqid=$reqid, result=${result.map { it.text }}, voiceTime=$voiceTime)"
}
