/*
 * Shows a full-screen dialog with the records of one kind, free time or coin, split into a get tab
 * and a consume tab, and loads them page by page. Records are cached per kind and tab in
 * RecordListModel; BackendService fetches pages and answers through one RecordListUpdateListener,
 * which hands them to updateRecordsList on the UI thread. The static RecordListContext holds the
 * shown kind and tab, the one adapter and the one listener; showRecordList resets it on opening
 * and the close button resets it again. Checking a tab calls switchRecordList, which shows cached
 * records or asks for a page, and scrolling near the list's end asks for the next one.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.AccountCenterActivity;
import com.elderex.p6cloudgame.component.RecordListAdapter;
import com.elderex.p6cloudgame.listener.RecordListUpdateListener;
import com.elderex.p6cloudgame.model.RecordListModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ViewUtil;

import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * All state is static, so only one record dialog is served at a time; opening another resets the
 * context the first one relied on.
 */
public class RecordListService {
    private static final String  LOG_TAG = TagUtil.buildTag("RecordListService");
    // 记录
    private static RecordListContext recordListContext = new RecordListContext();
    /**
     * A value of -1 for kind or tab means none is chosen; answers are applied to the view only
     * while kind and tab both match theirs.
     */
    public static class RecordListContext {
        // 当前记录类型，默认-1，无意义
        public int currRecordType = -1;
        // 当前tab页面，默认-1，无意义
        public int currTabIndex = -1;
        // 当前显示列表的适配器
        public RecordListAdapter adapter = null;
        // 数据更新监听器
        public RecordListUpdateListener updateListener = null;

        public void reset() {
            currRecordType = -1;
            currTabIndex = -1;
            adapter = null;
            updateListener = null;
        }
    }

    public static void showRecordList(AccountCenterActivity activity, View parentView, int recordType) {
        ViewUtil.fastClickAvoid(parentView);
        // 清理上下文
        recordListContext.reset();

        // The tab stays -1 until the first tab check below fires its listener.
        recordListContext.currRecordType = recordType;

        // 创建弹框
        AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_record_list, AlertDialogUtil.DialogAnimType.INFO_DIALOG);
        View dialogView = DialogManagerService.getDialogView(activity, dialog);
        TextView recodeTitle = dialogView.findViewById(R.id.id_record_title);
        RadioGroup topRadioGroup = dialogView.findViewById(R.id.id_top_radio_group);
        // 更改layout
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;

        ImageView closeButton = dialogView.findViewById(R.id.id_btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the reset the shown kind and tab no longer match any answer, and
                // updateRecordsList also returns once the dialog is no longer showing.
                recordListContext.reset();
            }
        });

        // A kind other than the two listed sets no tab listener, so the check at the end loads
        // nothing and the dialog stays empty.
        switch (recordType) {
            case GameConst.RECORD_TYPE_FREE_TIME:
                // 设置切换tab
                topRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    // Starting at 0 lets the first real check pass; checking the already chosen
                    // tab again does nothing.
                    int  lastId = 0;
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 没有切换，则不处理
                        if (lastId == checkedId) { return; }
                        lastId = checkedId;
                        // 音效
                        AudioEffectService.onButtonClick(activity);
                        // The tab index, 0 for get and 1 for consume, selects both the cache slot
                        // and the backend call.
                        if (checkedId == R.id.id_tab_get_btn) {
                            recordListContext.currTabIndex = 0;
                            recodeTitle.setText(R.string.text_free_time_get_record);
                            switchRecordList(activity, dialog);
                        } else if (checkedId == R.id.id_tab_consume_btn) {
                            recordListContext.currTabIndex = 1;
                            recodeTitle.setText(R.string.text_free_time_consume_record);
                            switchRecordList(activity, dialog);
                        }
                    }
                });
                break;
            case GameConst.RECORD_TYPE_COIN:
                // 设置切换tab
                topRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    // Same listener as the free time one, differing only in the titles set.
                    int  lastId = 0;
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 没有切换，则不处理
                        if (lastId == checkedId) { return; }
                        lastId = checkedId;
                        // 音效
                        AudioEffectService.onButtonClick(activity);
                        if (checkedId == R.id.id_tab_get_btn) {
                            recordListContext.currTabIndex = 0;
                            recodeTitle.setText(R.string.text_money_get_record);
                            switchRecordList(activity, dialog);
                        } else if (checkedId == R.id.id_tab_consume_btn) {
                            recordListContext.currTabIndex = 1;
                            recodeTitle.setText(R.string.text_money_consume_record);
                            switchRecordList(activity, dialog);
                        }
                    }
                });
                break;
        }

        // 禁用点击音效
        AudioEffectService.disableClickEffect(activity, 100);
        // 触发check事件，可以触发切换
        topRadioGroup.check(R.id.id_tab_get_btn);
    }

    // 切换选项卡
    private static void switchRecordList(AccountCenterActivity activity, AlertDialog dialog) {
        // 获取当前选项卡的数据
        RecordListModel recordListModel = RecordListModel.getInstance();
        // The list may be null when nothing is cached for this kind and tab yet.
        List<JSONObject> recordList = recordListModel.getRecordList(recordListContext.currRecordType, recordListContext.currTabIndex);
        // 当前弹框
        View dialogView = DialogManagerService.getDialogView(activity, dialog);
        // 列表
        RecyclerView recyclerView = dialogView.findViewById(R.id.id_record_list_view);
        // 列表的布局
        ConstraintLayout recyclerViewContainer = dialogView.findViewById(R.id.id_record_list_view_container);
        // 无记录
        TextView noRecordTextView = dialogView.findViewById(R.id.id_text_no_record);

        // 判断当前列表是否为空
        if (recordList == null || recordList.size() == 0) {
            // 判断是否已经没有更多页了
            if (recordListModel.isPageOver(recordListContext.currRecordType, recordListContext.currTabIndex))
            {
                // Empty with no pages left shows the no-record text; empty with pages left asks
                // the backend, and the answer arrives later through the listener.
                recyclerViewContainer.setVisibility(View.GONE);
                noRecordTextView.setVisibility(View.VISIBLE);
            }
            else {
                // 发起下一页的请求
                requestNextPageRecord(dialog, activity);
            }
        }
        else {
            recyclerViewContainer.setVisibility(View.VISIBLE);
            noRecordTextView.setVisibility(View.GONE);
            // 判断适配器是否创建，如果已经创建则直接进行数据切换
            if (recordListContext.adapter != null) {
                // One adapter serves both tabs; switching hands it the other tab's list instead of
                // building a new adapter.
                recordListContext.adapter.switchShowData(recordList, recordListContext.currRecordType, recordListContext.currTabIndex);
            }
            else
            {
                // 如果没有创建则创建，创建过程是同步的，防止多次创建
                createAdapter(activity, dialog, recordList);
            }
        }
    }

    /**
     * 同步创建适配器，防止多次创建
     */
    private static synchronized void createAdapter(AccountCenterActivity activity, AlertDialog dialog, List<JSONObject> dataList) {
        // The method is synchronized on the class and checked again inside, so of two calls the
        // first list wins and the second does nothing.
        if (recordListContext.adapter != null) { return; }
        // 当前弹框
        View dialogView = DialogManagerService.getDialogView(activity, dialog);
        // 列表
        RecyclerView recyclerView = dialogView.findViewById(R.id.id_record_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // 添加布局管理器和适配器
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 创建适配器
        RecordListAdapter adapter = new RecordListAdapter(activity, dataList, recordListContext.currRecordType, recordListContext.currTabIndex);
        recyclerView.setAdapter(adapter);
        // 添加动画
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // 添加列表滚动监听
        RecordListModel recordListModel = RecordListModel.getInstance();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private long lastTimeStamp = 0; // 上一次的时间戳
            final private long TIME_INTERVAL = 100; // 时间间隔
            // Item count of each tab when it last asked for a page. The list grows once that page
            // has come.
            private final int[] requestedAtCount = {0, 0};

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 如果本次距离上次已经超过100ms，并且查看到了接近末尾的item，则加载下个页面的数据
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 5) {
                    long now = new Date().getTime();
                    // Requests at most once per 100 ms, and only once the tab's last requested page
                    // has come. lastTimeStamp changes only when a request is actually sent.
                    if (now - lastTimeStamp > TIME_INTERVAL && adapter.getItemCount() > requestedAtCount[recordListContext.currTabIndex]) {
                        // Once the cache reports no pages left, nothing is requested and the
                        // timestamp is left as it was.
                        if (recordListModel.isPageOver(recordListContext.currRecordType, recordListContext.currTabIndex)) { return; }
                        // 更新lastTimeStamp
                        lastTimeStamp = now;
                        // The current count is stored before the request so further scrolling
                        // waits until that page has grown the list.
                        requestedAtCount[recordListContext.currTabIndex] = adapter.getItemCount();
                        // 更新页码
                        recordListModel.setNextPage(recordListContext.currRecordType, recordListContext.currTabIndex);
                        // 请求下一页数据
                        requestNextPageRecord(dialog, activity);
                    }
                }
            }
        });

        // 记录
        recordListContext.adapter = adapter;
    }

    /**
     * 用服务器下发的数据更新记录列表
     * @param newRecordList 服务器下发的列表数据
     * @param recordType 记录类型
     * @param tabIndex tab页
     */
    public static void updateRecordsList(AccountCenterActivity activity, AlertDialog dialog, JSONArray newRecordList, int recordType, int tabIndex) {
        // Answers can arrive after the activity ends or the dialog closes; they are dropped then.
        if (activity.isDestroyed() || activity.isFinishing()) { return; };
        if (!dialog.isShowing()) { return; }
        // 获取全局缓存
        RecordListModel recordListModel = RecordListModel.getInstance();

        // An empty page changes nothing here; the end of the records is reported separately
        // through pageOver.
        if (newRecordList == null || newRecordList.size() <= 0) {
            return;
        }
        // 更新记录列表
        recordListModel.updateRecordsList(newRecordList, recordType, tabIndex);
        // 判断是否创建适配器
        if (recordListContext.adapter == null && recordListContext.currRecordType == recordType && recordListContext.currTabIndex == tabIndex)
        {
            // The adapter is first built here when the first page arrives for the shown tab, since
            // switchRecordList only requests while the cache is empty.
            List<JSONObject> recordList = recordListModel.getRecordList(recordType, tabIndex);
            createAdapter(activity, dialog, recordList);
        }
        // 如果当前服务端返回的recordType和选中的列表子项目一致，则更新
        if (recordListContext.currRecordType == recordType && recordListContext.currTabIndex == tabIndex) {
            // 需要判断recordListContext.adapter中的数据类型和当前更新的数据类型一致
            if(recordListContext.adapter.recordType == recordType && recordListContext.adapter.tabIndex == tabIndex) {
                // When the adapter already shows this kind and tab it is only told to redraw;
                // otherwise it still holds another tab's list and is switched to this one.
                recordListContext.adapter.notifyDataSetChanged();
            } else {
                List<JSONObject> recordList = recordListModel.getRecordList(recordType, tabIndex);
                recordListContext.adapter.switchShowData(recordList, recordType, tabIndex);
            }
            // 如果先前是无记录状态则修改展示状态
            View dialogView = DialogManagerService.getDialogView(activity, dialog);
            RecyclerView recyclerView = dialogView.findViewById(R.id.id_record_list_view);
            ConstraintLayout  recyclerViewContainer = dialogView.findViewById(R.id.id_record_list_view_container);
            TextView noRecordTextView = dialogView.findViewById(R.id.id_text_no_record);

            // This undoes a no-record state shown before the page arrived.
            noRecordTextView.setVisibility(View.GONE);
            recyclerViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查看下一页记录
     */
    private static synchronized void requestNextPageRecord(AlertDialog dialog, AccountCenterActivity activity) {
        // The listener is built once per context and keeps the activity and dialog of this call;
        // the reset on opening clears it so a new dialog gets its own.
        if (recordListContext.updateListener == null) {
            recordListContext.updateListener = new RecordListUpdateListener() {
                @Override
                public void update(JSONArray data, int recordType, int tabIndex) {
                    // 在主线程中更新列表数据和视图
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // update may be called off the UI thread, so the list and views change
                            // only inside this posted task.
                            updateRecordsList(activity, dialog, data, recordType, tabIndex);
                        }
                    });
                }

                @Override
                public void pageOver(int recordType, int tabIndex) {
                    RecordListModel recordListModel = RecordListModel.getInstance();
                    // The page end is stored for the reported kind and tab even when another tab
                    // is shown.
                    recordListModel.setPageOver(true, recordType, tabIndex);

                    List<JSONObject> recordList = recordListModel.getRecordList(recordType, tabIndex);
                    // 如果记录列表确实为空，且当前查看得页签为当前页签
                    if ((recordList == null || recordList.size() == 0) &&
                            recordListContext.currRecordType == recordType &&
                            recordListContext.currTabIndex == tabIndex
                    ) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                View dialogView = DialogManagerService.getDialogView(activity, dialog);
                                RecyclerView recyclerView = dialogView.findViewById(R.id.id_record_list_view);
                                ConstraintLayout recyclerViewContainer = dialogView.findViewById(R.id.id_record_list_view_container);
                                TextView noRecordTextView = dialogView.findViewById(R.id.id_text_no_record);

                                noRecordTextView.setVisibility(View.VISIBLE);
                                recyclerViewContainer.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            };
        }

        // The request follows the context at call time: tab 0 asks for the get records, any other
        // tab for the consume records.
        if (recordListContext.currRecordType == GameConst.RECORD_TYPE_FREE_TIME) {
            // 请求的是剩余免费时长记录
            if (recordListContext.currTabIndex == 0) {
                // 获取剩余免费时长获取记录
                BackendService.chargeTimeRecord(activity, recordListContext.updateListener);
            } else {
                // 获取剩余免费时长消费记录
                BackendService.consumeTimeRecord(activity, recordListContext.updateListener);
            }
        }
        else if (recordListContext.currRecordType == GameConst.RECORD_TYPE_COIN) {
            // 充值币记录
            if (recordListContext.currTabIndex == 0) {
                // 获取充值币获取记录
                BackendService.chargeCoinRecord(activity, recordListContext.updateListener);
            } else {
                // 获取充值币消费记录
                BackendService.consumeCoinRecord(activity, recordListContext.updateListener);
            }
        }
    }
}
