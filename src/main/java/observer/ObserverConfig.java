/*
 * Activity result contract that builds a free-form speech recognition intent and turns the
 * recognizer's reply into one string, or null.
 */
package observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

/** The launcher's speech input: asks the recognizer for free speech and reads back its best match. */
public final class ObserverConfig extends ActivityResultContract<Void, String> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        // A result code other than RESULT_OK or a missing intent yields null, and so does an
        // absent or empty result list; otherwise entry 0 is returned.
        ArrayList<String> results = resultCode != Activity.RESULT_OK || intent == null ? null
                : intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        return results == null || results.isEmpty() ? null : results.get(0);
    }
}
