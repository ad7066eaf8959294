/*
 * Returns the interface descriptor string a binder reports, and lets a RemoteException from the
 * remote process reach the caller.
 */
package binder;

import android.os.IBinder;
import android.os.RemoteException;

/** Queries a remote binder: the token it answers with is its interface descriptor. */
public final class BinderProxy {
    public static String queryBinder(BinderProxy proxy, IBinder binder) throws RemoteException {
        return binder.getInterfaceDescriptor();
    }
}
