// Stand-in for the passport SDK's one-key login (outside code, not served): the module that, once
// registered, offers the one-key login (api.g) for the carriers configured in e, answered by the
// carrier's gateway (CarrierNetwork) on the main thread. Without a carrier number, or for a SIM
// of a carrier the app has no id for, it answers with an error.
package com.bytedance.sdk.account.platform.onekey;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.ServiceModule;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;

import org.json.JSONObject;

public class g implements ServiceModule {
    private final e config;

    public g(e config) {
        this.config = config;
    }

    @Override
    public void init(Context context) {
        ServiceRegistry.register(com.bytedance.sdk.account.platform.api.g.class, new OneKeyLogin(config));
    }

    private static final class OneKeyLogin implements com.bytedance.sdk.account.platform.api.g {
        private final e config;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int generation;

        OneKeyLogin(e config) {
            this.config = config;
        }

        @Override
        public String a() {
            String carrier = CarrierNetwork.simCarrier;
            return carrier != null && config.carriers.containsKey(carrier) ? carrier : "";
        }

        @Override
        public void a(AuthCallback callback) {
            answer(callback, "one_key_get_phone", () -> {
                String masked = CarrierNetwork.maskedNumber();
                if (masked == null) {
                    return null;
                }
                Bundle phone = new Bundle();
                phone.putString("security_phone", masked);
                phone.putString("net_type", "4g");
                phone.putString("carrier", a());
                return phone;
            });
        }

        @Override
        public void b(AuthCallback callback) {
            answer(callback, "one_key_get_token", () -> {
                String token = CarrierNetwork.token();
                if (token == null) {
                    return null;
                }
                Bundle auth = new Bundle();
                auth.putString("carrier_token", token);
                auth.putString("carrier", a());
                return auth;
            });
        }

        @Override
        public void c() {
            generation++;
        }

        private interface Gateway {
            Bundle ask();
        }

        private void answer(AuthCallback callback, String event, Gateway gateway) {
            int asked = generation;
            handler.post(() -> {
                if (asked != generation || callback == null) {
                    return;
                }
                Bundle result = a().isEmpty() ? null : gateway.ask();
                log(event, result != null);
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(new AuthError("-1", "no carrier number"));
                }
            });
        }

        private void log(String event, boolean success) {
            if (config.logListener == null) {
                return;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("carrier", a());
                params.put("status", success ? 1 : 0);
            } catch (org.json.JSONException ignored) {
            }
            config.logListener.a(event, params);
        }
    }
}
