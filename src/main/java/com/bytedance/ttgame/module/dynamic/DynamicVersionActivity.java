/*
 * Shows, for each dynamic module rule, the module name, its preinstalled bundle version, its
 * online version and its downgrade flag. onCreate displays a loading text, reads the preinstalled
 * versions from asset bundle.json files, and then requests the module rules from
 * DynamicModuleManager. On success, showBundleList asks IRNEngineService for the local bundle
 * version list. On the UI thread, it then replaces the text with a ListView built from the rules
 * and both version sources. The preload map is captured by the anonymous callbacks, so statusText
 * is the only field holding state.
 */
package com.bytedance.ttgame.module.dynamic;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.dynamic.impl.R;
import com.bytedance.ttgame.module.dynamic.monitor.DynamicBundleVersion;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.dynamic.DEFAULT.DynamicModuleManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class DynamicVersionActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set as the content view in onCreate; it shows "loading" until the list replaces it, or "no
     * bundle found" when there are no rules.
     */
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy returns a result, the whole body, including super.onCreate, is skipped;
        // the other PatchProxy checks in this file follow the same early-return pattern.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2afd6b3aa54977e5f0452d08712f7aa7") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        statusText = new TextView(this);
        statusText.setText("loading");
        this.setContentView(statusText);

        // Preinstalled versions are read synchronously before the rules request starts, so the map
        // is complete by the time any callback uses it.
        final HashMap<String, String> versions = loadBundleVersions();

        // On success, the rule list goes straight to showBundleList together with the preload map.
        DynamicModuleManager.getInstance().getModuleRules(new ModulesCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<HashMap<String, Object>> bundleList) {
                if (PatchProxy.proxy(new Object[]{bundleList}, this, changeQuickRedirect, false, "f49260bba2375d3d2e83e5965b36bce0") != null) {
                    return;
                }
                showBundleList(bundleList, versions);
            }

            // A failure does nothing, so the screen keeps showing "loading".
            @Override
            public void onfailed(String s) {

            }
        }, false);
    }


    /**
     * Builds a map from each react asset directory name to its version, read from that directory's
     * bundle.json. For example, a project "home" whose JSON has an empty version maps "home" to
     * "0.0".
     */
    HashMap<String, String> loadBundleVersions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "36ae4f8151c1174046061c0976a9c167");
        if (result != null) {
            // A patched result replaces the asset scan and is cast to the map type unchecked.
            return (HashMap<String, String>) result.result;
        }
        HashMap<String, String> versions = new HashMap<>();
        AssetManager assetManager = this.getAssets();
        try {
            String[] projects = assetManager.list("react");
            // With no react asset entries, the empty map is returned and every row later shows a
            // preinstalled version of null.
            if (projects == null || projects.length == 0) {
                return versions;
            }
            for (int i = 0; i < projects.length; i++) {
                // The path takes the form react/<project>/bundle.json.
                String curBundelJson = "react" + File.separator + projects[i] + File.separator + "bundle.json";
                StringBuilder sb = new StringBuilder();
                // try-with-resources closes the reader even if reading fails; lines are joined
                // with no separator before parsing.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(curBundelJson)))) {
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                // An empty file adds no entry for that project.
                if (!TextUtils.isEmpty(sb.toString())) {
                    DynamicBundleVersion dynamicBundleVersion = new Gson().fromJson(sb.toString(), DynamicBundleVersion.class);
                    // A missing or empty version field defaults to "0.0".
                    if (TextUtils.isEmpty(dynamicBundleVersion.version)) {
                        dynamicBundleVersion.version = "0.0";
                    }
                    versions.put(projects[i], dynamicBundleVersion.version);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a directory without bundle.json or unparsable JSON, ends the
            // whole loop; entries read before it stay in the returned map.
            e.printStackTrace();
        }
        return versions;
    }

    /**
     * Renders the rule list; each bundle map is expected to carry a String "module_name" and a
     * Boolean "downgrade", which getView casts directly.
     */
    void showBundleList(final List<HashMap<String, Object>> bundles, final HashMap<String, String> preloadVersions) {
        if (PatchProxy.proxy(new Object[]{bundles, preloadVersions}, this, changeQuickRedirect, false, "19078fdded67a7e852223c5e153b436e") != null) {
            return;
        }
        // A null or empty rule list shows a message and skips the version request entirely.
        if (bundles == null || bundles.size() == 0) {
            statusText.setText("no bundle found");
            return;
        }

        // The local version list arrives through a callback, and the adapter is built and attached
        // only once it does.
        ModuleManager.INSTANCE.getService(IRNEngineService.class).updateLocalBundleVersion(new BundleVersionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(final List<HashMap<String, String>> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "e007f972c75a7f93fbed6729ac23f21a") != null) {
                    return;
                }

                // The thread this callback runs on is not fixed here, so view creation and
                // setContentView are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f660581d1c9237ca70a4028f52ababe1") != null) {
                            return;
                        }
                        ListView listView = new ListView(DynamicVersionActivity.this);
                        listView.setAdapter(new BaseAdapter() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public int getCount() {
                                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e50105ff30ac3aa98f3f1ef804011752");
                                if (result != null) {
                                    return (Integer) result.result;
                                }
                                // One row per rule entry; rows read bundles by position directly,
                                // which is why getItem and getItemId return fixed values.
                                return bundles.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return 0;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "3d285a6b6e35b46221561f22c7b09e50");
                                if (result != null) {
                                    return (View) result.result;
                                }
                                // A row is inflated from R.layout.bundle_version only when the
                                // ListView offers no recycled view; both branches log the
                                // position.
                                if (convertView == null) {
                                    Log.i("info:", "没有缓存，重新生成" + position);
                                    convertView = getLayoutInflater().inflate(R.layout.bundle_version, null);
                                } else {
                                    Log.i("info:", "有缓存，不需要重新生成" + position);
                                }
                                // Rows are indexed by position into the rule list, not into the
                                // version list.
                                HashMap<String, Object> bundle = bundles.get(position);
                                final String moduleName = (String) bundle.get("module_name");
                                // The downgrade flag is unboxed from the map entry. A module
                                // missing from preloadVersions gets null, which is shown as the
                                // text "null".
                                boolean degrade = (boolean) bundle.get("downgrade");
                                ((TextView) convertView.findViewById(R.id.tv_moduleName)).setText(moduleName);
                                ((TextView) convertView.findViewById(R.id.tv_bundleVersion_preload)).setText("预装版本: " + preloadVersions.get(moduleName));
                                // Online version of the first entry whose channel matches this module
                                String onlineVersion = "";
                                // With a null or empty list, the online version stays "". With
                                // entries channel a/version 1.2 and channel a/version 1.3, module
                                // a shows "1.2".
                                if (list != null && list.size() > 0) {
                                    for (HashMap<String, String> map : list) {
                                        if (moduleName.equals(map.get("channel"))) {
                                            onlineVersion = map.get("version");
                                            break;
                                        }
                                    }
                                }
                                ((TextView) convertView.findViewById(R.id.tv_bundleVersion_data)).setText("线上版本: " + onlineVersion);
                                ((TextView) convertView.findViewById(R.id.tv_degrade)).setText("是否降级 : " + degrade);
                                // The same view, refreshed with this row's texts, is handed back
                                // for reuse.
                                return convertView;
                            }
                        });
                        // Replaces the loading TextView with the list.
                        setContentView(listView);
                    }
                });
            }
        });
    }

}
