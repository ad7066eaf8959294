package org.litepal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.LitePalSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5's history store: rows are saved, found, counted, updated and deleted (LitePal replacement). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class LitePalTest {
    public static class Row extends LitePalSupport {
        private int id;
        private String calculateExpression;
        private String noteStr;
    }

    @Test
    public void savesFindsUpdatesAndDeletesRows() throws Exception {
        AtomicInteger saved = new AtomicInteger();
        for (String expression : new String[]{"1+2", "3×4", "5÷6"}) {
            Row row = new Row();
            row.calculateExpression = expression;
            row.saveAsync().listen(success -> saved.addAndGet(success ? 1 : 0));
        }
        for (int i = 0; i < 500 && saved.get() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, saved.get());
        List<Row> rows = LitePal.findAll(Row.class);
        assertEquals(3, rows.size());
        assertEquals("3×4", rows.get(1).calculateExpression);
        Row note = new Row();
        note.noteStr = "rent";
        note.update(rows.get(1).id);
        assertEquals("rent", LitePal.findAll(Row.class, rows.get(1).id).get(0).noteStr);
        assertEquals("3×4", LitePal.findAll(Row.class, rows.get(1).id).get(0).calculateExpression);
        assertEquals(rows.get(0).id, (int) LitePal.min(Row.class, "id", int.class));
        assertEquals(1, LitePal.deleteAll(Row.class, "id = ?", String.valueOf(rows.get(0).id)));
        assertEquals(2, LitePal.count(Row.class));
    }
}
