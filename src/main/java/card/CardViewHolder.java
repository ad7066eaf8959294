/*
 * Runs one of the dialog's actions, picked by type: either calling its startUpdate or showing a
 * short toast through the application context.
 */
package card;

import android.widget.Toast;

import com.example.simplecalculate.windows.UpdateDialog;

/**
 * The update dialog's tasks, chosen by type: 0 (on the background thread) starts the update,
 * 2 tells that an update is already running, 3 tells that the download starts.
 */
public final class CardViewHolder implements Runnable {
    public final UpdateDialog activity;
    public final int type;

    public CardViewHolder(UpdateDialog activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                activity.startUpdate();
                return;
            case 2:
                Toast.makeText(activity.getApplicationContext(), "正在更新，请稍候", Toast.LENGTH_SHORT).show();
                return;
            // Every type other than 0 and 2 reaches this branch, so types 1 and 3 both show the
            // download toast.
            default:
                Toast.makeText(activity.getApplicationContext(), "开始下载新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
