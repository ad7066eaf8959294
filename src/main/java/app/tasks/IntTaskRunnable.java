/*
 * Runs one deferred action, chosen by opcode, on target with the int value, so the call can be
 * handed around as a Runnable.
 */
package app.tasks;

import android.view.View;
import android.widget.Toast;

import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.setting.FontSeekBarListener;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.veldevio.pythoncal.script.PyScriptFragment;
import androidx.core.content.res.ResourcesCompat;

public final class IntTaskRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final int value;

    /**
     * Takes value first, then opcode and target.
     */
    public IntTaskRunnable(int value, int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // The target must match the opcode: 0 a font callback, 1 a script fragment, 3 the home
        // activity, 4 a font seek bar listener. Every other opcode, 2 included, expects a
        // UiFragment.
        switch (opcode) {
            case 0: {
                ResourcesCompat.FontCallback inst = (ResourcesCompat.FontCallback) target;
                inst.onFontRetrievalFailed(value);
                break;
            }

            case 1: {
                PyScriptFragment inst = (PyScriptFragment) target;
                int code = value;
                // A value of 0 shows "已保存" (saved); anything else shows "保存失败" (save failed).
                Toast.makeText(inst.requireContext(), code == 0 ? "已保存" : "保存失败", 0).show();
                break;
            }

            case 3: {
                MainHomeActivity inst = (MainHomeActivity) target;
                inst.navigationBar.setCurrentPage(value);
                break;
            }

            case 4: {
                FontSeekBarListener inst = (FontSeekBarListener) target;
                // The number appears in the preview as its decimal text.
                String str = String.valueOf(value);
                inst.fragment.previewText.setText(str);
                break;
            }

            default: {
                UiFragment inst = (UiFragment) target;
                UiFragment.showSaveToast(inst, value);
                break;
            }
        }
    }
}
