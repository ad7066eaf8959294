/*
 * Callback that receives an operation's integer result code and its serializable payload.
 */
package app.core;

import java.io.Serializable;

public interface ResultListener {
   void onResult(int resultCode, Serializable resultData);
}
