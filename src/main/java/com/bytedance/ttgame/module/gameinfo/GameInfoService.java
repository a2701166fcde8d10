package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Server and role lists come from the game's own server, which this build does not have: those
 * requests fail. Pinging is done here: a timed TCP connect to each server's ping address.
 */
public class GameInfoService implements IGameInfoService {
    static final int NO_SERVER = -1;
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private void noServer(GetGameInfoCallback callback) {
        if (callback != null) {
            callback.onFail(new GSDKError(NO_SERVER, "no game info server"));
        }
    }

    @Override
    public void getRoleList(GetGameInfoCallback callback) {
        noServer(callback);
    }

    @Override
    public void getRoleList(GetGameInfoCallback callback, double serverId) {
        noServer(callback);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback) {
        noServer(callback);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback, double appId) {
        noServer(callback);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback, double appId, String roleTypeVerify) {
        noServer(callback);
    }

    @Override
    public void getServerAndRoleList(String channel, GetGameInfoCallback callback, String roleTypeVerify) {
        noServer(callback);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback) {
        noServer(callback);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback, double appId) {
        noServer(callback);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback, double appId, String roleTypeVerify) {
        noServer(callback);
    }

    @Override
    public void getServerList(String channel, GetGameInfoCallback callback, String roleTypeVerify) {
        noServer(callback);
    }

    /** Average connect time in ms over the successful tries, as text; "-1" when none succeeds. */
    @Override
    public String pingMethod(String url, int times, int timeoutMS) {
        String address = url == null ? "" : url.replaceFirst("^[a-zA-Z]+://", "");
        int slash = address.indexOf('/');
        if (slash >= 0) {
            address = address.substring(0, slash);
        }
        int colon = address.lastIndexOf(':');
        String host = colon >= 0 ? address.substring(0, colon) : address;
        int port = colon >= 0 ? Integer.parseInt(address.substring(colon + 1)) : 80;
        long total = 0;
        int ok = 0;
        for (int i = 0; i < times; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeoutMS);
                total += (System.nanoTime() - start) / 1_000_000;
                ok++;
            } catch (Exception ignored) {
                // a failed try counts for nothing
            }
        }
        return String.valueOf(ok == 0 ? -1 : total / ok);
    }

    @Override
    public void pingServerList(List list, IPingServerCallback callback) {
        pingServerList(list, callback, DEFAULT_TIMEOUT_MS);
    }

    /** Pings each server in turn off the caller's thread; the last update has finish set. */
    @Override
    public void pingServerList(List list, IPingServerCallback callback, double timeoutMs) {
        final List<ServerInfo> servers = new ArrayList<>(list);
        executor.execute(() -> {
            for (int i = 0; i < servers.size(); i++) {
                ServerInfo s = servers.get(i);
                int time = Integer.parseInt(pingMethod(s.getPingAddr(), 1, (int) timeoutMs));
                ServerInfo pinged = new ServerInfo(s.getServerId(), s.getServerName(), s.getServerType(), s.getEntry(),
                        s.getPingAddr(), s.getPingAddrList(), s.getOpStatus(), s.getRealServerId(), s.isMerged(),
                        s.getOnlineLoad(), s.getExtraInfo(), s.getMergedServerIds(), s.getRoleList(), s.getTags(),
                        s.getOpenTimestamp(), s.getExtraKV(), time);
                GSDKError error = time < 0 ? new GSDKError(NO_SERVER, "ping failed: " + s.getPingAddr()) : null;
                callback.onUpdatePing(pinged, error, i == servers.size() - 1);
            }
        });
    }

    /** Stops the pings still waiting. */
    public void onRelease() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
