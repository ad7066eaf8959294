package com.example.simplecalculate.ui.financial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.example.simplecalculate.ui.menu.data.MenuData;
import com.example.simplecalculate.ui.menu.data.MenuDataFactory;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 34-36: loan, income tax and running pace, each opened from its menu entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class FinanceJobsTest {
    public static Activity open(CalFun fun) throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        for (MenuData menuData : MenuDataFactory.buildMenuList(app)) {
            if (menuData.getFunCode() == fun) new nd(18, menuData, app).F();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loanOfOneMillionOverThirtyYears() throws Exception {
        Activity activity = open(CalFun.LOAN_CAL);
        tap(activity, R.id.button_loanInput, R.id.button_1, R.id.button_0, R.id.button_0);
        assertEquals("5307.27", text(activity, R.id.resultFirstPayment));
        tap(activity, R.id.detailsContainer);
        assertEquals("100万元", text(activity, R.id.amountWanText));
        assertEquals(360, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void incomeTaxOnTwentyThousand() throws Exception {
        Activity activity = open(CalFun.TAX_CAL);
        tap(activity, R.id.tax2, R.id.tax0, R.id.tax0, R.id.tax0, R.id.tax0);
        assertEquals("1590.00", text(activity, R.id.tax_real_tax));
        assertEquals("20.00%", text(activity, R.id.tax_real_rate));
        assertEquals("1,8410.00", text(activity, R.id.tax_real_income));
    }

    @Test
    public void incomeTaxStartsAboveTheThresholdAndTheFirstBracketEndsAtEightThousand() throws Exception {
        Activity activity = open(CalFun.TAX_CAL);
        tap(activity, R.id.tax5, R.id.tax0, R.id.tax0, R.id.tax0);
        assertEquals("0.00", text(activity, R.id.tax_real_tax));
        assertEquals("0.00%", text(activity, R.id.tax_real_rate));
        activity.findViewById(R.id.tax_remove).performLongClick();
        tap(activity, R.id.tax8, R.id.tax0, R.id.tax0, R.id.tax0);
        assertEquals("90.00", text(activity, R.id.tax_real_tax));
        assertEquals("3.00%", text(activity, R.id.tax_real_rate));
        tap(activity, R.id.point, R.id.tax1);
        assertEquals("10.00%", text(activity, R.id.tax_real_rate));
    }

    @Test
    public void runningPaceOfTwentyKilometresAnHour() throws Exception {
        Activity activity = open(CalFun.RUN_SPEED_CAL);
        activity.findViewById(R.id.imageButton2).performLongClick();
        tap(activity, R.id.btn2, R.id.btn0);
        assertEquals("20 km/h", text(activity, R.id.textView_bottom_speed));
        assertEquals("每公里 00:03:00", text(activity, R.id.textView_pace));
    }
}
