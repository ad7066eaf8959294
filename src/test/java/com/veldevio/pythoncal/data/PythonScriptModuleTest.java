/*
 * Calls the Python module's on_event entry point straight through Chaquopy, with no activity. Each
 * call returns JSON that is parsed into PythonResult. The calls share one module instance, so a
 * name defined in one run is still there in the next.
 */
package com.veldevio.pythoncal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.google.gson.Gson;

import org.junit.Test;

/** Job 47: module python_script runs a script, keeps its names for the next run, blocks os. */
public class PythonScriptModuleTest {
    /**
     * Parses the JSON string that on_event returns into PythonResult. The assertions below read
     * its code, stdout, text and error fields.
     */
    private static PythonResult run(PyObject module, String event) {
        return new Gson().fromJson(module.callAttr("on_event", event).toString(), PythonResult.class);
    }

    @Test
    public void runsScriptsAndBlocksDangerousImports() {
        // Guarded because the interpreter can be started only once per process, and other tests in
        // the same JVM may already have started it.
        if (!Python.isStarted()) {
            Python.start(new AndroidPlatform(null));
        }
        PyObject module = Python.getInstance().getModule("python_script");
        assertEquals(0, run(module, "#初始化").code);
        // Defines x in the module's session; the next call relies on it.
        assertEquals("x 6", run(module, "x = 6\nprint('x', x)").stdout);
        // Uses x from the previous run: f(6) = 6 * 7 = 42. The value assigned to _sys_result comes
        // back as text.
        assertEquals("42", run(module, "def f(a):\n    return a * 7\n_sys_result = f(x)").text);
        // A refused import ends with code 1, and the error names the module.
        PythonResult blocked = run(module, "import os");
        assertEquals(1, blocked.code);
        assertTrue(blocked.error.contains("os"));
    }
}
