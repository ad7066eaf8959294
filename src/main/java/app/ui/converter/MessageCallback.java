/*
 * Handler callback whose type picks its job: type 0 shows the string carried by a message with
 * what 123 in the DefaultCalcFragment's text view; other types leave messages unhandled.
 */
package app.ui.converter;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final Object target;

    public final int type;

    public MessageCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch(this.type) {
            case 0:
                if (msg.what == 123) {
                    String str = (String)msg.obj;
                    ((DefaultCalcFragment)this.target).textView.setText(str);
                }


                // Returned even when what is not 123, so for type 0 the Handler's own
                // handleMessage never runs.
                return true;
            default:
                // The other kinds were library handlers (snackbar timeouts, service connections)
                // that nothing here creates.
                return false;
        }
    }
}
