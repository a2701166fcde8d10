/*
 * Fills a RecyclerView with rule entries whose rows are built in code. Each row is a vertical
 * LinearLayout holding a white title at size 16 above a white paragraph, bound from two parallel
 * lists by position. The row count follows the title list.
 */
package com.elderex.p6cloudgame.component;

import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elderex.p6cloudgame.R;

import java.util.List;

/**
 * Rows of the rule dialog: each row is one title with the paragraph at the same index below it.
 */
public class CommonRuleAdapter extends RecyclerView.Adapter<CommonRuleAdapter.RuleHolder> {
    private final List<Spanned> titleList;
    private final List<Spanned> contentList;

    public CommonRuleAdapter(List<Spanned> titleList, List<Spanned> contentList) {
        this.titleList = titleList;
        this.contentList = contentList;
    }

    /**
     * Keeps the two text views of a row so binding can set them directly.
     */
    static class RuleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        RuleHolder(LinearLayout row, TextView title, TextView content) {
            super(row);
            this.title = title;
            this.content = content;
        }
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Full width and wrapped height let each row grow to the length of its paragraph.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        TextView content = new TextView(parent.getContext());
        int white = parent.getContext().getResources().getColor(R.color.white);
        title.setTextColor(white);
        content.setTextColor(white);
        title.setTextSize(16);
        row.addView(title);
        row.addView(content);
        return new RuleHolder(row, title, content);
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        holder.title.setText(titleList.get(position));
        // A title with no paragraph at its index gets empty text instead of an out-of-range read.
        // For example, 3 titles and 2 paragraphs leave row 2 with only a title.
        holder.content.setText(position < contentList.size() ? contentList.get(position) : "");
    }

    @Override
    public int getItemCount() {
        // Paragraphs beyond the number of titles are never shown.
        return titleList.size();
    }
}
