/*
 * Opens a URI either as an email chooser or in a full-screen WebView activity. open sends mailto:
 * URIs, parsed with MailTo, to an ACTION_SEND chooser. For anything else, it starts this activity
 * with the URI in the "url" extra. onCreate loads that extra into a JavaScript-enabled WebView
 * that bypasses the cache. Its client passes two payment-app URL prefixes to external apps and
 * turns in-page mailto links into an email chooser. It loads every other link itself, using the
 * current page as Referer.
 */
package com.lannorio.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannorio.Logger.Logger;

import java.util.HashMap;
import java.util.Map;

public final class WebViewActivity extends Activity {
    public static void open(final String uri) {
        Logger.i("Email: ", uri);
        // The prefix test is case-sensitive, so an upper-case "MAILTO:" opens in the WebView
        // instead.
        if (uri.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(uri);
            Logger.i("Email to", " " +mt.getTo());
            Logger.i("Email subject", " " +mt.getSubject());
            Logger.i("Email body", " " +mt.getBody());
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email.
            intent.setType("message/rfc822");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mt.getSubject());
            intent.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
            ActivityManager.getActivity().startActivity(Intent.createChooser(intent, "Send Email"));
        }
        else{
            Activity activity = ActivityManager.getActivity();
            // The base context supplies the package for the explicit intent, while the activity
            // itself starts it.
            Context v= activity.getBaseContext();
            Intent i = new Intent(v, WebViewActivity.class);
            i.putExtra("url", uri);
            activity.startActivity(i);
        }
    }

    /**
     * Takes a View so it can serve as an onClick handler; closing returns to the previous
     * activity.
     */
    public void onClickClose(View view) {
        finish();
    }
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setDomStorageEnabled(true);

        WebSettings webSettings = webView.getSettings();
        // Every page is fetched from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // These prefixes go to external apps through ACTION_VIEW; returning true even when
                // no app is found keeps the WebView from loading them.
                if (url.startsWith("weixin://wap/pay?")
                        || url.startsWith("alipays://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                if (url.startsWith("mailto:")) {
                    try {
                        int indexMailTo = url.indexOf("mailto:");
                        // Only a leading ?subject= and a later &body= are recognised; any other
                        // parameter stays inside the sliced strings.
                        int indexSubject = url.indexOf("?subject=");
                        int indexBody = url.indexOf("&body=");
                        String mailTo = url.substring(indexMailTo + 7, indexSubject >= 0 ? indexSubject : (indexBody >= 0 ? indexBody : url.length()));
                        String subject = indexSubject >= 0 ? url.substring(indexSubject + 9, indexBody >= 0 ? indexBody : url.length()) : "";
                        String body = indexBody >= 0 ? url.substring(indexBody + 6) : "";


                        Logger.i("Email", "mailto: " + mailTo);
                        Logger.i("Email", "subject: " + subject);
                        Logger.i("Email", "body: " + body);

                        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

                        Intent activityIntent = Intent.createChooser(emailIntent, "Send Email");
                        // The chooser is started from ActivityManager's current activity rather
                        // than from this WebView activity.
                        ActivityManager.getActivity().startActivity(activityIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Sends the page being left as Referer, which a plain navigation through the
                // WebView client would not add.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (view.getUrl() != null) {
                    extraHeaders.put("Referer", view.getUrl());
                }
                view.loadUrl(url, extraHeaders);
                // Returning true after loading the link keeps navigation inside this WebView with
                // the added headers.
                return true;
            }
        });

        // Loads the URI that open placed in the "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
