/*
 * Holds a timeline entry's title, date, time and note as final strings; the constructor first
 * calls CollectionUtils.checkParam with 1 and a label, then stores each value as given.
 */
package app.timeline;

import app.util.CollectionUtils;

public final class TimelineItem {

    public TimelineItem(String title, String date, String time, String note) {
        CollectionUtils.checkParam(1, "timeLineState");
        this.title = title;
        this.date = date;
        this.time = time;
        this.note = note;
    }

    public final String title;
    public final String date;
    public final String time;
    public final String note;
}
