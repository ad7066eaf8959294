/*
 * Wraps a StringBuilder for expression text, with an optional kind and target that are fixed at
 * construction.
 */
package app.menu2;

/**
 * The text of an expression being edited, in builder; or, built with a kind, a holder of target.
 */
public final class ExpressionBuffer {
    /**
     * Declared as Object but always a StringBuilder, which append and delete cast to.
     */
    public final Object builder = new StringBuilder();
    public final int kind;
    public final Object target;

    public ExpressionBuffer() {
        this(0, null);
    }

    public ExpressionBuffer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void append(CharSequence text) {
        ((StringBuilder) builder).append(text);
    }

    /**
     * Follows StringBuilder.delete: an end past the length is clamped, and a bad start throws
     * StringIndexOutOfBoundsException.
     */
    public void delete(int start, int end) {
        ((StringBuilder) builder).delete(start, end);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
