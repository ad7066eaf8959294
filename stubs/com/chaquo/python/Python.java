// Stand-in for Chaquopy's com.chaquo.python.Python (the real runtime needs a native Python, which
// the app cannot have here). start() launches the machine's python3 with the platform's module
// path: Debian's /usr/bin/python3, where apt installs what the scripts import (matplotlib comes
// from python3-matplotlib), else the python3 on the PATH. Each getModule(...).callAttr(...) is
// sent to it as a line of JSON, run there (modules keep their state between calls, as in one
// interpreter) and answered with the str() of the result, or
// Python's error, which is thrown as a PyException. What the modules print goes to stderr.
package com.chaquo.python;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Python {
    public abstract static class Platform {
        public abstract String getPath();
    }

    private static final String SERVER = String.join("\n",
            "import importlib, json, sys, traceback",
            "out = sys.stdout",
            "sys.stdout = sys.stderr",
            "sys.path.insert(0, sys.argv[1])",
            "for line in sys.stdin:",
            "    req = json.loads(line)",
            "    try:",
            "        res = {'ok': str(getattr(importlib.import_module(req['module']), req['attr'])(*req['args']))}",
            "    except BaseException as e:",
            "        traceback.print_exc()",
            "        res = {'error': type(e).__name__ + ': ' + str(e)}",
            "    out.write(json.dumps(res) + '\\n')",
            "    out.flush()");

    private static final String SYSTEM_PYTHON = "/usr/bin/python3";
    private static Python instance;
    private final Process process;
    private final BufferedWriter requests;
    private final BufferedReader answers;

    private Python(Platform platform) throws IOException {
        String python = new java.io.File(SYSTEM_PYTHON).canExecute() ? SYSTEM_PYTHON : "python3";
        ProcessBuilder builder = new ProcessBuilder(python, "-c", SERVER, platform.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT);
        builder.environment().put("PYTHONIOENCODING", "utf-8");
        process = builder.start();
        requests = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
        answers = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    public static synchronized void start(Platform platform) {
        if (instance != null) throw new IllegalStateException("Python already started");
        try {
            instance = new Python(platform);
        } catch (IOException e) {
            throw new PyException("python3 cannot be started: " + e.getMessage());
        }
    }

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    public static synchronized Python getInstance() {
        if (instance == null) throw new IllegalStateException("Python is not started");
        return instance;
    }

    /**
     * Only the name is kept here, so a module that cannot be imported shows up as a PyException at
     * its first callAttr; Chaquopy's getModule imports the module at once and throws there.
     */
    public PyObject getModule(String name) {
        return new PyObject(name, null);
    }

    synchronized String call(String module, String attr, Object[] args) {
        try {
            JSONObject request = new JSONObject().put("module", module).put("attr", attr)
                    .put("args", new JSONArray(Arrays.asList(args)));
            requests.write(request.toString());
            requests.newLine();
            requests.flush();
            String line = answers.readLine();
            if (line == null) throw new PyException("python3 ended");
            JSONObject answer = new JSONObject(line);
            if (answer.has("error")) throw new PyException(answer.getString("error"));
            return answer.getString("ok");
        } catch (IOException | org.json.JSONException e) {
            throw new PyException(e.getMessage());
        }
    }
}
