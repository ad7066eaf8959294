/*
 * Sends a saved countdown back to the fragment together with the row position that was fixed when
 * the callback was built.
 */
package ui.countdown;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;

/**
 * Given to the countdown editor when an existing row is edited: the saved countdown is written
 * back in place of the row at position.
 */
public final class CountdownUpdateCallback implements DateDataCallback {
    public final int position;
    public final CountdownDateFragment fragment;

    public CountdownUpdateCallback(int position, CountdownDateFragment fragment) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void onDateSaved(DateData dateData) {
        // position is the value stored at construction and is not looked up again when the save
        // happens.
        fragment.observeDateUpdate(dateData, position);
    }
}
