/*
 * Renders the user-center menu as a RecyclerView list, each row showing an icon chosen by the
 * item's type and the item's title. The adapter itself listens for clicks on every row view,
 * registered once when the holder is created. Binding stores the row position as the view's tag,
 * and onClick reads it back to pass to the registered UserCenterItemClickListener.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserCenterViewHolder((UserCenterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserCenterViewHolder(parent, viewType);
    }

    public class UserCenterViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        UserCenterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface UserCenterItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<MenuItem2> items = new ArrayList<>();
    private UserCenterItemClickListener itemClickListener = null;

    public UserCenterAdapter(Context context, List<MenuItem2> list) {
        this.context = context;
        this.items.addAll(list);
    }

    /**
     * The contents are replaced in place, but no notify method is called, so the caller has to
     * notify the adapter for the list to redraw.
     */
    public void setItems(List<MenuItem2> list) {
        this.items.clear();
        this.items.addAll(list);
    }

    public UserCenterViewHolder createUserCenterViewHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.item_user_center;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        UserCenterViewHolder holder = new UserCenterViewHolder(itemView);
        // Registering here rather than at bind attaches one listener per created view; the
        // position comes from the tag refreshed on each bind.
        itemView.setOnClickListener(this);
        return holder;
    }

    public void bindUserCenterViewHolder(UserCenterViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        if (item == null) return;

        ImageView imageView = holder.iconView;
        // Types 0 to 6 each map to a skin drawable; any other type makes no call, so a recycled
        // row keeps the icon it showed before.
        switch (item.type) {
            case 0:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_account_manage"));
                break;
            case 5:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_account_security"));
                break;
            case 6:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_account_upgrade"));
                break;
            case 1:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_login_manage"));
                break;
            case 2:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_verify"));
                break;
            case 3:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_agree_private"));
                break;
            case 4:
                imageView.setImageDrawable(SkinManager.INSTANCE.getResourceManager().getDrawableByName("icon_logout"));
                break;
        }


        holder.titleView.setText(item.title);
        // This tag is the position that onClick reads back; a row skipped above for a null item
        // keeps the tag from its earlier binding.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Taps are ignored while no listener is set; otherwise the Integer tag from the last
            // bind is unboxed and passed on as the position.
            int index = (Integer) v.getTag();
            itemClickListener.onItemClick(v, index);
        }
    }

    public void setItemClickListener(UserCenterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
