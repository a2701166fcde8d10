/*
 * Shows a privacy-protection screen with a list of text items and agree and disagree buttons.
 * onCreate reads an optional "contentText" argument, onCreateView inflates a portrait or landscape
 * layout based on the SDK config, and onViewCreated binds the buttons and builds the list. The
 * list is built from contentText, so onCreate must run before onViewCreated. Agreeing stores a
 * preference flag, finishes the host activity without an animation and posts a PrivacyFlag(true)
 * event on the default EventBus; disagreeing opens a PrivacyRetainDialog. Each method runs its own
 * body only when PatchProxy.proxy returns null.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.compliance.impl.privacy.R;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.compliance.privacy.PrivacyFlag;
import gsdk.impl.compliance.privacy.PrivacyLogger;
import gsdk.impl.compliance.privacy.PrivacyLogger2;
import gsdk.impl.compliance.privacy.PrivacyProtocolAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PrivacyProtectionFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PrivacyProtocolAdapter adapter;
    /**
     * Stays null when there are no arguments or no such key; a null or empty value makes getItems
     * use the default resource strings instead.
     */
    private String contentText;
    private Button agreeButton;
    private TextView disagreeButton;
    private RecyclerView recyclerView;

    @Override
    public int getRootResId() {
        return R.id.nav_host_fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "74944d0c21ba82c698638aa2523897bc") == null) {
            super.onCreate(bundle);
            if (getArguments() != null) {
                this.contentText = getArguments().getString("contentText");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "05e60ba1a71bc618968239196c9d46e3");
        // Only the exact string "sensorPortrait" selects the portrait layout; any other
        // orientation value, including null, falls through to the landscape layout. Calling equals
        // on the literal avoids a null dereference.
        return proxy != null ? (View) proxy.result : "sensorPortrait".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation) ? layoutInflater.inflate(R.layout.gsdk_main_fragment_privacy_protection, viewGroup, false) : layoutInflater.inflate(R.layout.gsdk_main_fragment_privacy_protection_land, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, "2ded8cc9507c5fbd71aa62b7082d05d0") == null) {
            super.onViewCreated(view, bundle);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            this.disagreeButton = (TextView) view.findViewById(R.id.btn_disagree);
            // Both buttons share this fragment as their click listener, and onClick tells them
            // apart by view id.
            this.disagreeButton.setOnClickListener(this);
            this.agreeButton = (Button) view.findViewById(R.id.btn_agree);
            this.agreeButton.setOnClickListener(this);
            // Called only after recyclerView has been assigned above, because initRecyclerView
            // configures it.
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "05dbefaf5d628436bf6a84963c8d49d3") == null) {
            // getItems dereferences getActivity() without a null check, so the fragment must be
            // attached when this runs.
            this.adapter = new PrivacyProtocolAdapter(getActivity(), getItems(), false);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    private List<String> getItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3605d20adbd4160475d3b1f15fac46e");
        if (proxy != null) {
            return (List) proxy.result;
        }
        // The list always starts with the item_forth string. When contentText is null or empty,
        // the item_first through item_fourth strings follow, giving five entries. Otherwise
        // contentText alone follows: a contentText of "X" gives [item_forth, "X"].
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_forth));
        if (TextUtils.isEmpty(this.contentText)) {
            arrayList.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_first));
            arrayList.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_second));
            arrayList.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_third));
            arrayList.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_fourth));
        } else {
            arrayList.add(this.contentText);
        }
        return arrayList;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "df59bf9dadda996eb8af3d3b590aea55") == null) {
            int id = view.getId();
            if (id == R.id.btn_agree) {
                PrivacyLogger.logButtonClick("pipl", "agree_and_continue");
                // The preference is written before the activity check below, so it is set even
                // when the activity is already finishing.
                SpUtil.setSharedPreferences("is_agree_privacy_protection", true, getActivity());
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                    // Calling overridePendingTransition(0, 0) right after finish suppresses the
                    // exit animation. Any exception is only logged, so the event below is still
                    // posted.
                    try {
                        getActivity().overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        PrivacyLogger2.INSTANCE.errorFormat("PrivacyProtectionFragment", "", e);
                    }
                }
                // Posted whether or not the activity was finished here, so subscribers learn of
                // the consent in either case.
                EventBus.getDefault().post(new PrivacyFlag(true));
            } else if (id == R.id.btn_disagree) {
                PrivacyLogger.logButtonClick("pipl", "refused");
                // requireNonNull throws NullPointerException when the fragment has no activity,
                // rather than passing null to the dialog.
                new PrivacyRetainDialog().show((Activity) Objects.requireNonNull(getActivity()));
            }
        }
    }
}
