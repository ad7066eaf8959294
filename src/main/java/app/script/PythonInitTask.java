/*
 * Runnable with three modes that bring up a PyScriptFragment's Python side. Mode 0 loads the
 * editor's starting script, mode 1 starts the Python runtime and the fragment's script module, and
 * any other mode shows an initializing message in the result view. Mode 1 posts a mode 2 instance
 * itself, so that message is queued before the module's init event runs. UI updates happen only
 * after isAdded and a non-null view have been checked.
 */
package app.script;

import android.util.Log;
import android.view.View;

import android.content.SharedPreferences;
import app.storage.EncryptedPrefs;
import app.tasks.TaskRunnable;

import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.veldevio.pythoncal.compose.ResultTextView;
import com.veldevio.pythoncal.script.PyScriptFragment;
import com.veldevio.pythoncal.util.AssetUtils;

public final class PythonInitTask implements Runnable {
    public final int mode;
    public final PyScriptFragment fragment;
    public PythonInitTask(PyScriptFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PyScriptFragment fragment2 = this.fragment;
                if (fragment2.isAdded()) {
                    EncryptedPrefs encryptedPrefs = EncryptedPrefs.getInstance(fragment2.requireContext());
                    // The bundled default script is decrypted from the asset on every run, then
                    // replaced by the saved pyEdit01 text whenever the preferences object exists.
                    String script = AssetUtils.decryptAsset(fragment2.requireContext(), "default.enc");
                    SharedPreferences prefs = encryptedPrefs.prefs;
                    if (prefs != null) {
                        script = prefs.getString("pyEdit01", script);
                    }
                    // isAdded is checked again, because the fragment can be detached while the
                    // asset and the preferences are read.
                    if (fragment2.isAdded()) {
                        View codeView = fragment2.codeView;
                        if (codeView != null) {
                            // Posting to codeView hands the script to TaskRunnable mode 1, which
                            // runs on the view's thread.
                            codeView.post(new TaskRunnable(1, fragment2, script));
                        }
                    }
                }
                break;
            case 1:
                PyScriptFragment fragment3 = this.fragment;
                try {
                    // The runtime is started only if it is not already running, so later runs
                    // reuse the same interpreter.
                    if (!Python.isStarted()) {
                        Python.start(new AndroidPlatform(fragment3.requireContext()));
                    }
                    fragment3.pyGlobals = Python.getInstance().getModule("python_script");
                    if (fragment3.isAdded()) {
                        View resultView = fragment3.resultView;
                        if (resultView != null) {
                            resultView.post(new PythonInitTask(fragment3, 2));
                        }
                    }
                    // pyGlobals must be assigned before this call. An exception here or earlier is
                    // only logged, and pendingRunnable is then never scheduled.
                    fragment3.pyGlobals.callAttr("on_event", "#初始化");
                    if (fragment3.isAdded()) {
                        View resultView = fragment3.resultView;
                        if (resultView != null) {
                            // pendingRunnable runs on the result view's thread 500 ms after the
                            // init event returns.
                            resultView.postDelayed(fragment3.pendingRunnable, 500L);
                        }
                    }
                } catch (Exception e) {
                    Log.e("initPython", "Error during Python init", e);
                }
                break;
            default:
                PyScriptFragment fragment = this.fragment;
                if (fragment.isAdded()) {
                    ResultTextView resultView = fragment.resultView;
                    if (resultView != null) {
                        resultView.setResText("正在初始化");
                    }
                }
                break;
        }
    }
}
