package ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.activity.HistoryActivity;
import com.example.simplecalculate.ui.home.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 and 15: the history screen lists, reopens and clears rows; a row is kept as a favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryJobsTest {
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() {
        androidkeystore.AndroidKeyStoreProvider.install();
        LitePal.deleteAll(DataBaseCalculate.class);  // LitePal's database outlives a test
    }

    static void save(String display, String result) {
        DataBaseCalculate row = new DataBaseCalculate();
        row.setCalculateExpression(display);
        row.setCalculateDisplay(display + "=");
        row.setCalculateResult(result);
        row.save();
    }

    static RecyclerView list(HistoryActivity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    @Test
    public void historyListsReopensAndClears() throws Exception {
        save("2+2", "4");
        save("5+3", "8");
        Intent history;
        try (ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup()) {
            settle();
            home.get().findViewById(R.id.home_result).performClick();  // the result line opens the history
            history = shadowOf(home.get()).getNextStartedActivity();
        }
        try (ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class, history).setup()) {
            settle();
            RecyclerView list = list(c.get(), R.id.rv_history);
            View row = list.getChildAt(0);
            assertEquals("5+3\n=8", ((TextView) row.findViewById(R.id.title_view)).getText().toString());
            row.findViewById(R.id.edit_button).performClick();
            Intent open = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(2, open.getIntExtra("History_index", 0));
            try (ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class, open).setup()) {
                settle();
                // off the first keypad page the stored "=" is left off
                assertEquals("5+3", ((TextView) home.get().findViewById(R.id.home_display)).getText().toString().replace("=", ""));
                assertEquals("8", ((TextView) home.get().findViewById(R.id.home_result)).getText().toString());
            }
            assertEquals(View.GONE, c.get().findViewById(R.id.tvEmpty).getVisibility());
            shadowOf(c.get()).clickMenuItem(R.id.history_delete_all);
            ShadowDialog.getLatestDialog().findViewById(R.id.menu_deleteAll_confirm).performClick();
            settle();
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.tvEmpty).getVisibility());
            assertEquals(0, LitePal.count(DataBaseCalculate.class));
        }
    }

    @Test
    public void favouriteShowsInFavouritesTab() throws Exception {
        save("5+3", "8");
        try (ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class).setup()) {
            settle();
            list(c.get(), R.id.rv_history).getChildAt(0).findViewById(R.id.mainItemLayout).performClick();
            Dialog note = ShadowDialog.getLatestDialog();
            ((EditText) note.findViewById(R.id.noteDialogEdit)).setText("rent");
            note.findViewById(R.id.noteDialogOk).performClick();
            settle();
            ((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(1).performClick();
            settle();
            RecyclerView favs = list(c.get(), R.id.fragmentFHRecyclerView);
            assertEquals("rent", ((TextView) favs.getChildAt(0).findViewById(R.id.favorite_describe)).getText().toString());
            assertEquals("5+3\n=8", ((TextView) favs.getChildAt(0).findViewById(R.id.favorite_result)).getText().toString());
            favs.getChildAt(0).findViewById(R.id.btn_delete).performClick();  // its swipe menu's edit key
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.favorite_edit_input)).setText("groceries");
            edit.findViewById(R.id.favorite_edit_ok).performClick();
            settle();
            favs = list(c.get(), R.id.fragmentFHRecyclerView);
            assertEquals("groceries", ((TextView) favs.getChildAt(0).findViewById(R.id.favorite_describe)).getText().toString());
        }
    }
}
