// Stand-in for LitePal's org.litepal.crud.callback.FindCallback (library not served here).
package org.litepal.crud.callback;

public interface FindCallback<T> {
    void onFinish(T t);
}
