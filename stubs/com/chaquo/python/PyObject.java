// Stand-in for Chaquopy's com.chaquo.python.PyObject (the real runtime needs a native Python,
// which the app cannot have here): a module of the Python process the Python stand-in runs, or a
// value a call returned, held as its str().
package com.chaquo.python;

public class PyObject {
    private final String module;
    private final String text;

    PyObject(String module, String text) {
        this.module = module;
        this.text = text;
    }

    /** Calls module.name(*args) in the Python process; args go over as JSON values. */
    public PyObject callAttr(String name, Object... args) {
        // A value a call returned keeps only its text here, so calling a method on it always
        // throws; in Chaquopy the returned PyObject wraps the Python object itself and can be
        // called on in turn.
        if (module == null) throw new PyException("'str' object has no attribute '" + name + "'");
        return new PyObject(null, Python.getInstance().call(module, name, args));
    }

    @Override
    public String toString() {
        return module != null ? "<module '" + module + "'>" : text;
    }
}
