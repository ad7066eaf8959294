/*
 * Static one-call wrappers over Android platform APIs for jobs, notification channels, vibration,
 * media playback, canvas clipping, configuration, seek bars and receiver registration. Each method
 * forwards its arguments to a single framework method, and several fix a constant in place of a
 * parameter.
 */
package app.ui.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.widget.SeekBar;

import com.example.simplecalculate.ui.activity.AboutActivity;

public abstract class CompatHelper {

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void seekToTwoMillis(MediaPlayer mediaPlayer) {
        // The position is in milliseconds, so this seeks to 2 ms, using the same mode 3 as
        // rewindPlayer and seekPlayer.
        mediaPlayer.seekTo(2L, 3);
    }

    public static NotificationChannel findAvailabilityChannel(
            NotificationManager notificationManager) {
        // getNotificationChannel returns null when no channel with this id exists, so callers must
        // handle null.
        return notificationManager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    public static NotificationChannel createChannel(CharSequence charSequence, String str) {
        // The parameter order is swapped relative to the constructor: str becomes the channel id
        // and charSequence the visible name. Importance is fixed at 4.
        return new NotificationChannel(str, charSequence, 4);
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability",
                str, 4);
    }

    public static VibrationEffect oneShotVibration(long milliseconds) {
        // createOneShot throws IllegalArgumentException when milliseconds is not positive.
        return VibrationEffect.createOneShot(
                milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void silenceChannel(NotificationChannel notificationChannel) {
        // Passing null for both the sound and its attributes leaves the channel with no sound.
        notificationChannel.setSound(null, null);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void startForegroundCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void rewindPlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0L, 3);
    }

    public static void seekPlayer(MediaPlayer mediaPlayer, long i) {
        mediaPlayer.seekTo(i, 3);
    }

    public static void setMinProgress(SeekBar seekBar) {
        // The minimum is fixed at 24, so any progress set below it is clamped up to 24.
        seekBar.setMin(24);
    }

    public static void registerReceiverCompat(
            AboutActivity aboutActivity, BroadcastReceiver broadcastReceiver,
            IntentFilter intentFilter) {
        // Only an AboutActivity can register through here. Flag 2 is passed to registerReceiver
        // unchanged.
        aboutActivity.registerReceiver(broadcastReceiver, intentFilter, 2);
    }
}
