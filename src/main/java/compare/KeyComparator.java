package compare;

import java.util.Comparator;

/** Orders the string keys of the bookkeeping totals (years, months, categories) as text. */
public final class KeyComparator implements Comparator<String> {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
