/*
 * Both collaborators are optional and set from outside, and either may be replaced or cleared at
 * any time. The progress and title overrides call super first and then forward to the listener, so
 * with no listener the WebView keeps only the platform behaviour.
 */
package com.bytedance.ttgame.module.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import gsdk.impl.webview.DEFAULT.ChromeListener
import gsdk.impl.webview.DEFAULT.H5ChooseFilePresenter

/**
 * The web screen's chrome client: progress and title go to the listener, a page's file input to
 * the file chooser presenter.
 */
class GChromeClient : WebChromeClient() {
    private var chooseFilePresenter: H5ChooseFilePresenter? = null
    private var chromeListener: ChromeListener? = null

    fun setChooseFilePresenter(presenter: H5ChooseFilePresenter?) {
        chooseFilePresenter = presenter
    }

    fun getChooseFilePresenter(): H5ChooseFilePresenter? = chooseFilePresenter

    fun setChromeListener(listener: ChromeListener?) {
        chromeListener = listener
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        chromeListener?.onProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        chromeListener?.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // Returning true means the presenter now owns filePathCallback. Returning false when no
        // presenter is set leaves the request to the WebView.
        val presenter = chooseFilePresenter ?: return false
        val acceptType = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotEmpty() } ?: ""
        // The presenter gets capture as the word capture or as an empty string, not as a boolean.
        val capture = if (fileChooserParams?.isCaptureEnabled == true) "capture" else ""
        presenter.showFileChooser(filePathCallback, capture, acceptType)
        return true
    }
}
