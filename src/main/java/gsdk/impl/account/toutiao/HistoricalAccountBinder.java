/*
 * Binds stored UserInfoData records to rows of a multitype list of earlier accounts, each with an
 * optional login-platform icon, a display name, a last-login time and a recent marker. The binder
 * creates HistoricalAccountHolder rows that capture the click and delete listeners. The holder
 * sends taps on the delete icon to the delete listener and any other tap to the click listener,
 * both with the current adapter position. bindData picks the icon and the name, with extra rules
 * for the i18n flavor when userType is 1 and connect_infos lists linked accounts.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 会显示到界面上出来的用户信息
 */
public class HistoricalAccountBinder extends ItemViewBinder {
    public static ChangeQuickRedirect patchRedirect;
    private OnItemDeleteListener deleteListener;
    private OnItemClickListener2 clickListener;
    private Activity activity;

    public HistoricalAccountBinder(OnItemClickListener2 clickListener, OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        this.clickListener = clickListener;
    }

    public HistoricalAccountBinder(OnItemClickListener2 clickListener, OnItemDeleteListener deleteListener, Activity activity) {
        this.deleteListener = deleteListener;
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent}, this, patchRedirect, false, "91376d8290a3e51737ea20f5ccca01ea");
        if(result != null){
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(inflater, parent);
    }

    /**
     * Listeners are handed to each holder at creation, so the constructor's listeners apply to
     * every row.
     */
    protected HistoricalAccountHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent}, this, patchRedirect, false, "91376d8290a3e51737ea20f5ccca01ea");
        if(result != null){
            return (HistoricalAccountHolder) result.result;
        }
        View itemView = inflater.inflate(R.layout.item_historical_account, parent, false);
        return new HistoricalAccountHolder(itemView, clickListener, deleteListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        if(PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect, false, "43b4e68565fbd49380e53bc9f57a22ff") != null){
            return;
        }
        // The casts assume the binder is registered for UserInfoData items and that its holders
        // come from createHolder.
        bindData((HistoricalAccountHolder) holder, (UserInfoData) item);
    }

    protected void bindData(@NonNull HistoricalAccountHolder holder, @NonNull UserInfoData item) {
        if(PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect, false, "2c4eec3aec80704dba2dbc23b08b598b") != null){
            return;
        }
        Context context = holder.itemView.getContext();
        Drawable loginImg;
        // Icon choice for the i18n flavor with userType 1: with two connect_infos entries, the
        // last entry's user_type picks the icon; with exactly one entry and a non-empty
        // accountCode, type 100 is used instead; with no entries, item.userType is used as in
        // every other case.
        if(FlavorUtilKt.isI18nFlavor() && item.userType == 1){
            if (item.connect_infos != null && item.connect_infos.size() > 0){
                if (item.connect_infos.size() == 1 && !TextUtils.isEmpty(item.accountCode)){
                    loginImg = LoginPlatformUtil.getIconIdByUserType(context,100);
                }else {
                    loginImg = LoginPlatformUtil.getIconIdByUserType(context, item.connect_infos.get(item.connect_infos.size()-1).user_type);
                }
            }else {
                loginImg = LoginPlatformUtil.getIconIdByUserType(context, item.userType);
            }
        }else {
            loginImg = LoginPlatformUtil.getIconIdByUserType(context, item.userType);
        }
        // The icon is set only in the i18n flavor because only then does the holder look up
        // iconView. A null drawable leaves whatever icon the recycled row already had.
        if(FlavorUtilKt.isI18nFlavor() && loginImg != null){
            holder.iconView.setImageDrawable(loginImg);
        }
        // The login time is always formatted with Locale.ENGLISH, whatever the device locale, and
        // then inserted into the localized last-login template.
        holder.lastLoginView.setText(String.format(context.getString(R.string.gsdk_account_last_login_time),
                DateUtils2.formatDateLocale(item.loginTime,Locale.ENGLISH)));
        // Name rules: userType 2 shows the mobile number, or the nickname when mobile is empty. In
        // the i18n flavor, userType 1 with linked accounts shows the last linked account's
        // nickname. Every other case shows nickname.
        if (item.userType == 2){
            if (TextUtils.isEmpty(item.mobile)){
                holder.nicknameView.setText(item.nickname);
            }else {
                holder.nicknameView.setText(item.mobile);
            }
        }else if(FlavorUtilKt.isI18nFlavor() && item.userType == 1 && item.connect_infos != null && item.connect_infos.size() > 0){
            holder.nicknameView.setText(item.connect_infos.get(item.connect_infos.size()-1).nickname);
        }else {
            holder.nicknameView.setText(item.nickname);
        }
        // Only the row at adapter position 0 is marked recent. Both branches set the visibility
        // because holders move between positions.
        if (holder.getAdapterPosition() == 0) {
            holder.recentView.setVisibility(View.VISIBLE);
        } else {
            holder.recentView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row views and both listeners, and is itself the click listener for the whole row
     * and for its delete icon.
     */
    public static class HistoricalAccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        ImageView iconView;
        TextView nicknameView;
        TextView lastLoginView;
        ImageView deleteView;
        TextView recentView;
        OnItemDeleteListener deleteListener;
        OnItemClickListener2 clickListener;

        HistoricalAccountHolder(View itemView, OnItemClickListener2 clickListener, OnItemDeleteListener deleteListener) {
            super(itemView);
            // Outside the i18n flavor iconView stays null, and bindData only touches it in that
            // flavor.
            if(FlavorUtilKt.isI18nFlavor()){
                iconView = itemView.findViewById(R.id.img_icon);
            }
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            lastLoginView = itemView.findViewById(R.id.tv_last_login_time);
            deleteView = itemView.findViewById(R.id.img_delete_account);
            recentView = itemView.findViewById(R.id.tv_recently);
            this.deleteListener = deleteListener;
            this.clickListener = clickListener;
            deleteView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,"4076a37dd8eac94665ab36e21068ede4") != null)return;
            // Taps are told apart by view id. The delete icon goes to deleteListener when one is
            // set; any other tap, which comes from the row itself, goes to clickListener.
            if (v.getId() == R.id.img_delete_account) {
                if (deleteListener != null) {
                    // The position is read at tap time with getAdapterPosition rather than stored
                    // at bind time, so it follows inserts and removals.
                    deleteListener.onItemDelete(getAdapterPosition());
                }
            } else {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
