// Stand-in for the location SDK's task that uploads a changed privacy-compliance state to the
// vendor's compliance server. That server is not reached here: the task does nothing.
package app.stats;

import android.content.Context;

import org.json.JSONObject;

public final class PrivacyUploadTask implements Runnable {
    public PrivacyUploadTask(boolean uploadPending, Context context, long changeTime, JSONObject state) {
    }

    @Override
    public void run() {
    }
}
