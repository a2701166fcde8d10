/*
 * Tracks the current user for the sync layer and fans account changes out to registered callbacks.
 * registerBusListeners hooks login, logout and user-id-change events from the AccountBus, and each
 * of these runs the login callbacks and then reports the new login state. updateUserId caches the
 * id, persists it through SettingsManager2 and runs the uid callbacks. getSessionInfo combines the
 * cached or persisted id with the bus's live user id. Both callback lists are guarded by this
 * instance's monitor.
 */
package com.bytedance.sync.user;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.AccountBus;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.settings.SettingsManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.EventBus2;
import com.ss.android.ug.bus.account.event.LoginEvent2;
import com.ss.android.ug.bus.account.event.LogoutEvent;
import com.ss.android.ug.bus.account.event.UserIdChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class UserSyncManager implements DeviceInfoService {

    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    /**
     * Holds the last id passed to updateUserId and is null until then, in which case
     * getSessionInfo falls back to the persisted copy.
     */
    private String userId;
    private final AccountBus bus;

    /**
     * Callbacks run on every login, logout or user-id-change event, filled by both
     * addLoginCallback and addUidCallback. Duplicates are kept and each copy fires.
     */
    private final List<EventBus2.Subscriber<Void>> pendingCallbacks = new ArrayList<>();
    /**
     * Callbacks run by updateUserId; removeLoginCallback does not touch this list.
     */
    private final List<EventBus2.Subscriber<Void>> uidCallbacks = new ArrayList<>();

    /**
     * A value pair of two ids with null-aware equals and hashCode, so two instances holding the
     * same ids compare equal and hash alike.
     */
    public static class SessionInfo {
        public static ChangeQuickRedirect patchRedirect;
        public String deviceId;
        public String userId;

        public SessionInfo(String deviceId, String userId) {
            this.deviceId = deviceId;
            this.userId = userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, "8cc845bc0290a73bdf4ce60176bc18c0");
            if (result != null) {
                return (Boolean) result.result;
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionInfo that = (SessionInfo) o;

            if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
                return false;
            return userId != null ? userId.equals(that.userId) : that.userId == null;
        }

        @Override
        public int hashCode() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d312fd179c9343950133b12a74cdd06f");
            if (patchResult != null) {
                return (Integer) patchResult.result;
            }
            // Uses the standard 31-multiplier combination, with a null field contributing 0; for
            // example, both fields null hashes to 0.
            int result = deviceId != null ? deviceId.hashCode() : 0;
            result = 31 * result + (userId != null ? userId.hashCode() : 0);
            return result;
        }
    }

    public UserSyncManager(Context context, AccountBus bus) {
        this.context = context;
        this.bus = bus;
    }

    @Override
    public void registerBusListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "bd8346b8f2773f580ada144e33a7b912") != null) {
            return;
        }
        // A user-id change is treated as a login, so the callbacks fire and the reporter is told
        // the user is logged in.
        bus.subscribeSessionEvent(new EventBus2.Subscriber<UserIdChangedEvent>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onEvent(UserIdChangedEvent userIdChangedEvent) {
                if (PatchProxy.proxy(new Object[]{userIdChangedEvent}, this, patchRedirect, false, "c56781489c3451d24dbba444e3996445") != null) {
                    return;
                }
                dispatchLoginState(true);
            }
        });

        // 登录
        bus.subscribeLoginEvent(new EventBus2.Subscriber<LoginEvent2>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onEvent(LoginEvent2 loginEvent2) {
                if (PatchProxy.proxy(new Object[]{loginEvent2}, this, patchRedirect, false, "313f3f661cfededa3630124418339b39") != null) {
                    return;
                }
                dispatchLoginState(true);
            }
        });

        // 登出
        bus.subscribeLogoutEvent(new EventBus2.Subscriber<LogoutEvent>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onEvent(LogoutEvent logoutEvent) {
                if (PatchProxy.proxy(new Object[]{logoutEvent}, this, patchRedirect, false, "3989096500b92988f742c54bc69db12a") != null) {
                    return;
                }
                dispatchLoginState(false);
            }
        });
    }

    /**
     * Callbacks run while the monitor is held and receive a null argument. A callback that adds or
     * removes callbacks on this manager from the same thread would change the list mid-iteration,
     * and the ArrayList iterator would throw.
     */
    private void dispatchLoginState(boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "059ce255c998250402c3638268382c9f") != null) {
            return;
        }
        synchronized (UserSyncManager.this) {
            for (EventBus2.Subscriber<Void> callback : pendingCallbacks) {
                if (callback != null) {
                    callback.onEvent(null);
                }
            }
        }
        // The reporter is called after the lock is released, so a slow reporter does not hold up
        // callback registration.
        SyncEventReporter.getInstance().onLoginStateChanged(isLogin);
    }

    @Override
    public void updateUserId(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, patchRedirect, false, "00f19f4786785d659949da34e611852f") != null) {
            return;
        }
        // The field and the persisted copy are both written before the callbacks run, so a
        // callback that calls getSessionInfo sees the new id.
        userId = uid;
        SettingsManager2.getInstance(context).setUserId(uid);
        synchronized (UserSyncManager.this) {
            for (EventBus2.Subscriber<Void> callback : uidCallbacks) {
                if (callback != null) {
                    callback.onEvent(null);
                }
            }
        }
    }

    @Override
    public SessionInfo getSessionInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ffc1f48beb996a92fcfde2d8fef1e474");
        if (result != null) {
            return (SessionInfo) result.result;
        }
        // The first SessionInfo field takes the locally cached id, or the persisted one when the
        // cache is null or empty. For example, before any updateUserId call it reads
        // SettingsManager2.
        String deviceId = userId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SettingsManager2.getInstance(context).getUserId();
        }
        // A missing or empty account id becomes "0", which StringUtils2.isSameId treats as the
        // same as having no id.
        String userId = bus.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }

        return new SessionInfo(deviceId, userId);
    }


    @Override
    public void addLoginCallback(EventBus2.Subscriber<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, "5efce0f0d8199d99d3b2587b4da2d86c") != null) {
            return;
        }
        synchronized (UserSyncManager.this) {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * Removes one matching entry from the login list only, so a callback added through
     * addUidCallback stays in the uid list.
     */
    @Override
    public void removeLoginCallback(EventBus2.Subscriber<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, "4e016f53e8956d4da49c4b4ff751541e") != null) {
            return;
        }
        synchronized (UserSyncManager.this) {
            pendingCallbacks.remove(callback);
        }
    }

    /**
     * The callback goes into both lists, so it fires on updateUserId and also on every login-state
     * event.
     */
    @Override
    public void addUidCallback(EventBus2.Subscriber<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, "acb58474cf4dc40c311bed56794290e3") != null) {
            return;
        }
        synchronized (UserSyncManager.this) {
            pendingCallbacks.add(callback);
            uidCallbacks.add(callback);
        }
    }

}
