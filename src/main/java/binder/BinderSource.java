/*
 * Declares one lookup that turns a binder into a string token and may fail remotely.
 */
package binder;

import android.os.IBinder;
import android.os.RemoteException;

/** Asks a binder for the token it answers with. */
public interface BinderSource {
    String queryBinderToken(IBinder binder) throws RemoteException;
}
