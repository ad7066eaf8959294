// Stand-in for the location SDK's start-up task of the given kind (kind 4: upload the pending
// privacy-compliance state). The vendor's server is not reached here: the task does nothing.
package app.stats;

import android.content.Context;

public final class InitTask implements Runnable {
    public InitTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
