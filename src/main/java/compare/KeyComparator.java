/*
 * Picks the rule on every call. Kind 2 parses each row's name as an int, so a non-numeric name
 * throws NumberFormatException. Other kinds compare strings in reverse, so "31" sorts before "30".
 */
package compare;

import com.example.simplecalculate.data.AccountAmount;

import java.util.Comparator;

/**
 * Orders ledger keys. Kind 2 sorts AccountAmount rows by their numeric category code, ascending;
 * every other kind orders year strings newest first.
 */
public final class KeyComparator implements Comparator<Object> {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (kind == 2) {
            return Integer.compare(Integer.parseInt(((AccountAmount) first).name), Integer.parseInt(((AccountAmount) second).name));
        }
        return ((String) second).compareTo((String) first);
    }
}
