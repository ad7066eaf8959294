package com.veldevio.pythoncal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 47: module python_script runs a script, keeps its names for the next run, blocks os. */
public class PythonScriptModuleTest {
    private static List<PythonResult> run(String... events) throws Exception {
        StringBuilder code = new StringBuilder("import python_script\n");
        for (String event : events) {
            code.append("print(python_script.on_event(").append(new Gson().toJson(event)).append("))\n");
        }
        Process p = new ProcessBuilder("python3", "-c", code.toString())
                .directory(new File("src/main/python")).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        List<PythonResult> results = new ArrayList<>();
        for (String line : out.split("\n")) {
            results.add(new Gson().fromJson(line, PythonResult.class));
        }
        return results;
    }

    @Test
    public void runsScriptsAndBlocksDangerousImports() throws Exception {
        List<PythonResult> r = run("#初始化", "x = 6\nprint('x', x)",
                "def f(a):\n    return a * 7\n_sys_result = f(x)", "import os");
        assertEquals(0, r.get(0).code);
        assertEquals("x 6", r.get(1).stdout);
        assertEquals("42", r.get(2).text);
        assertEquals(1, r.get(3).code);
        assertTrue(r.get(3).error.contains("os"));
    }
}
