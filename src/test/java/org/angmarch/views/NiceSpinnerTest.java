package org.angmarch.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 43's ledger settings spinner (NiceSpinner replacement): shows the items and reports the pick. */
@RunWith(RobolectricTestRunner.class)
public class NiceSpinnerTest {
    @Test
    public void pickFromDropDownSelectsAndReports() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NiceSpinner spinner = new NiceSpinner(activity);
        activity.setContentView(spinner);
        spinner.attachDataSource(List.of("¥", "$", "€"));
        List<Integer> picked = new ArrayList<>();
        spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> picked.add(position));
        assertEquals("¥", spinner.getText().toString());

        spinner.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        list.performItemClick(null, 2, 2);
        assertEquals(List.of(2), picked);
        assertEquals(2, spinner.getSelectedIndex());
        assertEquals("€", spinner.getText().toString());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
