package com.bytedance.ttgame.module.webview

import gsdk.impl.webview.DEFAULT.BaseWebActivity

/**
 * The full-screen web screen of the web process (":gsdk_webview"); MainByteWebActivity is the one
 * in the app's own process.
 */
class ByteWebActivity : BaseWebActivity()
