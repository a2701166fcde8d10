package com.ss.android.deviceregister.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a vendor's id service, turns its binder into a result and unbinds. It waits for the
 * connection, so it runs off the main thread; a service that does not bind or answer gives null.
 */
public class DynamicWindowPresenter<SERVICE, RESULT> {
    private static final long WAIT_SECONDS = 3;

    public interface Converter<SERVICE, RESULT> {
        SERVICE asInterface(IBinder binder);

        RESULT convert(SERVICE service) throws Exception;
    }

    private final Context context;
    private final Intent intent;
    private final Converter<SERVICE, RESULT> converter;

    public DynamicWindowPresenter(Context context, Intent intent, Converter<SERVICE, RESULT> converter) {
        this.context = context;
        this.intent = intent;
        this.converter = converter;
    }

    public RESULT getResult() {
        final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            IBinder binder = bound ? binders.poll(WAIT_SECONDS, TimeUnit.SECONDS) : null;
            return binder == null ? null : converter.convert(converter.asInterface(binder));
        } catch (Throwable e) {
            return null;
        } finally {
            if (bound) {
                context.unbindService(connection);
            }
        }
    }

    /** One call on an id service's binder interface that answers a string. */
    static String transactForString(IBinder binder, String descriptor, int code, String... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** The converter of a service whose binder is used as is and asked with one call. */
    static Converter<IBinder, String> stringCall(final String descriptor, final int code, final String... args) {
        return new Converter<IBinder, String>() {
            @Override
            public IBinder asInterface(IBinder binder) {
                return binder;
            }

            @Override
            public String convert(IBinder binder) throws Exception {
                return transactForString(binder, descriptor, code, args);
            }
        };
    }
}
