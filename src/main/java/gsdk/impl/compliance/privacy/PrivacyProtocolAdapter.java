/*
 * Fills a RecyclerView list of privacy-notice strings, one TextView row per item. Row 0 is
 * replaced by resource text in which the bracketed user-protocol and privacy-policy labels become
 * clickable spans. Row 1 is replaced by the first-item resource text with its location phrase in
 * bold. Later rows show their string as given. retainMode picks the alternate row-0 body and drops
 * the bold on row 1. A link click builds a one-entry PrivacyProtocolInfo list with a URL from
 * ICloudService and opens NBPrivacyProtocolDialog on the held activity's UI thread.
 */
package gsdk.impl.compliance.privacy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.impl.privacy.R;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.NBPrivacyProtocolDialog;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PrivacyProtocolAdapter extends RecyclerView.Adapter<PrivacyProtocolAdapter.PrivacyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by the constructor argument; getItemCount and bindItem read it, so the list passed
     * in must be non-null.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Source of the application context for string resources, and host of the protocol dialog.
     */
    private Activity activity;
    /**
     * True selects the retain body for row 0 and unbolded text for row 1.
     */
    private boolean retainMode;

    public PrivacyProtocolAdapter(Activity activity, List<String> items, boolean retainMode) {
        this.items = items;
        this.retainMode = retainMode;
        this.activity = activity;
    }

    @Override
    public PrivacyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When PatchProxy.proxy returns a result, its value is returned in place of the normal
        // path; most methods here repeat this check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "40de55d01ea4e6f9d10f9b0c0693f072");
        if (proxy != null) {
            return (PrivacyViewHolder) proxy.result;
        }
        return createItemHolder(parent ,viewType);
    }

    public PrivacyViewHolder createItemHolder(ViewGroup parent, int viewType){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "40de55d01ea4e6f9d10f9b0c0693f072");
        if (proxy != null) {
            return (PrivacyViewHolder) proxy.result;
        }
        // Inflated without attaching (false), because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_protection, parent, false);
        return new PrivacyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrivacyViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "37458cbf0e144e1b7224b13e5967f52e") != null) {
            return;
        }
        bindItem(holder , position);
    }

    public void bindItem(PrivacyViewHolder holder, int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "752a8fb645f2f92d1ecf16a433486a77") != null) {
            return;
        }
        String content = items.get(position);
        // Padding is set on both branches because holders are recycled: a holder first used for
        // row 0 gets its inflated padding back from the saved values when reused lower down.
        if (position == 0) {
            holder.content.setPadding(0, 0, 0, 0);
        } else {
            holder.content.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
        }
        // Position picks the content: 0 gets the linked protocol text, 1 the bolded location text,
        // any other position the raw item string. The list strings at 0 and 1 are read but not
        // shown.
        if (items != null && position == 0) {
            setProtocolText(holder.content);
        }
        else if (items != null && position == 1) {
            highlightLocation(holder.content);
        }
        else {
            holder.content.setText(content);
        }
    }

    private void highlightLocation(TextView holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, "5e07cea723aee413eedda52c44d51c6a") != null) {
            return;
        }
        //返回尝试模式不加粗
        if(retainMode){
            holder.setText(activity.getApplicationContext().getResources().getString(R.string.gsdk_privacy_protection_item_first));
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        String first = applicationContext.getResources().getString(R.string.gsdk_privacy_protection_item_first);
        String content = applicationContext.getResources().getString(R.string.gsdk_privacy_location);
        // Spannable copy of the resource text so a style span can be attached to part of it.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(first);
        // Bolds the first occurrence of the location phrase. For example, a 4-char phrase at index
        // 12 gets a bold span over [12,16). The phrase must occur in the text, because indexOf
        // gives -1 otherwise and setSpan rejects a negative start.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), first.indexOf(content), first.indexOf(content) + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(spannable);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9110791e73fe49451dd6289b9922a805");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // The count includes rows 0 and 1 even though their list strings are replaced by resource
        // text.
        return items.size();
    }

    /**
     * Non-static inner holder that caches the TextView and the padding it was inflated with.
     */
    public class PrivacyViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        int padLeft, padTop, padRight, padBottom;
        public PrivacyViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
            // Padding is captured once at construction, so bindItem can restore it after row 0
            // zeroed it.
            padLeft = content.getPaddingLeft();
            padTop = content.getPaddingTop();
            padRight = content.getPaddingRight();
            padBottom = content.getPaddingBottom();
        }
    }

    private void setProtocolText(TextView holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, "591389d94c92b45340d999f45ce95c28") != null) {
            return;
        }
        // With no activity there is no context for resources, so the TextView keeps whatever text
        // it had before.
        if (activity == null) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        String first;
        // The body is the item_forth string normally and the retain string in retainMode; both
        // must contain the two bracketed labels built below.
        if(!retainMode){
           first = applicationContext.getResources().getString(R.string.gsdk_privacy_protection_item_forth);
        }
        else {
            first = applicationContext.getResources().getString(R.string.gsdk_privacy_retain);
        }
        // Appends a zero-width space (U+200B), so a link span that ended at the last index no
        // longer touches the end of the text.
        first = first + "\u200B";
        String userProtocolTitle = applicationContext.getResources().getString(R.string.gsdk_privacy_protection_user_protocol);
        // Visible link label: the title wrapped in the left and right title-number strings. This
        // exact label is what indexOf looks for in the body.
        String userProtocolName = new StringBuffer().append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_left)).append(userProtocolTitle).append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_right)).toString();

        String privacyTitle = applicationContext.getResources().getString(R.string.gsdk_privacy_protection_privacy_policy);
        String privacyName = new StringBuffer().append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_left)).append(privacyTitle).append(applicationContext.getResources().getString(R.string.gsdk_privacy_title_number_right)).toString();

        Spannable spannable = Spannable.Factory.getInstance().newSpannable(first);

        // Span ends come from the wrapped label lengths, not from the bare titles.
        int userLength = userProtocolName.length();
        int privacyLength = privacyName.length();
        // One-entry list for the dialog, holding the bare title and the user-protocol URL fetched
        // from ICloudService while binding; the click listener captures it.
        ArrayList<PrivacyProtocolInfo> infos = new ArrayList<>();
        PrivacyProtocolInfo protocolInfo = new PrivacyProtocolInfo();
        protocolInfo.title = userProtocolTitle;
        protocolInfo.url = ModuleManager.INSTANCE.getService(ICloudService.class).userProtocolUrl();
        infos.add(protocolInfo);
        try {
            // User-protocol span from the label's index to index plus length; for example, a
            // 6-char label at index 20 covers [20,26). Any exception, including a label missing
            // from the body, lands in the catch below before setText runs.
            spannable.setSpan(new HyperlinkClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "03da3ae580942a93d76b626e775981a1") != null) {
                        return;
                    }
                    // Uses the adapter's held activity, not the clicked view's context.
                    showProtocolDialog(PrivacyProtocolAdapter.this.activity, infos);
                }
            }, applicationContext.getResources().getColor(R.color.gsdk_main_privacy_color_press_purple), false), first.indexOf(userProtocolName), first.indexOf(userProtocolName) + userLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ArrayList<PrivacyProtocolInfo> infos1 = new ArrayList<>();
            PrivacyProtocolInfo protocolInfo1 = new PrivacyProtocolInfo();
            protocolInfo1.title = privacyTitle;
            protocolInfo1.url = ModuleManager.INSTANCE.getService(ICloudService.class).privatePolicyUrl();
            infos1.add(protocolInfo1);
            // Privacy-policy span; its click goes through openProtocolDialog, which ends in the
            // same showProtocolDialog path as the first span.
            spannable.setSpan(new HyperlinkClickableSpan(v -> {
                openProtocolDialog(infos1, v);
            }, applicationContext.getResources().getColor(R.color.gsdk_main_privacy_color_press_purple), false), first.indexOf(privacyName), first.indexOf(privacyName) + privacyLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // A transparent highlight colour means a tapped link shows no selection background.
            holder.setHighlightColor(applicationContext.getResources().getColor(android.R.color.transparent));
            holder.setText(spannable);
            // Without LinkMovementMethod the clickable spans would not receive taps.
            holder.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            PrivacyLogger2.error("readProtocol", "privacy protection adapter:"+e);
        }
    }

    private void openProtocolDialog(ArrayList<PrivacyProtocolInfo> infos, View v) {
        if (PatchProxy.proxy(new Object[]{infos, v}, this, changeQuickRedirect, false, "791a0284e1d92904f4f6facc394b9ceb") != null) {
            return;
        }
        showProtocolDialog(activity, infos);
    }

    /**
     * Wraps the list under the key protocol_info and shows NBPrivacyProtocolDialog with it.
     * Nothing happens if the activity is null or finishing.
     */
    public void showProtocolDialog(Activity activity, ArrayList<PrivacyProtocolInfo> infos) {
        if (PatchProxy.proxy(new Object[]{activity, infos}, this, changeQuickRedirect, false, "38e394baf3eec4032497af44c9dc2286") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Stored as Serializable: ArrayList and PrivacyProtocolInfo are both Serializable.
        bundle.putSerializable("protocol_info", infos);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Posting to the UI thread lets a caller on any thread request the dialog; the runnable
        // captures both the activity and the bundle.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dcb3295ec6b036a0756fc037c4ca37a8") != null) {
                    return;
                }
                NBPrivacyProtocolDialog protocolDialog = new NBPrivacyProtocolDialog();
                protocolDialog.show(activity, bundle);
            }
        });
    }
}
