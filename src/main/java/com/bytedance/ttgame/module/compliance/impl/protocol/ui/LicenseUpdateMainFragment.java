/*
 * License update screen shown inside LicenseUpdateActivity: it lists three update notices through
 * a ProtocolAdapter in update mode and offers agree, disagree and close buttons. Agreeing clears
 * two stored flags, finishes the hosting activity without an exit animation and posts a
 * ProtocolManageEvent with hasAgreed true and OPEN_LICENSE_TYPE through EventBus. Disagreeing
 * opens the adapter's retain dialog and leaves the screen open. Showing the screen and each button
 * choice are logged through ProtocolLogger with first argument 1.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.compliance.protocol.ProtocolAdapter;
import gsdk.impl.compliance.protocol.ProtocolLogger;
import gsdk.impl.compliance.protocol.ProtocolLogger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LicenseUpdateMainFragment extends BaseFragment implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private ProtocolAdapter adapter;
    private Button disagreeButton;
    private Button agreeButton;

    @Override
    public int getRootResId() {
        // Points at the activity's navigation host id, matching the container
        // LicenseUpdateActivity looks up.
        return R.id.activity_license_update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "47e13094c940cdef4db7120e8bcee4d8");
        if (proxyResult != null) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1a26fa613b79edff9e7f800cb839beac");
        if (patchProxyResult != null) {
            return (View) patchProxyResult.result;
        }
        // Only an exact sensorPortrait orientation picks the portrait layout; a missing config or
        // any other value, e.g. sensorLandscape or an empty string, falls back to the landscape
        // layout.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                && "sensorPortrait".equals(
                                ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                        .getSdkConfig().screenOrientation)) {
            return inflater.inflate(R.layout.fragment_license_update, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_license_update_land, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0a2a16037ceda669b0aec8fad8c07afb");
        if (patchProxyResult != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(R.id.img_close);
        // This fragment is the click listener for all three buttons; onClick tells them apart by
        // view id.
        closeButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerview);
        disagreeButton = view.findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener(this);
        agreeButton = view.findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);
        // Logged each time the view is created, so a recreated view logs another show.
        ProtocolLogger.logPopProtocolShow(1);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "960e20dc2c7ecbb72d12f4b8ef5c0808");
        if (patchProxyResult != null) {
            return;
        }
        // Must run after the views are found because it configures recyclerView; the adapter
        // stored here is what the disagree branch of onClick later uses.
        adapter = new ProtocolAdapter(getActivity(), getUpdateItems(), ProtocolAdapter.modeUpdate);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private List<String> getUpdateItems() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "cf11fd628c8e3c839158a8edcaaff372");
        if (patchProxyResult != null) {
            return (List<String>) patchProxyResult.result;
        }
        // List order is display order (first, middle, then end item), read from string resources
        // of the attached activity.
        ArrayList<String> updateItems = new ArrayList<>();
        updateItems.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_item_first));
        updateItems.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_item_mid));
        updateItems.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_item_end));
        return updateItems;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "463ec75f0d124ce51d684076308862ea");
        if (patchProxyResult != null) {
            return;
        }
        // The close button registered in onViewCreated has no branch below, so tapping it takes no
        // action here.
        int id = v.getId();
        if (id == R.id.btn_agree) {
            ProtocolLogger.logPopProtocolClick(1, 1);
            // Stores false for updateProtocolTag through SpUtil, using the application context
            // supplied by IMainInternalService.
            SpUtil.setSharedPreferences("updateProtocolTag", false, ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getAppContext());
            // apply writes the Login preferences asynchronously, so the value is visible in memory
            // at once but may reach disk after the activity has finished.
            getActivity().getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE)
                    .edit().putBoolean("key_cb_agree_protocol", false).apply();
            // Skips finishing when the activity is already finishing; overridePendingTransition(0,
            // 0) right after finish suppresses the exit animation, and any exception from it is
            // only logged.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
                try {
                    getActivity().overridePendingTransition(0, 0);
                } catch (Exception exception) {
                    ProtocolLogger2.errorFormat("PrivacyProtectionFragment", "", exception);
                }
            }
            // Posted whether or not the activity was finished above; subscribers receive hasAgreed
            // true and event type 6.
            EventBus.getDefault().post(new ProtocolManageEvent(true, ProtocolManageEvent.OPEN_LICENSE_TYPE));

        } else if (id == R.id.btn_disagree) {
            ProtocolLogger.logPopProtocolClick(1, 2);
            // Relies on adapter having been created in setupRecyclerView; the fragment stays open
            // and the dialog decides what follows.
            adapter.showLicenseRetainDialog(getActivity());

        }
    }
}
