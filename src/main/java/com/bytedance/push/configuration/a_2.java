package com.bytedance.push.configuration;

import android.app.Application;

import com.bytedance.push.frontier.FrontierStrategy;
import com.bytedance.push.frontier.interfaze.FrontierListener;
import com.bytedance.push.interfaze.IMessageHandler;
import com.bytedance.push.interfaze.INotificationDepend;
import com.bytedance.push.interfaze.IPassThroughDepend;
import com.bytedance.push.interfaze.ISettingsDepend;
import com.bytedance.push.interfaze.NotificationFactory;
import com.bytedance.push.interfaze.m;
import com.bytedance.push.interfaze.z;
import com.ss.android.message.MessageProvider;
import com.ss.android.pushmanager.PushInfoProvider;

import java.util.List;

/**
 * A push configuration under the hook names a host overrides: g() is its push depend (app, host),
 * h() the process name, i() debug, q() the pass-through hook, n() the message handler, L() the
 * notification depend, m() the message providers; the rest are the host's switches and handlers.
 */
public abstract class a_2 extends AbsPushConfiguration {
    public a_2(Application application) {
        super(application);
    }

    public abstract b g();

    /** Whether push may ask the user for the notification permission by itself. */
    public boolean U() {
        return true;
    }

    public z w() {
        return null;
    }

    public FrontierStrategy a() {
        return FrontierStrategy.STRATEGY_NOT_USE;
    }

    public FrontierListener b() {
        return null;
    }

    public boolean S() {
        return false;
    }

    public boolean e() {
        return true;
    }

    public boolean i() {
        return false;
    }

    public String h() {
        return super.getProcessName();
    }

    public INotificationDepend L() {
        return null;
    }

    public m q() {
        return null;
    }

    public List<MessageProvider> m() {
        return null;
    }

    public PushInfoProvider k() {
        return null;
    }

    public IMessageHandler n() {
        return super.createMessageHandler();
    }

    public NotificationFactory r() {
        return null;
    }

    @Override
    public PushDepend getPushDepend() {
        return g();
    }

    @Override
    public ISettingsDepend getSettingsDepend() {
        return null;
    }

    @Override
    public String getHost() {
        return g().host;
    }

    @Override
    public String getProcessName() {
        return h();
    }

    @Override
    public boolean isDebug() {
        return i();
    }

    @Override
    public IPassThroughDepend getPassThroughDepend() {
        return q();
    }

    @Override
    public IMessageHandler createMessageHandler() {
        return n();
    }

    @Override
    public INotificationDepend getNotificationDepend() {
        return L();
    }

    @Override
    public List<MessageProvider> getMessageProviders() {
        return m();
    }
}
