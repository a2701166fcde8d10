package com.bytedance.ttgame.module.asr.entity

import com.google.gson.annotations.SerializedName

/**
 * The speech engine's recognition result as parsed from its JSON: one or more utterances, the
 * first of which carries the text.
 */
class RecognitionResult {
    @SerializedName("result")
    private var result: List<Utterance>? = null

    @SerializedName("voice_time")
    var voiceTime: Long = 0

    fun getResult(): List<Utterance>? = result

    class Utterance {
        @SerializedName("text")
        var text: String = ""
    }

    override fun toString(): String = "RecognitionResult(result=${result?.map { it.text }}, voiceTime=$voiceTime)"
}
