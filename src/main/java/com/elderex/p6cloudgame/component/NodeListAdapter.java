/*
 * Supplies rows for a list of nodes held in a fixed array. Each row shows the node name plus
 * latency and state strings that NetworkUtil and NodeService format as HTML, rendered through
 * Html.fromHtml. Row 0 carries the recommend icon, the row at chooseIndex gets the chosen border
 * and icon, and getChooseNodeId returns that row's nodeId.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.service.NodeService;
import com.elderex.p6cloudgame.utils.NetworkUtil;

public class NodeListAdapter extends BaseAdapter {
    private final int LAYOUT_RESOURCE_ID = R.layout.list_item_node;
    private final Context context;
    /**
     * Index of the chosen row, set directly by callers. Nothing here refreshes the list when it
     * changes, so the caller must notify for the highlight to move; getChooseNodeId needs it
     * within 0 to length - 1, so an empty array throws there.
     */
    public int chooseIndex = 0;
    private final NodeModel.NodeInfo[] nodeList;

    public NodeListAdapter(Context context, NodeModel.NodeInfo[] list) {
        this.context = context;
        nodeList = list;
    }

    @Override
    public int getCount() {
        return nodeList.length;
    }

    @Override
    public Object getItem(int i) {
        return nodeList[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(LAYOUT_RESOURCE_ID, null);

        NodeModel.NodeInfo perNode = nodeList[i];

        // The holder is cached in the view's tag, so a recycled row skips the findViewById
        // lookups.
        ViewUIHolder uiHolder = (ViewUIHolder) view.getTag();
        if (uiHolder == null) {
            uiHolder = new ViewUIHolder(view);
            view.setTag(uiHolder);
        }

        uiHolder.nodeName.setText(perNode.nodeName);
        uiHolder.nodeLatency.setText(Html.fromHtml(NetworkUtil.formatNodeLatencyStr(
                perNode.latency, context.getResources().getString(R.string.text_format_latency_simple))));
        uiHolder.nodeState.setText(Html.fromHtml(NodeService.formatNodeStateStr(perNode.state)));
        uiHolder.recommendImage.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

        // state 4 is shown dimmed
        if(perNode.state == 4){
            uiHolder.nodeName.setAlpha(0.5f);
            uiHolder.nodeLatency.setAlpha(0.5f);
            uiHolder.nodeState.setAlpha(0.5f);
        }else{
            // Alpha is reset for other states because a recycled row may still carry 0.5 from a
            // dimmed node.
            uiHolder.nodeName.setAlpha(1.0f);
            uiHolder.nodeLatency.setAlpha(1.0f);
            uiHolder.nodeState.setAlpha(1.0f);
        }

        // Both branches set background and icon so a recycled row does not keep an earlier
        // selection.
        if (i == chooseIndex) {
            uiHolder.linearLayout.setBackgroundResource(R.drawable.node_choose_border);
            uiHolder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            uiHolder.linearLayout.setBackgroundResource(R.drawable.node_not_choose);
            uiHolder.chooseIcon.setVisibility(View.GONE);
        }

        return view;
    }

    public String getChooseNodeId() {
        return nodeList[chooseIndex].nodeId;
    }

    public static class ViewUIHolder {
        public TextView nodeName;
        public TextView nodeLatency;
        public TextView nodeState;
        public ImageView recommendImage;
        public LinearLayout linearLayout;
        public ImageView chooseIcon;

        public ViewUIHolder(View view) {
            nodeName = view.findViewById(R.id.id_text_node_name);
            nodeLatency = view.findViewById(R.id.id_text_node_latency);
            nodeState = view.findViewById(R.id.id_text_node_state);
            recommendImage = view.findViewById(R.id.id_icon_recommend);
            linearLayout = view.findViewById(R.id.id_one_node_line);
            chooseIcon = view.findViewById(R.id.id_node_choose_icon);
        }
    }
}
