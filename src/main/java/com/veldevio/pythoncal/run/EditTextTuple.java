/*
 * Pairs an EditText with the id and type string of the input it collects; the is* checks compare
 * the type case-insensitively, with "code" meaning expression, and a null or unknown type makes
 * every check false.
 */
package com.veldevio.pythoncal.run;

import android.widget.EditText;

import androidx.annotation.Keep;

@Keep
public class EditTextTuple {
    private final EditText editText;
    public String id, type;

    public EditTextTuple(String id, EditText editText, String type) {
        this.id = id;
        this.editText = editText;
        this.type = type;
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isTuple() {
        return "tuple".equalsIgnoreCase(type);
    }

    public boolean isString() {
        return "string".equalsIgnoreCase(type);
    }

    public boolean isArray() {
        return "array".equalsIgnoreCase(type);
    }

    public boolean isExpression() {
        return "code".equalsIgnoreCase(type);
    }

    public boolean isNumber() {
        return "number".equalsIgnoreCase(type);
    }
}
