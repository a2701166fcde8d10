/*
 * Feeds a RecyclerView with rows for a list of GM command entries, each showing the command, its
 * function text and its parameter text, the last two after fixed labels. The list is held by
 * reference, and getItemCount and every bind read it live.
 */
package com.elderex.p6cloudgame.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.GmCmdModel;

import java.util.LinkedList;

public class GmCmdRecommendAdapter extends RecyclerView.Adapter<GmCmdRecommendAdapter.ViewHolder> {

    private LinkedList<GmCmdModel.CMDInfo> recommendCmdList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cmd;
        public TextView functionMessage;
        public TextView paramMessage;

        public ViewHolder(View view) {
            super(view);
            cmd = (TextView) view.findViewById(R.id.id_text_cmd);
            functionMessage = (TextView) view.findViewById(R.id.id_text_function_message);
            paramMessage = (TextView) view.findViewById(R.id.id_text_param_message);
        }
    }

    public GmCmdRecommendAdapter(LinkedList<GmCmdModel.CMDInfo> recommendCmdList) {
        this.recommendCmdList = recommendCmdList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gm_cmd_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GmCmdModel.CMDInfo cmdInfo = recommendCmdList.get(position);
        holder.cmd.setText(cmdInfo.cmd);
        holder.functionMessage.setText("功能: " + cmdInfo.functionMessage);
        holder.paramMessage.setText("参数: " + cmdInfo.paramsMessage);
    }

    @Override
    public int getItemCount() {
        return recommendCmdList.size();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; the caller must call a notify
     * method for the rows to refresh.
     */
    public void setRecommendCmdList(LinkedList<GmCmdModel.CMDInfo> recommendCmdList) {
        this.recommendCmdList = recommendCmdList;
    }

    /**
     * Returns null for a position at or past the end; a negative position reaches LinkedList.get
     * and throws IndexOutOfBoundsException.
     */
    public GmCmdModel.CMDInfo getCmdInfo(int pos){
        if(pos < recommendCmdList.size()){
            return recommendCmdList.get(pos);
        }
        return null;
    }
}
