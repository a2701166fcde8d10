/*
 * Shows the list of signed-in devices in a RecyclerView and forwards taps on each row's cancel
 * button to a DeviceItemClickListener. Whether the list is multi-package is decided once, in the
 * constructor, from whether the first device has an appName. That flag picks the row layout,
 * decides whether the app name view is looked up and chooses which app id is attached to a row.
 * Binding stores the data a click handler needs as tags on the cancel button, and removeItem keeps
 * those tags in step with row positions.
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class MultiDeviceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeviceViewHolder((DeviceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }

    public interface DeviceItemClickListener {
        void onItemClick(View view);
    }

    /**
     * The class is inner, not static, so its constructor can read multiPackage; appNameView stays
     * null in single-package mode and is only touched when the flag is set.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView titleView;
        TextView cancelView;
        TextView locationView;
        TextView lastTimeView;
        TextView appNameView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.device_tag);
            titleView = itemView.findViewById(R.id.device_title);
            cancelView = itemView.findViewById(R.id.cancel_authorization);
            lastTimeView = itemView.findViewById(R.id.device_lasttime_status);
            locationView = itemView.findViewById(R.id.device_location);
            if (multiPackage) {
                appNameView = itemView.findViewById(R.id.device_last_login_app_name);
            }
        }
    }

    private final List<DeviceInfo2> devices = new ArrayList<>();
    private DeviceItemClickListener itemClickListener = null;

    private boolean multiPackage = false;

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen; an empty list leaves multiPackage false.
     */
    public MultiDeviceAdapter(List<DeviceInfo2> devices) {
        this.devices.addAll(devices);
        if (!devices.isEmpty()) {
            multiPackage = !TextUtils.isEmpty(devices.get(0).appName);
        }
    }

    public DeviceViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
        int resId = multiPackage ? R.layout.item_multi_device_management_multi_package : R.layout.item_multi_device_management;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new DeviceViewHolder(itemView);
    }

    public void bindDeviceViewHolder(DeviceViewHolder holder, int position) {
        DeviceInfo2 info = devices.get(position);
        // A null entry is skipped, so the recycled row keeps showing its previous content.
        if (info == null) return;
        holder.titleView.setText(info.title);
        holder.lastTimeView.setText(info.lastLoginTime);
        holder.locationView.setText(info.location);
        if (multiPackage) {
            holder.appNameView.setText(info.appName);
        }
        // Both branches set the tag and cancel button visibility explicitly because holders are
        // reused for current and non-current rows alike.
        if (!info.isCurrent) {
            holder.tagView.setVisibility(View.GONE);
            holder.cancelView.setBackground(SkinManager.INSTANCE.getResourceManager().getDrawableByName("selector_button_click"));
            holder.cancelView.setTextColor(SkinManager.INSTANCE.getResourceManager().getColor("gsdk_base_theme_color"));
            holder.cancelView.setVisibility(View.VISIBLE);
            // The listener receives only the clicked view, so these tags are how it learns which
            // device, row, name, login time and app the tap refers to.
            holder.cancelView.setTag(R.id.device_id_key, info.deviceId);
            holder.cancelView.setTag(R.id.device_index, position);
            holder.cancelView.setTag(R.id.device_name, info.title);
            // The first seven characters of lastLoginTime are dropped before parsing; a shorter
            // string throws StringIndexOutOfBoundsException.
            holder.cancelView.setTag(R.id.last_login_time, DateUtils2.parseToTimestamp(info.lastLoginTime.substring(7)));
            // In single-package mode every row gets the running app's id, parsed from a string,
            // which throws NumberFormatException if it is not numeric.
            int loginAppId = multiPackage ? info.appId : Integer.parseInt(ModuleManager.INSTANCE.getService(IRocketCnApi.class).getAppId(ModuleManager.INSTANCE.getAppContext()));
            holder.cancelView.setTag(R.id.login_app_id, loginAppId);
            holder.cancelView.setOnClickListener(this);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            if (multiPackage) {
                holder.tagView.setBackground(SkinManager.INSTANCE.getResourceManager().getDrawableByName("shape_recent_account_bg_with_theme"));
            }
            holder.cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    public void setItemClickListener(DeviceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Indexes at or beyond the size are ignored, but a negative index still throws. Calling
     * notifyDataSetChanged after notifyItemRemoved rebinds the visible rows, so each device_index
     * tag matches the shortened list.
     */
    public void removeItem(int index) {
        if (devices.size() <= index) return;
        devices.remove(index);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }
}
