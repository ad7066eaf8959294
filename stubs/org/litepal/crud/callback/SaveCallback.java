// Stand-in for LitePal's org.litepal.crud.callback.SaveCallback (library not served here).
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
