/*
 * Shows a list of key/value pairs as account-management rows, each with a title, a status text and
 * a trailing icon, and passes row taps to an OnItemClickListener2 with the row's position.
 * createHolder inflates the row and registers the adapter itself as its click listener. bindItem
 * fills the texts, decides whether the icon shows and stores the position in the row's tag, which
 * onClick reads back. The hideActions flag, fixed at construction, hides icons on most rows and
 * also drops all taps. Most methods first call PatchProxy.proxy and, when it returns a non-null
 * result, use that result in place of their own work.
 */
package gsdk.impl.account.toutiao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AccountManageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Rows are read by position from the caller's list, which is assigned and not copied.
     */
    private final List<ValuePair> items;
    public OnItemClickListener2 clickListener;
    /**
     * When true, icons are hidden on every row except the password row and taps are not forwarded.
     * It stays false with the one-argument constructor.
     */
    private boolean hideActions = false;

    public AccountManageAdapter(List<ValuePair> list) {
        this.items = list;
    }
    public AccountManageAdapter(List<ValuePair> list,boolean hideActions) {
        this.items = list;
        this.hideActions = hideActions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A non-null proxy result is returned as the holder; otherwise creation goes through
        // createHolder.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "56f5ebc983b40ce253ffbf9e3ddd1cac");
        if(result != null){
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "b183c1242581c20296c608a31a80fc3e") != null){
            return;
        }
        // The cast relies on the holder having been built by createHolder.
        bindItem((AccountManageHolder) holder, position);
    }

    public void bindItem(AccountManageHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "4a8123a3c9355ae46dea0316c5e1457d") != null){
            return;
        }
        ValuePair pair = items.get(position);
        holder.titleView.setText(pair.key);
        holder.statusView.setText(pair.value);
        // The icon is reset to visible first because holders are recycled, and an earlier bind may
        // have left it GONE.
        holder.iconView.setVisibility(View.VISIBLE);
        // A row whose key equals the localized phone-number string never shows the icon, whatever
        // hideActions is.
        if (pair.key.equals(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext().getString(R.string.gsdk_account_phone_num))){
            holder.iconView.setVisibility(View.GONE);
        }
        // With hideActions, every row except the one whose key equals the localized password
        // string loses its icon. For example, with a password row and two other rows, only the
        // password row keeps an icon.
        if (hideActions && !pair.key.equals(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext().getString(R.string.gsdk_account_password))){
            holder.iconView.setVisibility(View.GONE);
        }
        // This stored position is what onClick hands to the listener.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "9596110dcfe8d828f4e4826205e2843a");
        if(result != null){
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, "e1f783e351b5b2de2a965039d7d6fbcc") != null){
            return;
        }
        // Taps are dropped when no listener is set or when hideActions is on, even on the password
        // row whose icon stays visible.
        if (clickListener != null && !hideActions) {
            clickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public AccountManageHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "56f5ebc983b40ce253ffbf9e3ddd1cac");
        if(result != null){
            return (AccountManageHolder) result.result;
        }
        int item = R.layout.item_usercenter_account_management;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
        AccountManageHolder holder = new AccountManageHolder(itemView);
        // One adapter instance handles taps for every row; the position comes from the tag set in
        // bindItem.
        itemView.setOnClickListener(this);
        return holder;
    }


    public void setClickListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the title, status and icon views once per inflated row so that binding does not
     * search the view tree again.
     */
    public static class AccountManageHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView statusView;
        ImageView iconView;

        AccountManageHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            iconView = itemView.findViewById(R.id.img_right);
        }
    }

}
