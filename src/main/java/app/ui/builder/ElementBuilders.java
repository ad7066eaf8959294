/*
 * Static registry that maps a field type key to the ViewFactory that builds its view, filled once
 * when the class is first loaded. "string", "number", "code" and "tuple" each get their own
 * EditTextFormRenderer instance.
 */
package app.ui.builder;

import java.util.HashMap;

public abstract class ElementBuilders {

    public static final HashMap<String, ViewFactory> builders = new HashMap<>();

    // 当用到的时候, 使用静态代码块
    static {
        // 字典构建器
        builders.put("string", new app.ui.builder.EditTextFormRenderer());
        builders.put("array", new ArrayElementBuilder());
        builders.put("number", new EditTextFormRenderer());
        builders.put("code", new EditTextFormRenderer());
        builders.put("tuple", new EditTextFormRenderer());
        builders.put("button", new ButtonElementBuilder());
    }
}
