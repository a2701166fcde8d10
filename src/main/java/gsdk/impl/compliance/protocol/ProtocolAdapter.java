/*
 * Fills a RecyclerView list of protocol-notice strings whose layout depends on mode. Row 0 is
 * always bold and unpadded. In modeFirst row 0, and in modeUpdate row 1, is replaced by resource
 * text whose bracketed user-agreement and privacy-policy labels become clickable spans; other rows
 * show their item string. A link click builds a one-entry ProtocolInfo list, stores it with a
 * protocol_from marker on the activity's Intent, and asks IProtocolService to open the protocol
 * panel. showLicenseRetainDialog separately shows LicenseRetainDialog unless
 * NBDialogManagerKt.singleTask returns true for it.
 */
package gsdk.impl.compliance.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseRetainDialog;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;
import com.bytedance.ttgame.sdk.module.ui.NBDialogManagerKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ProtocolAdapter extends RecyclerView.Adapter<ProtocolAdapter.ProtocolViewHolder>  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> items = new ArrayList<>();
    private Activity activity;
    /**
     * Compared against modeUpdate and modeFirst; any other value shows every row as its plain item
     * string.
     */
    private int mode;
    /**
     * Read on each bind and each click rather than copied, so bindItem, setProtocolText and
     * openProtocolPanel2 all see the current static values.
     */
    public static int modeUpdate = 1;
    public static int modeFirst = 3;

    public ProtocolAdapter(Activity activity, List<String> items, int mode) {
        this.items = items;
        this.activity = activity;
        this.mode = mode;
    }
    @Override
    public ProtocolAdapter.ProtocolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A result from PatchProxy.proxy replaces the normal return value; most methods in this
        // class start with this check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "c59e186faeeeac248866b8b59b824ee9");
        if (proxy != null) {
            return (ProtocolAdapter.ProtocolViewHolder) proxy.result;
        }
        return createItemHolder(parent ,viewType);
    }

    public ProtocolAdapter.ProtocolViewHolder createItemHolder(ViewGroup parent, int viewType){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "c59e186faeeeac248866b8b59b824ee9");
        if (proxy != null) {
            return (ProtocolViewHolder) proxy.result;
        }
        // Inflated without attaching, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protocol_update, parent, false);
        return new ProtocolAdapter.ProtocolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProtocolAdapter.ProtocolViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "e1ce53af6db11c9e92f6feb79a999d5d") != null) {
            return;
        }
        bindItem(holder , position);
    }

    public void bindItem(ProtocolAdapter.ProtocolViewHolder holder, int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "708cc70f777ebe12491010f2237413c1") != null) {
            return;
        }
        String content = items.get(position);
        // Row 0 is drawn bold and unpadded. Other rows get back the typeface and padding saved in
        // the holder, which matters because holders are reused across positions.
        if (position == 0) {
            holder.content.setPadding(0, 0, 0, 0);
            holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.content.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
            holder.content.setTypeface(holder.typeface);
        }
        // && binds tighter than ||, so this reads (modeFirst and row 0) or (modeUpdate and row 1).
        // For example, mode 1 at position 0 shows the item string in bold, while mode 3 at
        // position 0 shows the linked text.
        if (items != null && (mode == modeFirst && position == 0 || mode == modeUpdate && position == 1)) {
            setProtocolText(holder.content);
        }
        else {
            holder.content.setText(content);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b61c905731628150f3f99098ca295cb7");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return items.size();
    }

    /**
     * Caches the TextView together with its inflated typeface and padding, so bindItem can restore
     * them.
     */
    public class ProtocolViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        Typeface typeface;
        int padLeft, padTop, padRight, padBottom;
        public ProtocolViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
            typeface = content.getTypeface();
            padLeft = content.getPaddingLeft();
            padTop = content.getPaddingTop();
            padRight = content.getPaddingRight();
            padBottom = content.getPaddingBottom();
        }
    }

    public void setProtocolText(TextView holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, "e72e51c2fc3dc19a98890e7b74a2d30a") != null) {
            return;
        }
        // Without an activity there is no context for resources, and the TextView keeps its
        // earlier text.
        if (activity == null) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        // modeUpdate uses the update_item_mid text; every other mode, modeFirst included, uses the
        // retain_item text. A zero-width space is then appended so the last link span does not end
        // the string.
        String update = mode == modeUpdate ? applicationContext.getResources().getString(R.string.gsdk_protocol_update_item_mid) : applicationContext.getResources().getString(R.string.gsdk_retain_item);
        update = update + "\u200B";
        String first = applicationContext.getResources().getString(R.string.gsdk_protocol_update_item_first);
        String userAgree = applicationContext.getResources().getString(R.string.gsdk_account_user_agree);
        // Link label built by wrapping the title in the left and right title-number strings. It
        // must appear verbatim in the body, or indexOf gives -1 and setSpan throws into the catch
        // below.
        String userAgreeNumber = new StringBuffer().append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_left)).append(userAgree).append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_right)).toString();

        String privacyTitle = applicationContext.getResources().getString(R.string.gsdk_account_privacy_policy);
        String privacyTitleNumber = new StringBuffer().append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_left)).append(privacyTitle).append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_right)).toString();

        Spannable spannable = Spannable.Factory.getInstance().newSpannable(update);

        int userAgreeLength = userAgreeNumber.length();
        int privacyLength = privacyTitleNumber.length();
        // One-entry list captured by the first click listener; the URL is fetched from
        // ICloudService while binding.
        ArrayList<ProtocolInfo> infos = new ArrayList<>();
        ProtocolInfo protocolInfo = new ProtocolInfo();
        protocolInfo.protocolTitle = userAgree;
        protocolInfo.protocolUrl = ModuleManager.INSTANCE.getService(ICloudService.class).userProtocolUrl();
        infos.add(protocolInfo);
        try {
            if(mode == modeFirst){
                // In modeFirst the whole text is bold: a string's indexOf of itself is 0, so the
                // span runs from 0 to the full length, zero-width space included.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), update.indexOf(update.toString()), update.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // User-agreement span from the label's index to index plus length; for example, a
            // 5-char label at index 8 covers [8,13).
            spannable.setSpan(new HyperlinkClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "efd13ad0f15f8bb0b66c7a13138b7d0e") != null) {
                        return;
                    }
                    openProtocolPanel2(ProtocolAdapter.this.activity, infos);
                }
            }, applicationContext.getResources().getColor(R.color.gsdk_account_color_press_purple), false), update.indexOf(userAgreeNumber), update.indexOf(userAgreeNumber) + userAgreeLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ArrayList<ProtocolInfo> infos1 = new ArrayList<>();
            ProtocolInfo protocolInfo1 = new ProtocolInfo();
            protocolInfo1.protocolTitle = privacyTitle;
            protocolInfo1.protocolUrl = ModuleManager.INSTANCE.getService(ICloudService.class).privatePolicyUrl();
            infos1.add(protocolInfo1);
            // Privacy-policy span; its click goes through openProtocolDialog into the same
            // openProtocolPanel2 path.
            spannable.setSpan(new HyperlinkClickableSpan(v -> {
                openProtocolDialog(infos1, v);
            }, applicationContext.getResources().getColor(R.color.gsdk_account_color_press_purple), false), update.indexOf(privacyTitleNumber), update.indexOf(privacyTitleNumber) + privacyLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.setText(spannable);
            if (mode == modeFirst) {
                // modeFirst also centres the text and sets its size to 16, in scaled pixels by
                // default.
                holder.setGravity(Gravity.CENTER);
                holder.setTextSize(16.0f);
            }
            // LinkMovementMethod is what lets the clickable spans receive taps.
            holder.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            // Errors are logged and swallowed; if one happens before setText, the row keeps its
            // earlier text.
            ProtocolLogger2.error("readProtocol", "privacy protection adapter:"+e);
        }
    }

    private void openProtocolDialog(ArrayList<ProtocolInfo> infos, View v) {
        if (PatchProxy.proxy(new Object[]{infos, v}, this, changeQuickRedirect, false, "b0be60bbcb431a67a2dd9b0097b0aba5") != null) {
            return;
        }
        openProtocolPanel2(activity, infos);
    }

    /**
     * Writes protocol_from (the modeFirst value) and the info list into the activity's own Intent,
     * then calls IProtocolService.openProtocolPanel with that activity and null. The list travels
     * only as Intent extras, not as a call argument.
     */
    public void openProtocolPanel2(Activity activity, ArrayList<ProtocolInfo> infos) {
        if (PatchProxy.proxy(new Object[]{activity, infos}, this, changeQuickRedirect, false, "39c46c20d618a4175cb7610d4718b821") != null) {
            return;
        }
        // getIntent returns the Intent that started the activity, and the extras are added to it
        // in place, so they persist on it.
        Intent intent = activity.getIntent();
        intent.putExtra("protocol_from", modeFirst);
        intent.putExtra("protocol_info", infos);
        ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(activity,null);
    }


    /**
     * Returns early for a null or finishing activity, or when NBDialogManagerKt.singleTask returns
     * true for the name LicenseRetainDialog; otherwise creates and shows a new dialog.
     */
    public void showLicenseRetainDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "a68da101e58389b830090895a92076c5") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(NBDialogManagerKt.singleTask("LicenseRetainDialog")){
            return ;
        }
        LicenseRetainDialog dialog = new LicenseRetainDialog();
        dialog.show(activity);
    }

}
