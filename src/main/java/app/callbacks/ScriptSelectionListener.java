/*
 * Callback that takes the clicked view and the chosen ScriptData. ScriptDialogFragment implements
 * it and forwards each call to its own listener.
 */
package app.callbacks;

import android.view.View;

import com.veldevio.pythoncal.data.ScriptData;

public interface ScriptSelectionListener {
    void onScriptSelected(View view, ScriptData scriptData);
}
