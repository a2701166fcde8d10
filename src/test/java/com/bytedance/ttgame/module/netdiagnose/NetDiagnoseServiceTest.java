/*
 * Fakes a connected Wi-Fi network with internet capability and one DNS server through the
 * connectivity manager's shadow, then registers the web view's bridges. It calls them as a page
 * would: getInfo synchronously, and resolveHostName and pingMethod asynchronously through run. run
 * turns the callback into a map and uses an empty map for an error, so a failed call shows up as
 * missing keys rather than a hang.
 */
package com.bytedance.ttgame.module.netdiagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import gsdk.impl.webview.DEFAULT.AuthPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A page's network diagnosis through the bridge commands the web view registers at start: the
 * device's network type and DNS server, a host's address, and a ping that gets no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnoseServiceTest {

    @Test
    public void theBridgeAnswersFromTheDeviceAndAFailedPingReportsNoConnection() throws Exception {
        Application app = SdkTestSetup.initWithAccountServer("http://127.0.0.1:9/");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected Wi-Fi network set here is what getInfo later reports as network_type 1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Capabilities and link properties are attached to the network that getActiveNetwork
        // returns once the network info above is set.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        LinkProperties link = new LinkProperties();
        link.setDnsServers(Arrays.asList(InetAddress.getByName("10.0.0.53")));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        AuthPlatform.getInstance().registerBridges();
        IWebViewService web = ModuleManager.INSTANCE.getService(IWebViewService.class);

        // getInfo takes no parameters, so null is passed, and the sync call returns its map
        // directly.
        Map info = web.handleWebSyncAction(app, 1, "getInfo", null);
        assertEquals(String.valueOf(info), "1", info.get("network_type"));
        // The DNS entry comes from the link properties set above.
        assertEquals("10.0.0.53", info.get("ipv4_dns"));

        Map<String, String> host = new HashMap<>();
        host.put("hostName", "localhost");
        // localhost resolves to the loopback address without any DNS server.
        assertEquals("127.0.0.1", run(web, app, "resolveHostName", host).get("ip_address"));

        Map<String, String> ping = new HashMap<>();
        // The .invalid top-level domain is reserved and never resolves, so the ping cannot reach
        // it. count 1 sends a single probe, and one lost out of one gives packet_loss 1.
        ping.put("hostName", "unreachable.invalid");
        ping.put("count", "1");
        Map pinged = run(web, app, "pingMethod", ping);
        assertEquals(String.valueOf(pinged), Boolean.FALSE, pinged.get("connect_result"));
        assertEquals(1f, pinged.get("packet_loss"));
    }

    private static Map run(IWebViewService web, Context context, String action, Map<String, String> params)
            throws InterruptedException {
        // Capacity one holds the single result. poll waits up to 20 seconds and returns null if
        // neither callback fires.
        BlockingQueue<Map> results = new ArrayBlockingQueue<>(1);
        web.handleWebAsyncAction(context, 1, action, params, new IWebAidlResultCallback() {
            @Override
            public void onResult(String name, Object result) {
                results.add((Map) result);
            }

            @Override
            public void onError(String name, GSDKError error) {
                // An error yields an empty map, so the caller's key lookups fail as mismatches
                // instead of the poll running out.
                results.add(new HashMap());
            }
        });
        return results.poll(20, TimeUnit.SECONDS);
    }
}
