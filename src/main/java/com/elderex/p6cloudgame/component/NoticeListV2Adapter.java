/*
 * Binds a list of notices as selectable tabs. Each row shows the notice's tab title, a chosen or
 * unchosen background and text colour, and a red dot for an unread notice whose badgeSwitch is 1.
 * chooseIndex decides which row is drawn as chosen. Binding that row also marks its notice read
 * through NoticeService.noticeModel, so the read state changes as a side effect of drawing. The
 * adapter keeps the caller's list itself, so later changes to it show only after the rows are
 * rebound.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.notice.api.Notice;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.service.NoticeService;

import java.util.List;

public class NoticeListV2Adapter extends RecyclerView.Adapter<NoticeListV2Adapter.ViewHolder> {
    private final List<Notice> noticeList;

    /**
     * Index of the chosen tab, the first by default. A value outside 0..size-1 leaves every row
     * unchosen, and a change shows only after the rows are rebound.
     */
    public int chooseIndex = 0;

    public NoticeListV2Adapter(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    @Override
    public NoticeListV2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_noticle_v2, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeListV2Adapter.ViewHolder holder, int position) {
        Notice notice = noticeList.get(position);
        holder.noticeTabTitle.setText(notice.tab);
        Context context = holder.noticeRedPoint.getContext();
        // With any badgeSwitch other than 1, the dot is hidden and the notice is never marked read
        // here.
        if(notice.badgeSwitch == 1){
            boolean isRead = NoticeService.noticeModel.isNoticeRead(context, notice.announcementId);
            // Visibility comes from the state read before marking, so a chosen unread notice still
            // shows its dot in this bind and loses it only on the next bind.
            holder.noticeRedPoint.setVisibility(isRead ? View.GONE : View.VISIBLE);
            if(position == chooseIndex && !isRead){
                NoticeService.noticeModel.setNoticeRead(context, notice.announcementId);
            }
        }
        else{
            holder.noticeRedPoint.setVisibility(View.GONE);
        }
        if(position == chooseIndex){
            holder.noticeBg.setImageResource(R.drawable.bg_notice_choose_v2);
            holder.noticeTabTitle.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.noticeBg.setImageResource(R.drawable.bg_notice_not_choose_v2);
            holder.noticeTabTitle.setTextColor(context.getResources().getColor(R.color.gray_blue));
        }
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView noticeBg;
        public TextView noticeTabTitle;
        public ImageView noticeRedPoint;

        public ViewHolder(View view) {
            super(view);
            noticeBg = view.findViewById(R.id.id_notice_bg);
            noticeTabTitle = view.findViewById(R.id.id_notice_tab_title);
            noticeRedPoint = view.findViewById(R.id.id_notice_red_point);
        }
    }
}
