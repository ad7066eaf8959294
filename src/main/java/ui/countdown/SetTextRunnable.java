/*
 * Sets a fixed string on the first TextView of the array when run; both branches do the same
 * thing, so the type value does not change the result.
 */
package ui.countdown;

import android.widget.TextView;

public final class SetTextRunnable implements Runnable {
    public final int type;
    public final TextView[] view;
    public final String text;

    public SetTextRunnable(TextView[] textViewArr, String str, int i) {
        this.type = i;
        this.view = textViewArr;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.view[0].setText(this.text);
                return;
            default:
                this.view[0].setText(this.text);
                return;
        }
    }
}
