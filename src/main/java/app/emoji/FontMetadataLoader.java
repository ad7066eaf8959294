/*
 * load records the callback and queues one TaskRunnable, first making its own pool when no
 * executor was set. cleanUp clears the callback and executor and shuts down only a pool this class
 * made. lock guards the mutable fields, so load and cleanUp may run on different threads.
 */
package app.emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.background.TaskRunnable;

/** Loads the emoji metadata from a downloadable font; the work itself runs as TaskRunnable TYPE_LOAD_EMOJI_FONT. */
public class FontMetadataLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;
    private final FontRequest request;
    public final Object lock = new Object();
    /**
     * May be set before load to supply an executor; an executor supplied from outside is never
     * shut down here.
     */
    public Executor executor;
    private ThreadPoolExecutor ownExecutor;
    public EmojiCompat.MetadataRepoLoaderCallback loadCallback;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (lock) {
            loadCallback = callback;
            if (executor == null) {
                // No core threads, at most one worker and a 15-second keep-alive let the thread
                // exit when idle, and the unbounded deque queues later loads behind it.
                ownExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
                executor = ownExecutor;
            }
            executor.execute(new TaskRunnable(TaskRunnable.TYPE_LOAD_EMOJI_FONT, this));
        }
    }

    /** The first font the provider answers for the request. */
    public FontsContractCompat.FontInfo fetchFont() {
        FontsContractCompat.FontFamilyResult result;
        try {
            // fetchFonts blocks while the provider answers, so it belongs on the worker thread;
            // the null CancellationSignal means it cannot be cancelled.
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    public void cleanUp() {
        synchronized (lock) {
            loadCallback = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
            }
            // Because executor is cleared too, a later load builds a fresh pool.
            executor = null;
            ownExecutor = null;
        }
    }
}
