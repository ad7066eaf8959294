/*
 * Plain mutable record holding a label, a raw item list and a timestamp.
 */
package app.ui.adapter;

import java.util.List;

public final class LabelRecord {
    public String label;
    public List items;
    public long timestamp;
}
