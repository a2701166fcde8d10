/*
 * Backs the account-center record list with JSON records. Each record becomes a row whose title,
 * value text and icon depend on the record type (free time or coin) and the tab (gained or spent).
 * switchShowData sets the type, tab and list together, sorts the list newest first by timeStamp
 * and notifies the RecyclerView, so the constructor and later tab switches share one path. Rows
 * are inflated from a single layout and their views cached in ViewUIHolder, and onBindViewHolder
 * picks one of four branches from the type and tab pair.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.NonNull;

/**
 * 账户中心使用的显示列表adapter
 *
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewUIHolder> {
    private static final String LOG_TAG = TagUtil.buildTag("RecordListAdapter");
    /**
     * recordType and tabIndex are public, but changing them directly neither re-sorts nor
     * refreshes the list; switchShowData does both.
     */
    public int recordType;
    public int tabIndex;
    private List<JSONObject> recordList;   // 显示数据列表
    private final Context context;
    //显示列表使用的每一项layout id
    private final int LAYOUT_RESOURCE_ID = R.layout.list_item_record;

    public RecordListAdapter(Context context, List<JSONObject> datas, int type, int tabIndex) {
        this.context = context;
        switchShowData(datas, type, tabIndex);
    }

    /**
     * 根据选择的tab不同切换显示的数据
     * @param list  显示的数据
     * @param type  当前显示的数据类型（1 时长，2 金币）
     * @param tabIndex  当前显示的是哪个tab的数据  (0  获取记录，1 消费记录）
     */
    public void switchShowData(List<JSONObject> list, int type, int tabIndex) {
        this.recordType = type;
        this.tabIndex = tabIndex;
        // The caller's list is kept by reference, and the sort below reorders that same list in
        // place.
        this.recordList = list;
        resortRecordList();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewUIHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 产生视图的地方
        View v = LayoutInflater.from(parent.getContext()).inflate(LAYOUT_RESOURCE_ID, parent, false);
        return new ViewUIHolder(v);
    }

    /**
     * Sorts by timeStamp in descending order; a record without the field reads as 0 and sinks to
     * the end. For example, stamps 1500, 1800, 1700 become 1800, 1700, 1500. A null or empty list
     * is left untouched.
     */
    private void resortRecordList() {
        if(recordList != null && recordList.size() > 0) {
            Collections.sort(recordList, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    return Long.compare(o2.getLongValue("timeStamp"), o1.getLongValue("timeStamp"));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // recordList must be non-null by the time the RecyclerView asks for the count.
        return recordList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUIHolder viewUIHolder, int i) {
        // Rows are recycled, so each branch sets every view, including the visibility of
        // bottomLine and recordContent, instead of relying on the layout's defaults. A type and
        // tab pair that matches none of the branches binds nothing to the row.
        JSONObject data = recordList.get(i);
        TccModel tccModel = TccModel.getInstance(context);
        // 填充每一行显示的数据
        if(this.recordType == GameConst.RECORD_TYPE_FREE_TIME && this.tabIndex == 0) {
            // 游戏时长-获取记录
            String recordTitle = tccModel.getCommonText(data.getIntValue("reason"),
                    context.getString(R.string.text_other_way_get));
            // The title is TccModel's text for the record's reason code, with the generic gained
            // or spent string passed as the second argument.
            viewUIHolder.recordTitle.setText(recordTitle);
            viewUIHolder.recordTime.setText(TimeUtil.timeStampToStrFormat(data.getLongValue("timeStamp")));
            viewUIHolder.valueChange.setText(String.format(context.getResources().getString(R.string.text_free_time_get_format),
                    data.getIntValue("minute")));
            viewUIHolder.presentIcon.setImageResource(R.drawable.icon_time_blue);
            // The separator line is hidden only on the last row.
            viewUIHolder.bottomLine.setVisibility(i == recordList.size() - 1 ? View.GONE : View.VISIBLE);
            viewUIHolder.recordContent.setVisibility(View.GONE);
        } else if(this.recordType == GameConst.RECORD_TYPE_FREE_TIME && this.tabIndex == 1) {
            // 游戏时长-消费记录
            String recordTitle = tccModel.getCommonText(data.getIntValue("reason"),
                    context.getString(R.string.text_other_way_consume));
            viewUIHolder.recordTitle.setText(recordTitle);
            viewUIHolder.recordTime.setText(TimeUtil.timeStampToStrFormat(data.getLongValue("timeStamp")));
            viewUIHolder.valueChange.setText(String.format(context.getResources().getString(R.string.text_free_time_consume_format),
                    data.getIntValue("minute")));
            viewUIHolder.presentIcon.setImageResource(R.drawable.icon_time_blue);
            viewUIHolder.bottomLine.setVisibility(i == recordList.size() - 1 ? View.GONE : View.VISIBLE);
            viewUIHolder.recordContent.setVisibility(View.GONE);
        } else if(this.recordType == GameConst.RECORD_TYPE_COIN && this.tabIndex == 0) {
            // 游戏币-获取记录
            String recordTitle = tccModel.getCommonText(data.getIntValue("reason"),
                    context.getString(R.string.text_other_way_get));
            viewUIHolder.recordTitle.setText(recordTitle);
            viewUIHolder.recordTime.setText(TimeUtil.timeStampToStrFormat(data.getLongValue("timeStamp")));
            viewUIHolder.valueChange.setText(String.format(context.getResources().getString(R.string.text_coin_get_format),
                    data.getIntValue("coin")));
            viewUIHolder.presentIcon.setImageResource(R.drawable.icon_money_blue);
            viewUIHolder.bottomLine.setVisibility(i == recordList.size() - 1 ? View.GONE : View.VISIBLE);
            viewUIHolder.recordContent.setVisibility(View.GONE);
        } else if(this.recordType == GameConst.RECORD_TYPE_COIN && this.tabIndex == 1) {
            // 游戏币-消费记录
            String recordTitle = tccModel.getCommonText(data.getIntValue("reason"),
                    context.getString(R.string.text_other_way_consume));
            viewUIHolder.recordTitle.setText(recordTitle);
            viewUIHolder.recordTime.setText(TimeUtil.timeStampToStrFormat(data.getLongValue("timeStamp")));
            viewUIHolder.valueChange.setText(String.format(context.getResources().getString(R.string.text_coin_consume_format),
                    data.getIntValue("coin")));
            viewUIHolder.presentIcon.setImageResource(R.drawable.icon_money_blue);
            viewUIHolder.bottomLine.setVisibility(i == recordList.size() - 1 ? View.GONE : View.VISIBLE);
            viewUIHolder.recordContent.setVisibility(View.VISIBLE);
            // Only coin spending shows the extra content line, where the coin count is divided by
            // ten as a float; for example, coin 25 is shown as 2.5 in the consume format.
            float coin = data.getIntValue("coin") / 10.0f;
            viewUIHolder.recordContent.setText(String.format(context.getResources().getString(R.string.text_free_time_consume_format_3), coin));
        }
    }

    /**
     * 显示列表每一层的视图
     */
    public static class ViewUIHolder extends RecyclerView.ViewHolder {
        // 每一层需要显示的各元素UI
        public TextView recordTitle;
        public TextView recordTime;
        public TextView valueChange;
        public ImageView presentIcon;
        public ImageView bottomLine;
        public TextView recordContent;

        /**
         * Looks up all six child views once, when the row is inflated, so binding does no
         * findViewById calls.
         */
        public ViewUIHolder(View view) {
            super(view);
            recordTitle = view.findViewById(R.id.id_text_record_title);
            recordTime = view.findViewById(R.id.id_text_record_time);
            valueChange = view.findViewById(R.id.id_text_record_value_change);
            presentIcon = view.findViewById(R.id.id_record_present_icon);
            bottomLine = view.findViewById(R.id.id_image_bottom_line);
            recordContent = view.findViewById(R.id.id_text_record_content);
        }
    }
}
