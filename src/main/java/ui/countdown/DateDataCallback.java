/*
 * Receives the DateData once the edit dialog has written its fields.
 */
package ui.countdown;

import com.example.simplecalculate.ui.date.data.DateData;

public interface DateDataCallback {
    void onDateSaved(DateData dateData);
}
