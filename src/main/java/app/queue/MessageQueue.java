/*
 * Posts objects to the thread of one Looper.
 */
package app.queue;

import android.os.Handler;
import android.os.Looper;

/** Hands messages to a looper's thread, one at a time in the order offered. */
public final class MessageQueue {
    public final Looper looper;

    public MessageQueue(Looper looper) {
        this.looper = looper;
    }

    /**
     * Queues message; callback gets it as msg.obj on the looper's thread. False once the looper
     * has quit.
     */
    public boolean offer(Object message, Handler.Callback callback) {
        // Each call makes a new Handler for its callback. All of them share the looper's single
        // queue, so messages keep the order they were offered in.
        Handler handler = new Handler(looper, callback);
        return handler.sendMessage(handler.obtainMessage(0, message));
    }
}
