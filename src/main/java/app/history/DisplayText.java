/*
 * Plain holder of three mutable strings: a title, an expression and a result.
 */
package app.history;

public final class DisplayText {
    public String title;
    public String expression;
    public String result;
}
