/*
 * Lists login platforms as rows with an icon and a display name and reports taps to an
 * UpgradeItemClickListener with the row's position. The douyinFlag given at construction picks one
 * of two row layouts, used for every row. createHolder inflates that layout and registers the
 * adapter as the click listener. bindItem fills the icon and name from the Platform through the
 * app context and LoginPlatformUtil, and stores the position in the row's tag, which onClick reads
 * back.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Optional; taps are dropped while it is null.
     */
    private UpgradeItemClickListener itemClickListener = null;
    private Context context;
    private List<Platform> platforms;
    /**
     * A Boolean that createHolder unboxes, so it must be non-null when rows are created.
     */
    private Boolean douyinFlag;

    public UpgradeAdapter(Context context, List<Platform> platforms, Boolean douyinFlag) {
        this.context = context;
        this.platforms = platforms;
        this.douyinFlag = douyinFlag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "52a490b398d2d60f01ee5461b93631f8");
        if(result != null){
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    public UpgradeHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "52a490b398d2d60f01ee5461b93631f8");
        if(result != null){
            return (UpgradeHolder) result.result;
        }
        // viewType is not consulted. The flag alone decides, so true gives every row the same
        // first layout and false gives every row the default one.
        int item = douyinFlag?R.layout.item_account_upgrade_douyin:R.layout.item_account_upgrade_default;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
        UpgradeHolder holder = new UpgradeHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "dc6e58106919dbd495885a5689549c46") != null){
            return;
        }
        bindItem((UpgradeHolder)holder, position);
    }

    public void bindItem(UpgradeHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "a4d5c58508f98740e659d5b4b644f2db") != null){
            return;
        }
        // platforms may contain null entries; such rows are shown empty by the branch below.
        Platform platform = platforms.get(position);
        // A null platform clears the icon, title and tag of the row and returns.
        if (platform == null){
            holder.iconView.setImageDrawable(null);
            holder.titleView.setText("");
            holder.itemView.setTag(null);
            return;
        }
        // The icon is loaded through the application context's resources, not the row's context,
        // using the platform's icon id.
        holder.iconView.setImageDrawable(ModuleManager.INSTANCE.getAppContext().getResources().getDrawable(platform.getIconId()));
        holder.titleView.setText(LoginPlatformUtil.getLoginName(platform));
        // The tag is set only for non-null platforms, and onClick relies on its absence to skip
        // empty rows.
        holder.itemView.setTag(position);
    }

    public void setItemClickListener(UpgradeItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "5c09d461e4357aa02bb39a1c0c568f51");
        if(result != null){
            return (Integer) result.result;
        }
        // The platforms list itself must be non-null; only its entries may be null.
        return platforms.size();
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, "728b2d12a3ee790857a3ca118dfcb1ad") != null){
            return;
        }
        if (itemClickListener!=null){
            // Unboxes the Integer tag. A row whose platform was null carries no tag and is ignored.
            Object tag = view.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            itemClickListener.onItemClick(view, (int) tag);
        }
    }

    public interface UpgradeItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Caches the title and icon views that bindItem fills or clears for each row.
     */
    public static class UpgradeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        UpgradeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
