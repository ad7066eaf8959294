// Stand-in for LitePal's org.litepal.LitePalApplication (library not served here): the app's
// Application, which keeps the context LitePal and the callers of getContext() use.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        // Returns null until an instance has been constructed, whereas LitePal throws an exception
        // when no context is set.
        return sContext;
    }
}
