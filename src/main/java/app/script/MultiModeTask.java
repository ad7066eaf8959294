/*
 * Runnable whose mode, fixed at construction, selects one of twelve unrelated branches. Each
 * branch casts the untyped slots first, second and third to its own types, so a mismatched
 * combination fails only with a ClassCastException when the task runs. Modes 0 to 3 update a
 * PyScriptFragment's result area, image dialogs and saved bitmaps, and mode 4 sets up EmojiCompat.
 * Modes 5 and 6 render a string resource as Markdown, and modes 7 to 9 delegate to UiFragment
 * static helpers. Mode 10 fetches network time and keeps a whole-days counter in
 * SharedPreferences.
 */
package app.script;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.TextView;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.dispatch.TaskHandler;
import androidx.emoji2.text.EmojiCompat;
import app.emoji.FontMetadataLoader;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import app.layout.BitmapSaver;
import app.logging.Logger2;
import app.ntp.NtpClient;
import app.ntp.NtpTaskFactory;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import app.stats.IdentifierProvider;
import app.tasks.IntTaskRunnable;
import io.noties.markwon.Markwon;

import com.example.simplecalculate.ui.activity.MainActivity;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.home.MainHomeCallback;
import com.veldevio.pythoncal.data.PythonResult;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.veldevio.pythoncal.script.PyScriptFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class MultiModeTask implements Runnable {
    public final int mode;
    public final Object second;
    public final Object third;
    public final Object first;

    /**
     * Constructor arguments come in the order first, second, third, then mode; callers must pass
     * objects of the types the chosen mode casts to.
     */
    public MultiModeTask(Object obj, Object sb, Object obj3, int i) {
        this.mode = i;
        this.first = obj;
        this.second = sb;
        this.third = obj3;
    }

    // Each mode interprets first/second/third differently.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PyScriptFragment pyScriptFragment = (PyScriptFragment) this.first;
                if (!pyScriptFragment.isAdded() || pyScriptFragment.resultView == null) break;   // the screen was left
                ((StringBuffer) this.second).append(pyScriptFragment.getString(2132018011));
                // Mode 0 runs only while the fragment's view exists.
                pyScriptFragment.resultView.setResText(((StringBuffer) this.second).toString());
                // third is opened in a web-view dialog, and only after the accumulated result text
                // has been shown.
                PyScriptFragment.dialogWebView(pyScriptFragment.requireContext(), (String) this.third);
                break;
            }
            case 1: {
                PyScriptFragment fragment = (PyScriptFragment) this.first;
                // The result's text is appended to the shared buffer and the whole buffer is
                // shown, so successive mode 1 runs build up the output instead of replacing it.
                if (fragment.isAdded() && fragment.resultView != null) {
                    StringBuffer resultText = (StringBuffer) this.second;
                    String string = ((PythonResult) this.third).text;
                    resultText.append(string);
                    fragment.resultView.setResText(resultText.toString());
                    break;
                }
                break;
            }
            case 2: {
                PyScriptFragment pyScriptFragment = (PyScriptFragment) this.first;
                if (!pyScriptFragment.isAdded() || pyScriptFragment.resultView == null) break;   // the screen was left
                Object[] objArr = new Object[1];
                ArrayList bitmaps = (ArrayList) this.third;
                objArr[0] = bitmaps.size();
                // The string resource is a format template that is filled with the number of
                // bitmaps, for example 3 when the list holds three images; a newline then follows
                // it in the buffer.
                String buttonTextTemplate = String.format(pyScriptFragment.getString(2132018010), objArr);
                StringBuffer replyTextBuilder = ((StringBuffer) this.second).append(buttonTextTemplate).append("\n");
                pyScriptFragment.resultView.setResText(replyTextBuilder);
                int size = bitmaps.size();
                int index = 0;
                // One image dialog opens per bitmap, in list order, and each gets a
                // ClickDispatchListener in mode 0 bound to that bitmap and its generated name.
                while (index < size) {
                    Bitmap bitmap = (Bitmap) bitmaps.get(index);
                    index++;
                    String fileName = "cal_py_" + System.currentTimeMillis() + ".png";
                    PyScriptFragment.dialogImgView(pyScriptFragment.requireContext(), bitmap, fileName, new ClickDispatchListener(pyScriptFragment, bitmap, fileName, 0));
                }
                break;
            }
            case 3: {
                PyScriptFragment pyScriptFragment = (PyScriptFragment) this.first;
                Bitmap bitmap2 = (Bitmap) this.second;
                // The save runs, and its result code is computed, before the fragment state is
                // checked; only the delivery of that code is skipped when the fragment is detached
                // or has no context.
                int i2 = BitmapSaver.saveBitmap(pyScriptFragment.requireContext(), bitmap2, (String) this.third);
                if (pyScriptFragment.isAdded()) {
                    if (pyScriptFragment.getContext() == null) {
                        break;
                    }
                    // IntTaskRunnable in mode 1 carries the save result onto the activity's UI
                    // thread.
                    pyScriptFragment.requireActivity().runOnUiThread(new IntTaskRunnable(i2, 1, pyScriptFragment));
                    break;
                }
                break;
            }
            case 4: {
                IdentifierProvider identifierProvider = (IdentifierProvider) this.first;
                EmojiCompat.InitCallback initCallback = (EmojiCompat.InitCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                identifierProvider.getClass();
                try {
                    // DefaultEmojiCompatConfig.create returns null when no suitable font provider
                    // is found, and that case is turned into an exception so it takes the same
                    // failure path as any other error.
                    FontRequestEmojiCompatConfig fontConfig = DefaultEmojiCompatConfig.create(identifierProvider.context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    fontConfig.registerInitCallback(initCallback);
                    // Font loading runs on the supplied executor rather than on one of
                    // EmojiCompat's own.
                    fontConfig.setLoadingExecutor(threadPoolExecutor);
                    EmojiCompat.init(fontConfig);
                    break;
                } catch (Throwable th) {
                    // On any failure the callback is told and the executor is shut down; on
                    // success the executor is left running for the font load.
                    initCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    break;
                }
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) this.first;
                int i = MainActivity.ZERO_VALUE;
                ((Markwon) this.second).setMarkdown((TextView) this.third, mainActivity.getString(2132017559));
                break;
            }
            case 6: {
                MainHomeActivity mainHomeActivity = (MainHomeActivity) this.first;
                int i2 = MainHomeActivity.INITIAL_PAGE;
                ((Markwon) this.second).setMarkdown((TextView) this.third, mainHomeActivity.getString(2132017559));
                break;
            }
            case 7: {
                // Modes 7 to 9 only unpack the slots and pass them to UiFragment static helpers as
                // the fragment, then second, then third.
                UiFragment.appendHtml((UiFragment) this.first, (StringBuffer) this.second, (String) this.third);
                break;
            }
            case 8: {
                ArrayList images2 = (ArrayList) this.third;
                UiFragment.appendImages((UiFragment) this.first, (StringBuffer) this.second, images2);
                break;
            }
            case 9: {
                UiFragment uiFragment = (UiFragment) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                String fileName = (String) this.third;
                UiFragment.saveImageFile(uiFragment, bitmap, fileName);
                break;
            }
            case 10: {
                List list = (List) this.second;
                NtpClient ntpClient = (NtpClient) this.first;
                Date date = null;
                try {
                    // Each list element becomes one callable through NtpTaskFactory. invokeAny
                    // returns the result of the first callable that succeeds within 5000 ms and
                    // cancels the rest.
                    List tasks = (List) list.stream().map(new NtpTaskFactory()).collect(Collectors.toList());
                    date = (Date) ntpClient.executor.invokeAny(tasks, 5000L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    Log.e("NtpTimeUtilsLifecycle", "fetch failed 获取异常: " + e.getMessage());
                }
                MainHomeCallback mainHomeCallback = (MainHomeCallback) this.third;
                int i3 = MainHomeActivity.INITIAL_PAGE;
                MainHomeActivity mainHomeActivity2 = mainHomeCallback.activity;
                // Without a network date nothing is written, and openDayStamp keeps its earlier
                // value.
                if (date != null) {
                    TaskHandler taskHandler = new TaskHandler(mainHomeActivity2, 27);
                    long currentTime = date.getTime();
                    // The handler's target serves as the preferences that hold base_time and
                    // days_offset.
                    SharedPreferences securePreferences = (SharedPreferences) taskHandler.target;
                    long baseTime = securePreferences.getLong("base_time", -1L);
                    long daysOffset = securePreferences.getLong("days_offset", 0L);
                    // -1 marks that no base time exists yet, so the first successful fetch stores
                    // the network time as the base and sets the offset to 0.
                    if (baseTime == -1L) {
                        Editor editor = securePreferences.edit();
                        editor.putLong("base_time", currentTime);
                        editor.putLong("days_offset", 0L);
                        editor.apply();
                        Log.i("AppTimeTracker", "初始化基准时间，差值天数=0");
                    } else {
                        // Whole days since the stored base time; the stored offset only grows.
                        long elapsedDays = (currentTime - baseTime) / 86400000L;
                        // For example, a current time 302400000 ms (3.5 days) after the base gives
                        // 3 whole days, and a stored offset of 2 is raised to 3. A network time
                        // earlier than the base gives a negative count, which is never stored.
                        if (elapsedDays > daysOffset) {
                            Editor editor2 = securePreferences.edit();
                            editor2.putLong("days_offset", elapsedDays);
                            editor2.apply();
                            Log.i("AppTimeTracker", "更新差值天数: " + elapsedDays);
                        } else {
                            Log.i("AppTimeTracker", "差值天数保持不变: " + daysOffset);
                        }
                    }
                    // The value is read back after apply(), which updates the in-memory
                    // preferences at once, so the activity gets the new or unchanged offset.
                    mainHomeActivity2.openDayStamp = securePreferences.getLong("days_offset", 0L);
                    Logger2.getLogger("MainActivity").debug(Long.valueOf(mainHomeActivity2.openDayStamp));
                    break;
                }
                break;
            }
            default: {
                RoomDatabase.QueryCallback callback = (RoomDatabase.QueryCallback) this.first;
                SupportSQLiteQuery query = (SupportSQLiteQuery) this.second;
                List args = (List) this.third;
                query.getSql();
                callback.getClass();
                Objects.toString(args);
                break;
            }
        }
    }
}
