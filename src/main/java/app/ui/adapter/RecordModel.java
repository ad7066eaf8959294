/*
 * Plain mutable record with id, text, timing fields and a raw entries list, and no logic.
 */
package app.ui.adapter;

import java.util.List;

public class RecordModel {
    public long id;
    public String name;
    public String description;
    public long createdAt;
    public long updatedAt;
    public long startTime;
    public long endTime;
    public long duration;
    public List entries;
}
