/*
 * Each list method builds a call through api(), adding the user's token for role queries, and
 * hands it to request, which turns every outcome into one onSuccess or onFail when a callback is
 * given. Overloads without appId or roleTypeVerify pass 0 and null, which the query leaves out.
 * Pings run one server at a time on a single-thread executor, and onRelease swaps that executor
 * for a fresh one.
 */
package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerZone;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import gsdk.impl.main.DEFAULT.ErrorMessages;

/**
 * Server and role lists come from the SDK server (GET gsdk/gameinfo/...); the answers reach the
 * callback on the main thread, failures as the SDK's errors. Pinging is done here: a timed TCP
 * connect to each server's ping address.
 */
public class GameInfoService implements IGameInfoService {
    /**
     * Used both for an empty ping list and for a server whose ping failed.
     */
    static final int NO_SERVER = -1;
    /** Server codes for an empty list, a failed answer and a request that got none. */
    private static final int SERVER_LIST_EMPTY = -1601;
    private static final int SERVER_ERROR = -5000;
    private static final int NETWORK_ERROR = -133001;
    /**
     * Timeout for each connect attempt, used when pingServerList is given none.
     */
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * A single worker, so batches queued by several pingServerList calls run one after another in
     * call order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static GameInfoApi api() {
        // Builds a new Retrofit client for the SDK server for each request.
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(GameInfoApi.class);
    }

    /** The signed-in user's token, which the role lists are asked for with. */
    private static String token() {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Without the config service the token is null, and the role queries go out without one.
        return config == null ? null : config.getTtToken();
    }

    private static Long appId(double appId) {
        // Ids of zero or less become null so the query drops app_id; any fraction is cut, so
        // 1234.9 becomes 1234.
        return appId > 0 ? (long) appId : null;
    }

    private static boolean noZones(List<ServerZone> zones) {
        // A null list counts as empty, so it fails the same way an empty one does.
        return zones == null || zones.isEmpty();
    }

    /** Runs the request; an answer whose code is not 0, or whose zone list is empty where emptyWhen says so, fails. */
    private static <T> void request(Call<GameInfoResponse<T>> call, final GetGameInfoCallback callback,
                                    final Predicate<T> emptyWhen) {
        call.enqueue(new Callback<GameInfoResponse<T>>() {
            @Override
            public void onResponse(Call<GameInfoResponse<T>> c, SsResponse<GameInfoResponse<T>> response) {
                // With no callback the answer is dropped, though the request itself still runs.
                if (callback == null) {
                    return;
                }
                // An HTTP error status gives no body, so it is reported as SERVER_ERROR with text
                // such as "HTTP 502".
                GameInfoResponse<T> body = response.isSuccessful() ? response.body() : null;
                if (body == null) {
                    callback.onFail(ErrorMessages.Companion.toGSDKError(SERVER_ERROR, "HTTP " + response.code(), null));
                } else if (!body.isSuccess()) {
                    // The server's own code and message are passed on.
                    callback.onFail(ErrorMessages.Companion.toGSDKError(body.code, body.message, null));
                } else if (body.data == null || emptyWhen.test(body.data)) {
                    callback.onFail(ErrorMessages.Companion.toGSDKError(SERVER_LIST_EMPTY, body.message, null));
                } else {
                    callback.onSuccess(body.data);
                }
            }

            @Override
            public void onFailure(Call<GameInfoResponse<T>> c, Throwable t) {
                if (callback != null) {
                    // The throwable's text becomes the message, for example the text of a timeout
                    // exception.
                    callback.onFail(ErrorMessages.Companion.toGSDKError(NETWORK_ERROR, String.valueOf(t), null));
                }
            }
        });
    }

    @Override
    public void getRoleList(GetGameInfoCallback callback) {
        // Role lists never count as empty, so any non-null data succeeds; with no server id the
        // query carries no server_id.
        request(api().getRoleList(true, token(), null), callback, roles -> false);
    }

    @Override
    public void getRoleList(GetGameInfoCallback callback, double serverId) {
        // The double is cut to a long, so 101.0 is sent as 101.
        request(api().getRoleList(true, token(), (long) serverId), callback, roles -> false);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback) {
        // The 0 becomes a null app id in appId, so app_id is left out.
        getServerAndRoleList(channel, callback, 0, null);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback, double appId) {
        getServerAndRoleList(channel, callback, appId, null);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback, double appId, String roleTypeVerify) {
        // The channel argument goes out as game_version; the answer fails as empty when its server
        // list is null or empty.
        request(api().getServerAndRoleList(true, channel, token(), appId(appId), roleTypeVerify), callback,
                (ServerRoleList list) -> noZones(list.getServerList()));
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback, String roleTypeVerify) {
        getServerAndRoleList(channel, callback, 0, roleTypeVerify);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback) {
        getServerList(channel, callback, 0, null);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback, double appId) {
        getServerList(channel, callback, appId, null);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback, double appId, String roleTypeVerify) {
        // Follows the same rules, but emptiness is judged on the zone list.
        request(api().getServerList(true, channel, appId(appId), roleTypeVerify), callback,
                (ServerList list) -> noZones(list.getZoneList()));
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback, String roleTypeVerify) {
        getServerList(channel, callback, 0, roleTypeVerify);
    }

    /** Average connect time in ms over the successful tries, as text; "-1" when none succeeds. */
    @Override
    public String pingMethod(String url, int times, int timeoutMS) {
        String address = url == null ? "" : url.replaceFirst("^[a-zA-Z]+://", "");
        int slash = address.indexOf('/');
        if (slash >= 0) {
            address = address.substring(0, slash);
        }
        // The last colon splits host from port; without a colon, port 80 is used, and a null url
        // yields an empty host.
        int colon = address.lastIndexOf(':');
        String host = colon >= 0 ? address.substring(0, colon) : address;
        int port = colon >= 0 ? Integer.parseInt(address.substring(colon + 1)) : 80;
        long total = 0;
        int ok = 0;
        // When times is 0 or less, no attempt is made and the result is "-1".
        for (int i = 0; i < times; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeoutMS);
                // Each successful try adds its own whole milliseconds; failed tries add nothing,
                // so they neither raise nor lower the average.
                total += (System.nanoTime() - start) / 1_000_000;
                ok++;
            } catch (Exception ignored) {
                // a failed try counts for nothing
            }
        }
        // Uses integer division, so tries of 12 and 21 ms give "16".
        return String.valueOf(ok == 0 ? -1 : total / ok);
    }

    @Override
    public void pingServerList(List list, IPingServerCallback callback) {
        pingServerList(list, callback, DEFAULT_TIMEOUT_MS);
    }

    /** Pings each server in turn off the caller's thread; the last update has finish set. */
    @Override
    public void pingServerList(List list, IPingServerCallback callback, double timeoutMs) {
        // The list is copied before the task starts, so changing the caller's list afterwards does
        // not change what is pinged.
        final List<ServerInfo> servers = new ArrayList<>(list);
        executor.execute(() -> {
            // For an empty list the only update is a null server with finish true; the loop below
            // then does nothing.
            if (servers.isEmpty()) {
                callback.onUpdatePing(null, new GSDKError(NO_SERVER, "no server to ping"), true);
            }
            for (int i = 0; i < servers.size(); i++) {
                ServerInfo s = servers.get(i);
                // Makes one attempt per server, with the double timeout cut to whole milliseconds.
                int time = Integer.parseInt(pingMethod(s.getPingAddr(), 1, (int) timeoutMs));
                // ServerInfo is rebuilt with the measured time as its last argument; the caller's
                // objects are not modified.
                ServerInfo pinged = new ServerInfo(s.getServerId(), s.getServerName(), s.getServerType(), s.getEntry(),
                        s.getPingAddr(), s.getPingAddrList(), s.getOpStatus(), s.getRealServerId(), s.isMerged(),
                        s.getOnlineLoad(), s.getExtraInfo(), s.getMergedServerIds(), s.getRoleList(), s.getTags(),
                        s.getOpenTimestamp(), s.getExtraKV(), time);
                // A time of -1 means the connect failed, and that update carries an error
                // alongside the server.
                GSDKError error = time < 0 ? new GSDKError(NO_SERVER, "ping failed: " + s.getPingAddr()) : null;
                // finish is true only for the last server.
                callback.onUpdatePing(pinged, error, i == servers.size() - 1);
            }
        });
    }

    /** Stops the pings still waiting. */
    public void onRelease() {
        // shutdownNow drops queued batches and interrupts the one that is running; a new executor
        // is set so later pings still have a worker.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
