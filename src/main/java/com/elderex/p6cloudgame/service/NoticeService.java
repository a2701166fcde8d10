/*
 * Fetches announcements through NoticeAgent, keeps them in the shared static noticeModel, and
 * shows them in a dialog with a title list on the left and an HTML detail pane on the right.
 * fetchNotice can show a loading dialog first. Its listener refreshes the model on the UI thread,
 * then always posts a second UI task, on success or failure, that closes that loading dialog,
 * opens the notice dialog when asked, and hands the model to StopServerService. The static
 * lastDialog marks an open notice dialog, and new fetches are skipped while it is showing. Detail
 * content is built by filling an asset HTML template and styling paragraphs that carry a title
 * marker, and opening a notice whose badge switch is on marks it read and refreshes the red point
 * on the main screen.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.component.NoticeListV2Adapter;
import com.elderex.p6cloudgame.component.RecyclerOnItemClickListener;
import com.elderex.p6cloudgame.model.NoticeModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.notice.NoticeAgent;
import com.lannorio.notice.NoticeListener;

import java.io.IOException;
import java.io.InputStream;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoticeService {
    /**
     * Shared notice list, read by the dialog, its adapter and StopServerService; it is replaced
     * only by a successful fetch.
     */
    public static NoticeModel noticeModel = new NoticeModel();
    private static final String LOG_TAG = TagUtil.buildTag(NoticeService.class.getSimpleName());
    /**
     * Set when a notice dialog is built and cleared by its close button; callers test isShowing as
     * well, so a dialog dismissed some other way does not block later fetches.
     */
    private static AlertDialog lastDialog;

    /**
     * showNotice controls both the loading dialog and whether the notice dialog opens afterwards;
     * onServerStop only suppresses the red-point refresh. If a notice dialog is already showing,
     * nothing happens, not even the stop-server check.
     */
    public static void fetchNotice(final MainActivity activity, String openId, final boolean showNotice, final boolean onServerStop) {
        if (lastDialog != null && lastDialog.isShowing()) return;
        final JSONObject paramJson = new JSONObject();
        // Language, region and scene are fixed; only the open id varies between calls.
        paramJson.put("game_language", "zh");
        paramJson.put("game_region", "CN");
        paramJson.put("scene", "13");
        paramJson.put("sdk_open_id", openId);
        if (showNotice) {
            // Scene id 1 tags this loading dialog, so the check in the second UI task closes it
            // only if it is still the one this fetch opened.
            LoadingProgressDialog.show(activity, R.string.text_loading_notice, 1);
        }

        NoticeAgent.getInstance().fetchNotice(JSON.toJSONString(paramJson), new NoticeListener() {
            @Override
            public void OnNoticeFinish(boolean isSuccess, String msg) {
                if (isSuccess) {
                    // The model is cleared only on success. After a failed fetch the previous
                    // notices are kept, and they are still shown and passed to the stop-server
                    // check. The model is updated on the UI thread and left as it is while a
                    // notice dialog is showing its list.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because a notice dialog may have opened between the
                            // start of the fetch and this task running.
                            if (lastDialog != null && lastDialog.isShowing()) return;
                            noticeModel.clear();
                            JSONObject jsonData = JSONObject.parseObject(msg);
                            JSONArray data = jsonData.getJSONArray("data");
                            LogUtil.i(LOG_TAG, "get notice data success, len:" + data.size());
                            noticeModel.updateNotices(activity, data);
                            if (!onServerStop) {
                                updateNoticeRedPoint(activity);
                            }
                        }
                    });
                } else {
                    LogUtil.i(LOG_TAG, "get notice data fail, error:" + msg);
                }
                // runOnUiThread keeps call order, so this task runs after the model update posted
                // above and the dialog and stop-server check see the new data.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showNotice) {
                            if (LoadingProgressDialog.isShowScene(1)) {
                                LoadingProgressDialog.close();
                            }
                            // With an empty model this shows a "no notice" toast instead of a
                            // dialog.
                            showNoticeDialogV2(activity);
                        }
                        StopServerService.showStopServerNotice(activity, noticeModel, onServerStop);
                    }
                });
            }
        });
    }

    /**
     * Requires at least one notice; otherwise it shows a toast and returns without touching
     * lastDialog. The first notice is shown and marked read as soon as the dialog opens.
     */
    public static void showNoticeDialogV2(final MainActivity activity) {
        if (noticeModel.getNotices().size() == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(activity, R.string.text_no_notice_data, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        final AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_notice_v2,
                AlertDialogUtil.DialogAnimType.INFO_DIALOG, true, false, null);
        View decorView = DialogManagerService.getDialogView(activity, dialog);

        // 通知详情
        final TextView noticeTitle = decorView.findViewById(R.id.id_notice_title_text);
        final WebView webView = decorView.findViewById(R.id.id_notice_html_content);
        // The transparent background lets the dialog artwork show through, and a fixed text zoom
        // of 100 keeps the system font size setting from rescaling notice text.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setTextZoom(100);
        final ConstraintLayout linkLayout = decorView.findViewById(R.id.id_link_layout);
        final ImageView noticeImg = decorView.findViewById(R.id.id_img_notice);
        // Every link clicked inside the notice HTML goes to WebViewService; returning true stops
        // this WebView from navigating itself.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 用webview内打开链接, 如想采用其他方式打开链接, 手动填写即可
                String targetUrl = url;
                WebViewService.open(activity, "", targetUrl, "");
                return true;
            }
        });

        // 初始化通知详情
        if (noticeModel.getNotices().size() > 0) {
            Notice notice = noticeModel.getNotices().get(0);
            updateNoticeContent(activity,notice,webView,noticeTitle,linkLayout,noticeImg);
            processNoticeRead(activity, notice);
        }

        RecyclerView titleRecyclerView = decorView.findViewById(R.id.id_left_title_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        titleRecyclerView.setLayoutManager(layoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(
                titleRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        final NoticeListV2Adapter adapter = new NoticeListV2Adapter(noticeModel.getNotices());
        titleRecyclerView.setAdapter(adapter);

        // 当左侧title被点击时, 更新右侧通知详情
        final RecyclerOnItemClickListener listener = new RecyclerOnItemClickListener(activity,
                titleRecyclerView, new RecyclerOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A long press is handled exactly like a tap.
                onClick(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                onClick(view, position);
            }

            private void onClick(View view, int position) {
                // Choosing the title already selected does nothing: no sound, no reload, no read
                // marking.
                if (adapter.chooseIndex == position) return;
                if (position >= noticeModel.getNotices().size() || position < 0) {
                    return;
                }

                AudioEffectService.onButtonClick(activity);
                adapter.chooseIndex = position;
                // The scroll reset makes the new notice start at the top; hiding the view for 40
                // ms keeps a frame of the old page from flashing while the new HTML loads.
                webView.scrollTo(0, 0);
                webView.setVisibility(View.INVISIBLE); // 避免切换时错误帧的干扰

                Notice notice = noticeModel.getNotices().get(position);
                updateNoticeContent(activity,notice,webView,noticeTitle,linkLayout,noticeImg);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 40);
                processNoticeRead(activity, notice);
                // Redraws every row so the selection follows the new chooseIndex.
                adapter.notifyDataSetChanged();
            }
        });
        // The view's tag holds the listener added by an earlier call, if any; removing it first
        // keeps a single touch listener, so one tap is not handled twice.
        final RecyclerOnItemClickListener oldListener = (RecyclerOnItemClickListener) titleRecyclerView.getTag();
        if (oldListener != null) {
            titleRecyclerView.removeOnItemTouchListener(oldListener);
        }
        titleRecyclerView.addOnItemTouchListener(listener);
        titleRecyclerView.setTag(listener);

        // 关闭按钮
        final ImageView btn = decorView.findViewById(R.id.id_btn_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                lastDialog = null;
            }
        });
        // Recorded so fetchNotice skips fetching while this dialog is visible.
        lastDialog = dialog;
    }

    /**
     * Fills the detail pane for one notice. The image and the link button are each shown only when
     * their field is non-null and non-empty, and hidden otherwise, so nothing is left over from
     * the previous notice.
     */
    private static void updateNoticeContent(final Activity activity,Notice notice, WebView webView,
                                            TextView noticeTitle, ConstraintLayout linkLayout, ImageView noticeImg) {
        String html = processNoticeContent(activity, notice.content);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        noticeTitle.setText(notice.title);
        // 处理跳转链接
        if (notice.image != null && !notice.image.equals("")) {
            noticeImg.setVisibility(View.VISIBLE);
            // Clearing first drops any earlier image or pending load on this reused ImageView
            // before the new one starts.
            Glide.with(activity).clear(noticeImg);
            Glide.with(activity).load(notice.image).into(noticeImg);
        } else {
            noticeImg.setVisibility(View.GONE);
        }
        if (notice.targetUrl != null && !notice.targetUrl.equals("")) {
            linkLayout.setVisibility(View.VISIBLE);
            final ImageView linkBg = linkLayout.findViewById(R.id.id_img_link_bg);
            final TextView linkText = linkLayout.findViewById(R.id.id_link_text);
            linkText.setText(notice.buttonText);
            // The listener is replaced on every call, so the button always opens the URL of the
            // notice currently shown.
            linkBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String targetUrl = notice.targetUrl;
                    WebViewService.open(activity, "", targetUrl, "");
                }
            });
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    private static void updateNoticeRedPoint(MainActivity activity) {
        boolean needRedPoint = noticeModel.needRedPoint(activity);
        final ImageView disconnectBtn = activity.findViewById(R.id.id_notify_red_point);
        disconnectBtn.setVisibility(needRedPoint ? View.VISIBLE : View.GONE);
    }

    /**
     * The asset template is the format string and the notice content is the argument, so the
     * template must hold a placeholder for it and write any literal percent sign as %%. On an
     * IOException the raw content is returned without the template or title styling.
     */
    private static String processNoticeContent(Context context, String originContent) {
        try {
            // 加载html模版
            InputStream inputStream = context.getResources().getAssets().open("noticeTemplate.html");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            String html = String.format(new String(buffer, "UTF-8"), originContent);
            return processNoticeByTag(html);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, e.getMessage());
            PostExceptionUtil.postException(context, "processNoticeContent", e.getMessage(), e, "ClientException");
        }
        return originContent;
    }

    /**
     * Any paragraph whose text, including nested text, contains the marker gets class "title",
     * replacing any class it had. The marker is then stripped from the whole serialized page, so
     * <p>{type="title"}Update</p> ends up as a title-styled paragraph reading Update.
     */
    private static String processNoticeByTag(String html) {
        Document doc = Jsoup.parse(html);
        Element content = doc.body();
        Elements pTags = content.getElementsByTag("p");
        for (Element element : pTags) {
            if (element.text().contains("{type=\"title\"}")) {
                element.attr("class", "title");
            }
        }
        html = doc.toString();
        html = html.replace("{type=\"title\"}", "");
        return html;
    }

    // 修改noticeModel并更新红点
    private static void processNoticeRead(MainActivity activity, Notice notice) {
        // Only notices with badgeSwitch 1 are tracked as read; others never change the red point.
        if (notice.badgeSwitch == 1) {
            noticeModel.setNoticeRead(activity, notice.announcementId);
            updateNoticeRedPoint(activity);
        }
    }
}
