/*
 * Runs one script event through Python, shows its output and, when the run succeeds, records it as
 * script data. run() calls on_event, parses the JSON reply into PythonResult and lets the
 * fragment's image, HTML and text handlers write into the shared StringBuffer. It then posts
 * ScriptResultTask to the UI thread with the result text and exit code. Only exit code 0 fills
 * fragment.scriptData, writes the script body to a file and starts an RxJava Single that checks
 * script_data for the same hash.
 */
package app.script;

import android.text.TextUtils;
import android.util.Log;

import com.veldevio.pythoncal.data.PythonResult;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.script.PyScriptFragment;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import app.dao.DaoCallable;
import app.callbacks.CallableAdapter;
import io.reactivex.rxjava3.exceptions.Exceptions;
import app.layout.FileUtils;
import app.layout.ViewUtils;
import app.tasks.TaskRunnable;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ScriptEventTask implements Runnable {

    public final PyScriptFragment fragment;
    public final String event;
    public final StringBuffer stringBuffer;
    public final ResultConsumer callback;

    public ScriptEventTask(
            PyScriptFragment fragment, String event, StringBuffer stringBuffer, ResultConsumer callback) {
        this.fragment = fragment;
        this.event = event;
        this.stringBuffer = stringBuffer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Start time for takeTime, so the span covers the Python call, parsing, the handlers and
        // posting the result task; e.g. a start of 1000 and an end of 1350 store 350 ms.
        long start = System.currentTimeMillis();
        // Stays -1 if the Python call or JSON parsing throws (PyException, JSON errors), so the result task gets
        // -1 and the save block is skipped.
        int code = -1;
        try {
            String json_str = fragment.pyGlobals.callAttr("on_event", event).toString();
            if (!fragment.isAdded() || fragment.resultView == null) return;   // the screen was left while Python ran

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            // An empty reply makes fromJson return null, so reading code on the next line throws
            // NullPointerException, which the RuntimeException catch below handles while code is
            // still -1.
            PythonResult pythonResult = gson.fromJson(json_str, PythonResult.class);
            code = pythonResult.code;

            if (!TextUtils.isEmpty(pythonResult.stdout)) {
                stringBuffer.append(pythonResult.stdout).append("\n");
            }

            // The three handlers run in this fixed order and each gets the same buffer.
            fragment.handlerImages(pythonResult, stringBuffer);
            fragment.handlerHtmls(pythonResult, stringBuffer);
            fragment.handlerText(pythonResult, stringBuffer);
        } catch (RuntimeException e) {
            // The error is shown on the UI thread, but execution continues, so the result task
            // below still runs, as long as the screen is there.
            if (!fragment.isAdded() || fragment.resultView == null) return;   // the screen was left while Python ran
            fragment.requireActivity().runOnUiThread(new TaskRunnable(2, fragment, new IOException(e.getMessage(), e)));
        }

        // Reached after success and after a caught error, so the result task runs in both cases
        // with the current result text and code.
        String result = fragment.resultView.getText().toString();
        fragment.requireActivity().runOnUiThread(
                new ScriptResultTask(fragment, result, code, callback, event));

        long end = System.currentTimeMillis();

        fragment.scriptData.setTakeTime(end - start);
        // Only a zero code saves history; any other code, including -1 from a failure, stops here
        // after takeTime was set.
        if (code == 0) {
            fragment.scriptData.setHistoryFlag(true);
            fragment.scriptData.setSafeFlag(true);
            fragment.scriptData.setGroupId(200501L);
            Date date = new Date();
            // A new SimpleDateFormat is made on each run, with the default time zone, giving
            // 24-hour time to the second.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getDefault());
            fragment.scriptData.setDateTime(format.format(date));
            fragment.scriptData.setTimestamp(System.currentTimeMillis());
            fragment.scriptData.setCodeType(1);
            String codeStr = fragment.codeView.getText().toString();
            // strings[1] becomes the title even when strings[0] is empty and nothing else is
            // saved.
            String[] strings = ViewUtils.splitScript(codeStr);
            fragment.scriptData.setTitle(strings[1]);
            if (!TextUtils.isEmpty(strings[0])) {
                fragment.scriptData.setSource(true);
                // The body is saved under cal_data/ as py_ plus the current millis plus .cal, e.g.
                // millis 12345 gives py_12345.cal; the returned path is stored as the code.
                String path =
                        FileUtils.saveFile(
                                fragment.requireContext(),
                                strings[0],
                                "cal_data/",
                                "py"+"_"+System.currentTimeMillis() + ".cal");
                fragment.scriptData.setCode(path);
                // The hash covers the whole editor text codeStr, not only the saved body
                // strings[0].
                fragment.scriptData.setCode_sha256(ViewUtils.sha256(codeStr));

                fragment.scriptData.setResult(fragment.resultView.getText().toString());

                // 查询该脚本（code_sha256）是否已存在，结果交给 nd 处理
                String code_sha256 = fragment.scriptData.getCode_sha256();
                ScriptDataDao dao = (ScriptDataDao) fragment.runViewModel.dataHandler.scriptDao;
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT EXISTS(SELECT 1 FROM script_data WHERE  code_sha256= ?)", 1);
                // EXISTS yields 1 when a row with this hash is present and 0 otherwise; a null
                // hash is bound as NULL, and because = never matches NULL the answer is then 0.
                if (code_sha256 == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, code_sha256);
                }
                // DaoCallable and CallableAdapter wrap the bound query so it becomes the source of
                // Single.create; nothing runs until the subscribe call below.
                DaoCallable existsCall = new DaoCallable(5, dao, query);
                CallableAdapter existsAdapter = new CallableAdapter(25, existsCall);
                Single source = Single.create(existsAdapter);
                Scheduler background = Schedulers.io();
                Objects.requireNonNull(background, "scheduler is null");
                Scheduler mainThread = AndroidSchedulers.mainThread();
                nd insertObserver = new nd(3, fragment, fragment.scriptData, false);
                // A NullPointerException passes through unchanged, a fatal throwable is rethrown
                // by throwIfFatal, and any other throwable becomes the cause of a
                // NullPointerException with the message subscribeActual failed; the outer block
                // does the same for subscribeOn and observeOn.
                try {
                    Single observer = source.subscribeOn(background).observeOn(mainThread);
                    try {
                        // The query runs on the background scheduler; nd gets the result on the main thread.
                        observer.subscribe(insertObserver);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } else {
                // Reached when the split gives an empty body: nothing is written or queried, and
                // only an error is logged.
                Log.e("PyScriptFragment","数据为空插入Python脚本数据失败：");
            }
        }
    }
}
