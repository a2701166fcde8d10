/*
 * Reads a device identifier from an external service named at construction. Availability is
 * answered by a cached check on that name. Fetching takes an intent and a converter from the
 * subclass and hands both to a presenter, and any non-empty string it returns is wrapped in an
 * IdResult.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.deviceregister.utils.CachedCheck;

public abstract class BaseEncoder2<SERVICE> implements DeviceIdProvider {

    private final String serviceName;

    BaseEncoder2(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public boolean isSupported(Context context) {
        // A null context counts as unsupported, so the cached check never gets a null parameter.
        if (context == null) {
            return false;
        }
        return checkCache.get(context);
    }

    // Caches whether the service is available on this device.
    private CachedCheck<Boolean> checkCache = new CachedCheck<Boolean>() {
        @Override
        protected Boolean fetch(Object... params) {
            // params[0] is always the Context passed in by isSupported.
            return TicketGuardManager.isServiceAvailable((Context) params[0],serviceName);
        }
    };

    @Override
    public IdResult fetchIdentity(Context context) {
        Intent intent = createIntent(context);
        DynamicWindowPresenter.Converter<SERVICE,String> converter = createConverter();

        DynamicWindowPresenter<SERVICE,String> windowPresenter = new DynamicWindowPresenter<SERVICE, String>(context,intent,converter);
        String oaid = windowPresenter.getResult();
        return toIdResult(oaid);
    }

    private IdResult toIdResult(String oaid) {
        // A null or empty string gives null instead of an IdResult with an empty oaid.
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        IdResult result = new IdResult();
        result.oaid = oaid;
        return result;
    }

    protected abstract Intent createIntent(Context context);

    /**
     * The converter turns the SERVICE object into the identifier string.
     */
    protected abstract DynamicWindowPresenter.Converter<SERVICE,String> createConverter();

}
