package app.ui.converter;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import S0.i;

import app.dispatch.j_2;

import n3.o_2;
import n3.v_2;
import n3.w_2;
import n3.x_2;

import v1.d_2;
import v1.f_2;

/**
 * One callback shared by several handlers; type decides how target is cast and which what codes
 * count. Returning false lets the Handler's own handleMessage run as well.
 */
public final class MessageCallback implements Handler.Callback {
    public final Object target;

    public final int type;

    public MessageCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch(this.type) {
            case 0:
                if (msg.what == 123) {
                    String str = (String)msg.obj;
                    ((InsetsListener)this.target).textView.setText(str);
                }


                // Mode 0 reports every message as handled, even when what is not 123.
                return true;
            case 1:
                boolean handled = false;
                // Reports what 0 as handled even when the record matches neither c nor d; other
                // codes fall through to the Handler.
                if (msg.what == 0) {
                    i manager = (i)this.target;
                    j_2 record = (j_2)msg.obj;
                    synchronized(manager.a) {
                        j_2 current = (j_2) manager.c;
                        if (current == record || (j_2)manager.d == record) {
                            manager.c(record, 2);
                        }

                        handled = true;
                    }
                }

                return handled;
            case 2:
                x_2 supervisor = (x_2)this.target;
                switch(msg.what) {
                    case 0:
                        // Both branches lock supervisor.a, the same map read and changed below, so
                        // a lookup and a removal cannot interleave.
                        synchronized(supervisor.a) {
                            v_2 key = (v_2)msg.obj;
                            w_2 connection = (w_2)((x_2)this.target).a.get(key);
                            // Only an entry whose a set is empty is torn down; a missing or
                            // still-used entry stays as it is.
                            if (connection != null && connection.a.isEmpty()) {
                                if (connection.c) {
                                    // The pending what-1 message for this entry is cancelled
                                    // first, so the timeout branch cannot later act on a removed
                                    // entry.
                                    connection.g.c.removeMessages(1, connection.e);
                                    x_2 owner = connection.g;
                                    owner.d.a(owner.b, connection);
                                    connection.c = false;
                                    connection.b = 2;
                                }

                                ((x_2)this.target).a.remove(key);
                            }
                        }

                        return true;
                    case 1:
                        synchronized(supervisor.a) {
                            v_2 key = (v_2)msg.obj;
                            w_2 connection = (w_2)((x_2)this.target).a.get(key);
                            // Acts only while b is 3; any other state ignores the timeout.
                            if (connection != null && connection.b == 3) {
                                String keyText = String.valueOf(key);
                                Exception ex = new Exception();
                                Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(keyText), ex);
                                ComponentName stored = connection.f;
                                ComponentName resolved = stored;
                                if (stored == null) {
                                    // Throws NullPointerException here when key is null.
                                    key.getClass();
                                    resolved = null;
                                }

                                ComponentName componentName = resolved;
                                if (resolved == null) {
                                    String packageName = key.b;
                                    o_2.c(packageName);
                                    // With no component known, a placeholder class "unknown" under
                                    // the key's package is reported.
                                    componentName = new ComponentName(packageName, "unknown");
                                }

                                connection.onServiceDisconnected(componentName);
                            }
                        }

                        return true;
                    default:
                        return false;
                }
            default:
                f_2 loader = (f_2)this.target;
                switch(msg.what) {
                    case 1:
                        loader.b((d_2)msg.obj);
                        return true;
                    case 2:
                        d_2 item = (d_2)msg.obj;
                        loader.d.p(item);
                        // Returns false, so the Handler's own handleMessage also runs for what 2.
                        return false;
                    default:
                        return false;
                }
        }
    }
}
