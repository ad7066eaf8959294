package com.example.simplecalculate.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.DataAccountDatabase;
import com.example.simplecalculate.data.Password;
import com.google.gson.Gson;
import com.example.simplecalculate.ui.activity.AccountsActivity;
import com.github.mikephil.charting.charts.BarChart;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40-43: the ledger (AccountsActivity), opened as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LedgerTest {
  private AccountsActivity activity;

  @Before
  public void open() {
    androidkeystore.AndroidKeyStoreProvider.install();
    app.storage.EncryptedPrefs.passwordInstance = null;  // a store cached by an earlier test's app
    Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AccountsActivity.class.getName());
    activity = Robolectric.buildActivity(AccountsActivity.class, intent).setup().get();
    settle();
  }

  @After
  public void clearLedger() throws InterruptedException {
    Thread clear = new Thread(DataAccountDatabase.instance::clearAllTables);  // Room refuses the main thread
    clear.start();
    clear.join();
  }

  /** Runs the background queries and the main looper's frames until the screen is still. */
  private void settle() {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private TextView text(int id) {
    return activity.findViewById(id);
  }

  /** "+" opens the entry dialog; the amount, note and confirm store it. */
  private void addEntry(String amount, String note) {
    activity.findViewById(R.id.second_ib).performClick();
    settle();
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("account_dialog");
    ((TextView) dialog.getDialog().findViewById(R.id.amount_input)).setText(amount);
    ((TextView) dialog.getDialog().findViewById(R.id.note_input)).setText(note);
    dialog.getDialog().findViewById(R.id.confirm_button).performClick();
    settle();
  }

  @Test
  public void job40_addExpenseShowsInYearlyReport() {
    addEntry("-12.5", "lunch");
    // The expense switches the ledger to its expense page, whose yearly total now holds it.
    assertEquals("-12.5", text(R.id.amount_text).getText().toString());
  }

  @Test
  public void amountWithoutDigitsIsRefused() {
    addEntry("-", "lunch");
    // Only the sign typed: the toast says the amount is empty and the dialog stays open.
    assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("account_dialog");
    assertTrue(dialog.getDialog().isShowing());
  }

  @Test
  public void job41_editEntryFromTransactionList() {
    addEntry("12.5", "salary");
    ((ViewPager2) activity.findViewById(R.id.income_pager)).setCurrentItem(1, false);
    settle();
    assertEquals("+12.5", text(R.id.txt_item_type2).getText().toString());
    assertEquals("Main income", text(R.id.time_txt).getText().toString());
    activity.findViewById(R.id.mItemRoot).performClick();
    settle();
    ((TextView) text(R.id.amountDisplay)).setText("20");
    activity.findViewById(R.id.btnConfirm).performClick();
    settle();
    assertEquals("+20", text(R.id.txt_item_type2).getText().toString());
    activity.findViewById(R.id.first_tab).performClick();
    settle();
    assertEquals("20", text(R.id.month_expense).getText().toString());
  }

  @Test
  public void job42_reportShowsBalanceAndCategories() {
    addEntry("300", "salary");
    addEntry("-120.5", "groceries");
    activity.findViewById(R.id.third_tab).performClick();
    settle();
    assertEquals("179.5", text(R.id.total_balance_text).getText().toString());
    assertEquals("Main 300", text(R.id.main_income_text).getText().toString());
    assertEquals("Daily 120.5", text(R.id.daily_expense_text).getText().toString());
    BarChart monthly = activity.findViewById(R.id.bar_chart);
    assertEquals(179.5f, monthly.getData().getYMax(), 0.001f);
  }

  @Test
  public void job43_setsTheLedgerPin() {
    activity.findViewById(R.id.fourth_tab).performClick();
    settle();
    activity.findViewById(R.id.config_pwdButton).performClick();
    settle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.password_input_again)).setText("123456");
    ((TextView) dialog.findViewById(R.id.secred_key_input)).setText("123456");
    dialog.findViewById(R.id.cancel_button_2).performClick();
    settle();
    // The PIN is kept in the ledger's encrypted store and the ledger returns to its home page.
    String stored = app.storage.EncryptedPrefs.getPasswordInstance(activity).prefs.getString("password", "");
    assertEquals("123456", new Gson().fromJson(stored, Password.class).pwd);
    assertEquals(R.id.homeFragment, activity.navController.getCurrentDestination().getId());
  }
}
