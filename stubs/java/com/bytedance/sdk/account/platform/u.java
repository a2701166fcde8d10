// Stand-in for the passport SDK's platform layer (outside code, not served): the one-key (carrier)
// login. It takes the carrier's authorization (a carrier token), signs the phone number's user in
// at the sign-in host (SignInHost) and answers a(ae) with the user, or d_(c) with the error.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.response.ae;
import com.bytedance.sdk.account.platform.base.a_2;
import com.bytedance.sdk.account.platform.base.c;

public abstract class u extends a_2 {
    protected final Context context;
    private boolean released;

    public u(Context context) {
        this.context = context;
    }

    /** Signed in: the answer holds the user (bg). */
    public abstract void a(ae response);

    /** The authorization or the sign-in failed. */
    public abstract void d_(c error);

    @Override
    public void a(Bundle data) {
        if (released) {
            return;
        }
        String carrierToken = data == null ? null : data.getString("carrier_token");
        ApiResponse response = carrierToken != null ? SignInHost.carrierSignIn(carrierToken)
                : SignInHost.signIn("onekey", data == null ? new Bundle() : data);
        if (response.success) {
            ae answer = new ae();
            answer.success = true;
            answer.bg = response.aY;
            a(answer);
        } else {
            c error = new c();
            error.c = String.valueOf(response.error);
            error.d = response.errorMsg;
            d_(error);
        }
    }

    @Override
    public void a(c error) {
        if (!released) {
            d_(error);
        }
    }

    /** Releases the login: later answers reach no one. */
    public void b() {
        released = true;
    }
}
