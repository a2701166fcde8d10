/*
 * Shows a list of strings as tappable security-settings rows and reports taps to a
 * SecurityItemClickListener with the row's position. createHolder inflates each row and registers
 * the adapter as its click listener. bindItem writes the position into the row's tag and the
 * string into its title, and onClick reads the tag back. A null list is treated as empty.
 */
package gsdk.impl.account.toutiao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SecurityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Optional; taps are ignored until setItemClickListener supplies one.
     */
    private SecurityItemClickListener itemClickListener = null;
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private ArrayList<String> items;

    public SecurityAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "2d821dfc624773f7028f8f311af2af20");
        if(result != null){
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "55693bc17f862f40936cc2578c40c31c") != null){
            return;
        }
        bindItem((SecurityHolder) holder, position);
    }

    public void bindItem(SecurityHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "e6ba3fe29e4c3fd9238c066267e7b37b") != null){
            return;
        }
        // The tag is set before the null check, so every bound row carries its position even when
        // no text is written.
        holder.itemView.setTag(position);
        if (items != null) {
            holder.titleView.setText(items.get(position));
        }
    }

    public void setItemClickListener(SecurityItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "2aaf3b66a17d203a91918e6a8b98b10a");
        if(result != null){
            return (Integer) result.result;
        }
        // For example, a list of three strings gives three rows, while a null list gives zero
        // rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, "b5c0fc5dfdff9bf7240b81c087770ca1") != null){
            return;
        }
        if (itemClickListener != null) {
            // Passes the position stored by bindItem rather than a live adapter position.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public SecurityHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "2d821dfc624773f7028f8f311af2af20");
        if(result != null){
            return (SecurityHolder) result.result;
        }
        int item = R.layout.item_account_security;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
        SecurityHolder holder = new SecurityHolder(itemView);
        // One adapter instance handles taps for all rows, which is why the position has to travel
        // in the tag.
        itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Receives the tapped row view and the position that bindItem stored in its tag.
     */
    public interface SecurityItemClickListener{
        void onItemClick(View view, int position);
    }

    public static class SecurityHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        SecurityHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
