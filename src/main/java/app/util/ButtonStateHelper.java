/*
 * Gathers static helpers the screens call directly: selecting a view while trimming its input
 * buffer, inflating layouts, converting between stored ledger type codes and 1-based type values,
 * reporting errors that cannot leave an Rx subscribe call, joining strings and creating view-model
 * providers. Many public methods forward unchanged to one worker (applySelection, fromCode or
 * wrapError), so changing a worker changes every alias. The type helpers rely on TYPE_CODES
 * staying in type order, because a code's position in it is its type value. No state is kept apart
 * from that constant table.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** Small helpers the screens share: selection state, inflating, type codes and error wrapping. */
public final class ButtonStateHelper {
    /**
     * The ledger's record type codes (type_detail), in type order: two general codes, the five
     * income categories (10 + category), then each expense category (100 + 10 x category) followed
     * by its sub-categories (+ 1 + sub-category); the last category has none.
     */
    private static final int[] TYPE_CODES = {0, 1, 10, 11, 12, 13, 14,
            100, 101, 102, 103, 104, 105,
            110, 111, 112, 113, 114, 115, 116, 117,
            120, 121, 122, 123, 124, 125, 126, 127,
            130, 131, 132, 133, 134,
            140};

    private ButtonStateHelper() {
    }

    /** Selects or deselects the view and clears the input buffer from start on. */
    public static void applySelection(View view, boolean selected, StringBuilder buffer, int start) {
        view.setSelected(selected);
        // Everything from start to the end is removed, so a start equal to the current length
        // removes nothing; a start past the length makes StringBuilder.delete throw
        // StringIndexOutOfBoundsException.
        buffer.delete(start, buffer.length());
    }

    /**
     * Forwards to applySelection unchanged, as do the five methods after it.
     */
    public static void applyState(View view, boolean selected, StringBuilder buffer, int start) {
        applySelection(view, selected, buffer, start);
    }

    public static void updateSelection(View view, boolean selected, StringBuilder buffer, int start) {
        applySelection(view, selected, buffer, start);
    }

    public static void switchSelection(View view, boolean selected, StringBuilder buffer, int start) {
        applySelection(view, selected, buffer, start);
    }

    public static void switchInput(View view, boolean selected, StringBuilder buffer, int start) {
        applySelection(view, selected, buffer, start);
    }

    public static void selectInput(View view, boolean selected, StringBuilder buffer, int start) {
        applySelection(view, selected, buffer, start);
    }

    public static void setState(View view, boolean selected, StringBuilder buffer, int start) {
        applySelection(view, selected, buffer, start);
    }

    /** Inflates the layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * The type value (ordinal + 1) for a stored type code, or 0 when the code is unknown.
     */
    public static int fromCode(int code) {
        // Linear search in which the matching index plus one is the type value, e.g. code 110 sits
        // at index 13 and gives 14; no code appears twice in the table, so the first match is the
        // only one.
        for (int i = 0; i < TYPE_CODES.length; i++) {
            if (TYPE_CODES[i] == code) {
                return i + 1;
            }
        }
        // 0 is never a valid type value because values start at 1, so it marks an unknown code.
        return 0;
    }

    public static int fromValue(int code) {
        return fromCode(code);
    }

    public static int mapTypeCode(int code) {
        return fromCode(code);
    }

    public static int typeOf(int code) {
        return fromCode(code);
    }

    /** The stored code of a type value: its ordinal. */
    public static int toCode(int type) {
        // Type 1 gives 0 and type 14 gives 13; no table lookup or range check is made.
        return type - 1;
    }

    /**
     * For an error that cannot be passed out of a subscribe call: fatal errors are rethrown, the
     * error goes to the RxJava error handler, and a NullPointerException caused by it is returned
     * for the caller to throw.
     */
    public static NullPointerException wrapError(Throwable fatalCheck, Throwable reported, String message, Throwable cause) {
        // The fatal check runs first, so a fatal error such as a VirtualMachineError leaves here
        // before anything is reported.
        Exceptions.throwIfFatal(fatalCheck);
        // The reported error goes to RxJava's global error handler rather than to any subscriber.
        RxJavaPlugins.onError(reported);
        NullPointerException npe = new NullPointerException(message);
        // initCause may be called only once per exception; the message-only constructor sets no
        // cause, so this call cannot throw.
        npe.initCause(cause);
        return npe;
    }

    public static NullPointerException wrapException(Throwable fatalCheck, Throwable reported, String message, Throwable cause) {
        return wrapError(fatalCheck, reported, message, cause);
    }

    public static NullPointerException toNullPointer(Throwable fatalCheck, Throwable reported, String message, Throwable cause) {
        return wrapError(fatalCheck, reported, message, cause);
    }

    public static NullPointerException toNullPointerException(Throwable fatalCheck, Throwable reported, String message, Throwable cause) {
        return wrapError(fatalCheck, reported, message, cause);
    }

    public static NullPointerException wrapAsNullPointer(Throwable fatalCheck, Throwable reported, String message, Throwable cause) {
        return wrapError(fatalCheck, reported, message, cause);
    }

    public static String concat(String a, String b, String c, String d) {
        // String concatenation turns a null argument into the text null rather than throwing.
        return a + b + c + d;
    }

    public static StringBuilder concatToBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String appendAndBuild(StringBuilder sb, int value, char end) {
        // Appends to the caller's builder and returns its whole text, so the builder keeps the
        // value and end character afterwards.
        return sb.append(value).append(end).toString();
    }

    /** A provider over the store, with the factory and the default creation extras. */
    public static ViewModelProvider createProvider(CreationExtras extras, String name, ViewModelStore store,
                                                   ViewModelProvider.Factory factory, CreationExtras defaultExtras) {
        return new ViewModelProvider(store, factory, defaultExtras);
    }
}
