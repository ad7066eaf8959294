/*
 * read makes a one-shot reader that is its own ServiceConnection. Binding is asynchronous, so
 * after a successful bind the id arrives later in onServiceConnected, which calls the binder,
 * unbinds and then reports. A failed bind reports failure at once.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

/**
 * Reads an id from a vendor's bound id service: the service is bound, one call is made with the
 * interface descriptor and the arguments the service asks for, and the string it returns is the
 * id.
 */
public final class ServiceIdReader implements ServiceConnection {
    private final Context context;
    private final String descriptor;
    private final int code;
    private final String[] args;
    private final DeviceIdCallback callback;

    private ServiceIdReader(Context context, String descriptor, int code, String[] args, DeviceIdCallback callback) {
        this.context = context;
        this.descriptor = descriptor;
        this.code = code;
        this.args = args;
        this.callback = callback;
    }

    /**
     * Binds the service and calls it with the string arguments; a service that cannot be bound
     * fails the request at once.
     */
    public static void read(Context context, Intent intent, String descriptor, int code, String[] args, DeviceIdCallback callback) {
        ServiceIdReader reader = new ServiceIdReader(context, descriptor, code, args, callback);
        boolean bound;
        try {
            // BIND_AUTO_CREATE starts the service if needed. A false return (nothing matches the
            // intent) and a SecurityException both count as a failed bind.
            bound = context.bindService(intent, reader, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            callback.onOaidFailed();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        String id = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token goes first because the receiving side checks it before reading
            // the arguments, which follow in the order of args.
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            service.transact(code, data, reply, 0);
            // readException rethrows an exception the service wrote into the reply, so a remote
            // failure lands in the catch instead of being read as the id.
            reply.readException();
            id = reply.readString();
        } catch (Exception e) {
            id = null;
        } finally {
            data.recycle();
            reply.recycle();
            // Unbinding in finally ends the connection after this one call, whether the call
            // worked or not.
            context.unbindService(this);
        }
        if (TextUtils.isEmpty(id)) {
            callback.onOaidFailed();
        } else {
            callback.appendSuffix(id);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** Whether the package is installed. */
    public static boolean hasPackage(Context context, String packageName) {
        // Any exception, including NameNotFoundException for a missing package, is taken as not
        // installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
