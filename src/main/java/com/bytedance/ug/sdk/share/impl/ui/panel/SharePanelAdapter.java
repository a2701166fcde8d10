/*
 * Binds a flat list of share items to item views in a RecyclerView. It fills each view's icon and
 * label and forwards clicks to the panel listener. Each bound view is tagged with its own holder,
 * and both the click listener and GridSpacingDecoration read that tag to find the item's position.
 * An icon comes from a resource id or, failing that, from a URL loaded through ShareConfig. A
 * loaded bitmap is applied on the main thread only if the holder still shows the same item.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.PanelConfig;
import com.bytedance.ug.sdk.share.api.panel.ShareItem;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.ui.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

public class SharePanelAdapter extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    /**
     * The adapter's own list, filled from the constructor argument; it stays empty when that
     * argument is null or empty.
     */
    protected List<ShareItem> items = new ArrayList<>();
    protected Context context;
    protected Resources resources;
    protected ShareContent2 shareModel;
    protected List<ShareInfo> shareInfos;
    protected PanelConfig panelConfig;
    private SharePanel.PanelListener panelListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareItemViewHolder itemHolder = (ShareItemViewHolder) holder;
        bindItem(itemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SharePanelAdapter(Context context, List<ShareItem> items, PanelConfig panelConfig,SharePanel.PanelListener panelListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        resources = context.getResources();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        if (null == shareModel) {
            shareModel = new ShareContent2.Builder().build();
        }
        shareModel = panelConfig.getShareContent();
        this.panelConfig = panelConfig;
        shareInfos = new ArrayList<>();
        this.panelListener=panelListener;
    }

    public ShareItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getItemLayoutId(), parent, false);
        // One throttled listener instance serves every item view and finds the item through the
        // view's tag.
        itemView.setOnClickListener(itemClickListener);
        return new ShareItemViewHolder(itemView);
    }

    public int getItemLayoutId(){
        return R.layout.share_sdk_detail_more_item;
    }

    protected ThrottledClickListener itemClickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof ShareItemViewHolder)) {
                return;
            }

            // An out-of-range layout position makes getItem return null, and that null item is
            // still passed to the listener.
            int position = ((ShareItemViewHolder) tag).getLayoutPosition();
            ShareItem item = getItem(position);

            if(panelListener!=null){
                // Clicks from this adapter always ask for the panel to be dismissed after
                // handling.
                panelListener.onItemClick(v,true,item);
            }
        }
    };

    public void bindItem(ShareItemViewHolder holder,int position){
        final ShareItem item = getItem(position);

        if (null == item) {
            return;
        }

        // A non-zero icon resource id takes precedence over a URL; with neither, the icon view is
        // not touched.
        if (item.getIconResId() != 0) {
            Drawable icon = ContextCompat.getDrawable(context, item.getIconResId());
            holder.icon.setImageDrawable(icon);
        } else if (!TextUtils.isEmpty(item.getIconUrl())) {
            final String url = item.getIconUrl();
            ShareConfig.getInstance().loadImage(url, new BitmapCallback() {

                @Override
                public void onBitmapFailed() {
                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    // A null or recycled bitmap is ignored and the current icon stays.
                    if (null == bitmap || bitmap.isRecycled()) {
                        return;
                    }

                    // The view update is posted to the main looper because views must only be
                    // changed on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The holder may have been rebound to another item while loading.
                            if (getItem(holder.getAdapterPosition()) != item) {
                                return;
                            }
                            holder.icon.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }

        // As with the icon, a positive label resource id wins over the text label.
        if (item.getLabelResId() > 0) {
            holder.label.setText(item.getLabelResId());
        } else if (!TextUtils.isEmpty(item.getLabel())) {
            holder.label.setText(item.getLabel());
        }

        // The click listener and GridSpacingDecoration depend on this tag to recover the holder
        // and its position.
        holder.itemView.setTag(holder);
        // Opacity is reset before bindViews, so each bind starts opaque and the item's own binding
        // can still change it.
        holder.itemView.setAlpha(1.0F);
        item.bindViews(holder.itemView,holder.icon,holder.label);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected ShareItem getItem(int position) {
        // Returns null instead of throwing, including for -1 (RecyclerView.NO_POSITION), which
        // getAdapterPosition gives for a holder that is no longer bound.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }
}
