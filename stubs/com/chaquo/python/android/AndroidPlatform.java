// Stand-in for Chaquopy's com.chaquo.python.android.AndroidPlatform: where the app's Python
// modules are. They are read from the source folder src/main/python (or the folder named by the
// system property python.path) and run by the machine's python3.
package com.chaquo.python.android;

import android.content.Context;

import com.chaquo.python.Python;

public class AndroidPlatform extends Python.Platform {
    /**
     * The context is ignored here; Chaquopy's AndroidPlatform uses it to reach the Python files
     * packed with the installed app.
     */
    public AndroidPlatform(Context context) {
    }

    @Override
    public String getPath() {
        return System.getProperty("python.path", "src/main/python");
    }
}
