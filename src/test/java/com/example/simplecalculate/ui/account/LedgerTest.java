/*
 * Drives the ledger screen as a user would under Robolectric, with native graphics so drawables
 * and charts really draw. Each test starts from a clean install, installs the keystore provider
 * and opens the ledger through FinanceJobsTest. It then works the entry sheet, spinner drop-downs,
 * date-picker wheels and bottom tabs, checking texts, colours, the navigation destination and an
 * exported file. Every action that may start background work is followed by settle, which
 * alternates main-looper idling with real sleeps. The activity and controller fields are replaced
 * on every open, so the helpers always act on the newest ledger.
 */
package com.example.simplecalculate.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.DataAccountDatabase;
import com.example.simplecalculate.ui.activity.AccountsActivity;
import com.example.simplecalculate.ui.financial.FinanceJobsTest;
import com.example.simplecalculate.ui.menu.data.CalFun;
import com.github.mikephil.charting.charts.BarChart;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40-43: the ledger (AccountsActivity), opened from the launcher's menu tab by its Bookkeeping tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LedgerTest {
  /**
   * Kept so reopen can take this instance through pause, stop and destroy before a fresh one
   * replaces it.
   */
  private ActivityController<AccountsActivity> controller;
  private AccountsActivity activity;

  @Before
  public void setUp() throws Exception {
    // The keystore provider is installed after the clean install and before the ledger opens, so
    // the first screen is built with the provider already present.
    User.cleanInstall();
    androidkeystore.AndroidKeyStoreProvider.install();
    open();
  }

  /** Launcher, menu tab, the Bookkeeping tile: the ledger it starts. */
  @SuppressWarnings("unchecked")
  private void open() throws Exception {
    // The activity comes from fromMenu and its controller from the static FinanceJobsTest.opened,
    // read straight afterwards so both fields describe the same launch; the annotation above
    // silences this unchecked cast.
    activity = (AccountsActivity) FinanceJobsTest.fromMenu(CalFun.ACCOUNT);
    controller = (ActivityController<AccountsActivity>) FinanceJobsTest.opened;
    settle();
  }

  /** Leaves the ledger and opens it again from the menu. */
  private void reopen() throws Exception {
    // The old ledger goes all the way to destroy, so job43 sees a newly created instance show its
    // PIN lock rather than a resumed one.
    controller.pause().stop().destroy();
    open();
  }

  /** Runs the background queries and the main looper's frames until the screen is still. */
  private static void settle() {
    // Each of the ten rounds advances the looper clock by 100 ms and then sleeps 50 ms of real
    // time. One call therefore covers one second of posted frames and delays, and gives other
    // threads about half a second to post results.
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        // An interrupted sleep fails the test instead of being swallowed, which also spares every
        // caller a checked exception.
        throw new AssertionError(e);
      }
    }
  }

  /**
   * The generic return lets callers assign to any View type without a cast; a wrong type throws
   * ClassCastException at that assignment, and an id missing from the layout gives null.
   */
  private <T extends View> T view(int id) {
    return activity.findViewById(id);
  }

  private String text(int id) {
    return ((TextView) view(id)).getText().toString();
  }

  private void tap(int id) {
    User.tap(view(id));
    settle();
  }

  /** Taps a spinner, then the row of its drop-down that reads item. */
  private static void pick(View spinner, String item) {
    // Only rows the drop-down has laid out as children are searched, and a row must equal item
    // exactly, so a row scrolled out of view is reported as missing.
    User.tap(spinner);
    ListView list = findList();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView row = (TextView) list.getChildAt(i);
      if (row.getText().toString().equals(item)) {
        User.tap(row);
        settle();
        return;
      }
    }
    // The failure message lists every row's text, each followed by a comma, plus the spinner's
    // current text.
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < list.getChildCount(); i++) rows.append(((TextView) list.getChildAt(i)).getText()).append(',');
    throw new AssertionError("no row " + item + " in the drop-down: " + rows + " spinner " + ((TextView) spinner).getText());
  }

  /** The drop-down list of the newest popup window. */
  private static ListView findList() {
    try {
      // WindowManagerGlobal is reached by reflection because a popup's drop-down sits in its own
      // window root, outside both the activity's and the dialog's view trees.
      Class<?> global = Class.forName("android.view.WindowManagerGlobal");
      Object wmg = global.getMethod("getInstance").invoke(null);
      String[] names = (String[]) global.getMethod("getViewRootNames").invoke(wmg);
      // Roots are checked from the end of the list backwards, so the most recently added window's
      // list is found before an older one.
      for (int i = names.length - 1; i >= 0; i--) {
        View root = (View) global.getMethod("getRootView", String.class).invoke(wmg, names[i]);
        ListView list = findListIn(root);
        if (list != null) return list;
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    throw new AssertionError("no drop-down shown");
  }

  private static ListView findListIn(View view) {
    // The search is depth-first and pre-order, and the first ListView that isShown wins; null
    // means there is none under view.
    if (view instanceof ListView && view.isShown()) return (ListView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ListView found = findListIn(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  private Dialog entryDialog() {
    // The sheet is found by its fragment tag, so this works only while it is added; with no sheet,
    // sheet is null and getDialog throws.
    DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("account_dialog");
    return sheet.getDialog();
  }

  /** "+" opens the entry sheet; the amount's sign picks income or expense. */
  private Dialog startEntry(String amount) {
    // tap settles, so the sheet fragment has been added before entryDialog looks it up.
    tap(R.id.second_ib);
    Dialog dialog = entryDialog();
    User.type(dialog.findViewById(R.id.amount_input), amount);
    return dialog;
  }

  private void save(Dialog dialog, String note) {
    // settle after confirm lets the save and the ledger's refresh finish before the next check.
    User.type(dialog.findViewById(R.id.note_input), note);
    User.tap(dialog.findViewById(R.id.confirm_button));
    settle();
  }

  private void addIncome(String amount, String note) {
    save(startEntry(amount), note);
  }

  /** An entry dated last year on the sheet's date picker. */
  private void saveLastYear(String amount, String note) throws InterruptedException {
    Dialog sheet = startEntry(amount);
    // The date button opens a second dialog, taken as the latest one shown. Turning its first
    // wheel by -1 steps the year back once, and bt4 (its Confirm) keeps it.
    User.tap(sheet.findViewById(R.id.date_button));
    Dialog picker = ShadowDialog.getLatestDialog();
    FinanceJobsTest.turn(wheel(picker.getWindow().getDecorView()), -1);
    User.tap(picker.findViewById(R.id.bt4));
    save(sheet, note);
  }

  /** An expense under Social / Dining out, in the fourth colour. */
  private void addDiningExpense(String amount, String note) {
    Dialog dialog = startEntry(amount);
    pick(dialog.findViewById(R.id.type_spinner), "Social");
    pick(dialog.findViewById(R.id.sub_type_spinner), "Dining out");
    User.tap(dialog.findViewById(R.id.account_color_button_5));
    save(dialog, note);
  }

  @Test
  public void job40_addsAnExpenseWithSubTypeAndColourAndAnIncome() {
    Dialog dialog = startEntry("-12.5");
    View subType = dialog.findViewById(R.id.sub_type_spinner);
    // The sign made it an expense: the kind reads Expense and the daily sub-types are offered.
    assertEquals("Expense", ((TextView) User.shown(dialog.findViewById(R.id.account_spinner))).getText().toString());
    assertEquals("Food", ((TextView) User.shown(subType)).getText().toString());
    pick(dialog.findViewById(R.id.type_spinner), "Social");
    pick(subType, "Dining out");
    View colour = dialog.findViewById(R.id.account_color_button_5);
    User.tap(colour);
    assertTrue(colour.isSelected());
    assertFalse(dialog.findViewById(R.id.account_color_button_1).isSelected());
    save(dialog, "lunch");
    // A valid entry closes the sheet; amountWithoutDigitsIsRefused checks that an invalid one
    // keeps it open.
    assertFalse(dialog.isShowing());
    // The expense switches the ledger to its expense page, whose yearly total now holds it.
    assertEquals("-12.5", text(R.id.amount_text));
    addIncome("300", "salary");
    // The statistics page lists the expense under its sub-type.
    tap(R.id.third_tab);
    // withText searches the whole window and also matches part of a longer line.
    assertNotNull(User.shown(withText(activity.getWindow().getDecorView(), "Dining out")));
  }

  @Test
  public void expensePageTotalsACategoryOverItsSubTypes() {
    save(startEntry("-50"), "lunch");  // Daily / Food
    Dialog dialog = startEntry("-30");
    // Only the sub-type changes, so both expenses fall under the same category; the header total
    // is -50 + -30 = -80.
    pick(dialog.findViewById(R.id.sub_type_spinner), "Shopping");
    save(dialog, "socks");
    // The yearly header's Daily total holds both of its sub-types.
    assertEquals("-80", ((TextView) User.shown(view(R.id.profit_value))).getText().toString());
  }

  @Test
  public void expensePageOffersASecondYearWithItsSignedTotal() throws Exception {
    saveLastYear("-50", "old");
    // With one expense of -50 last year and one of -30 this year, picking this year must show -30
    // alone, not -80.
    save(startEntry("-30"), "new");
    // The year picker shows once a second year is there; this year's expenses keep their minus.
    pick(view(R.id.account_spinner), String.valueOf(java.time.LocalDate.now().getYear()));
    assertEquals("-30", text(R.id.amount_text));
  }

  @Test
  public void incomePageShowsAPickedYearsTotalAndMonths() throws Exception {
    String lastYear = String.valueOf(java.time.LocalDate.now().getYear() - 1);
    // Picking last year must show its 40, not 12.5 or the combined 52.5, and the month heading
    // must end with that year.
    saveLastYear("40", "old");
    addIncome("12.5", "new");
    // The year picker reads on the page's tinted header; a picked year shows its own total and months.
    pick(User.legible(view(R.id.year_spinner)), lastYear);
    assertEquals("40", text(R.id.month_expense));
    assertTrue(text(R.id.title_view_2), text(R.id.title_view_2).endsWith(lastYear));
  }

  @Test
  public void amountWithoutDigitsIsRefused() {
    // Only the minus sign is typed, so the amount has no digits; save still types the note and
    // taps confirm.
    Dialog dialog = startEntry("-");
    save(dialog, "lunch");
    // Only the sign typed: the toast says the amount is empty and the sheet stays open.
    assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
  }

  /** The shown text view under root whose text contains part. */
  private static TextView withText(View root, String part) {
    // Matches with contains and only on shown views, depth-first in pre-order; the first hit is
    // returned, and null means none.
    if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = withText(((ViewGroup) root).getChildAt(i), part);
        if (found != null) return found;
      }
    }
    return null;
  }

  private int page() {
    // The current destination id tells which fragment the ledger shows, and is compared with ids
    // such as R.id.detailFragment.
    return activity.navController.getCurrentDestination().getId();
  }

  @Test
  public void job41_editsAnEntrysAmountFromItsDayInTheYearlyReport() {
    addIncome("12.5", "salary");
    // The month's heading (its title) opens its days; a day opens that day's list.
    FinanceJobsTest.touch(view(R.id.title_view_2), 10, 10);
    settle();
    User.tap((View) view(R.id.tvItemTitle).getParent());
    settle();
    assertEquals(R.id.detailFragment, page());
    assertEquals("+12.5", text(R.id.txt_item_type2));
    tap(R.id.mItemRoot);
    assertEquals("Edit entry", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
    assertEquals("Delete", ((Button) User.shown(view(R.id.btnCancel))).getText().toString());
    // Eight colours, each its own; the picked one is drawn apart.
    Set<Integer> colours = new HashSet<>();
    for (int id : new int[] {R.id.defaultIcon, R.id.cuyan, R.id.hong, R.id.heizi, R.id.huang, R.id.lv, R.id.qianlan, R.id.qinglan}) {
      // getCurrent reads the drawable for each disc's present state; the set reaches eight only if
      // no two discs share a colour.
      colours.add(((GradientDrawable) User.shown(view(id)).getBackground().getCurrent()).getColor().getDefaultColor());
    }
    assertEquals(8, colours.size());
    // The drawable from before selection is kept to prove selection swaps it, and for its colour,
    // which the saved entry must be listed in.
    Drawable unpicked = view(R.id.cuyan).getBackground().getCurrent();
    tap(R.id.cuyan);
    assertTrue(view(R.id.cuyan).isSelected());
    assertNotSame(unpicked, view(R.id.cuyan).getBackground().getCurrent());
    User.type(view(R.id.amountDisplay), "20");
    assertEquals("Save", ((Button) User.shown(view(R.id.btnConfirm))).getText().toString());
    tap(R.id.btnConfirm);
    assertEquals("+20", text(R.id.txt_item_type2));
    // the entry is listed in the colour of its disc, whichever disc is picked
    assertEquals(((GradientDrawable) unpicked).getColor().getDefaultColor(), ((TextView) view(R.id.mTxtTimeSnap)).getCurrentTextColor());
    // Each remaining disc is picked in turn, ending on defaultIcon. Its colour is read before the
    // tap because a selected disc draws a different drawable, and the resource entry name labels a
    // failing assert.
    for (int id : new int[] {R.id.hong, R.id.heizi, R.id.huang, R.id.lv, R.id.qianlan, R.id.qinglan, R.id.defaultIcon}) {
      tap(R.id.mItemRoot);
      int disc = ((GradientDrawable) view(id).getBackground().getCurrent()).getColor().getDefaultColor();
      tap(id);
      tap(R.id.btnConfirm);
      assertEquals(activity.getResources().getResourceEntryName(id), disc, ((TextView) view(R.id.mTxtTimeSnap)).getCurrentTextColor());
    }
  }

  /** The first wheel (the year's) under root. */
  private static com.contrarywind.view.WheelView wheel(View root) {
    // Returns the first WheelView found depth-first; the instanceof test in the loop condition
    // lets a view that is not a group fall through to null.
    if (root instanceof com.contrarywind.view.WheelView) return (com.contrarywind.view.WheelView) root;
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      com.contrarywind.view.WheelView found = wheel(((ViewGroup) root).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void datesTurnedOnTheWheelsAreTakenOnConfirm() throws Exception {
    String lastYear = String.valueOf(java.time.LocalDate.now().getYear() - 1);
    // The entry sheet's date: its picker's Confirm takes last year.
    Dialog sheet = startEntry("12.5");
    User.tap(sheet.findViewById(R.id.date_button));
    Dialog picker = ShadowDialog.getLatestDialog();
    FinanceJobsTest.turn(wheel(picker.getWindow().getDecorView()), -1);
    assertEquals("Confirm", ((Button) User.shown(picker.findViewById(R.id.bt4))).getText().toString());
    User.tap(picker.findViewById(R.id.bt4));
    assertTrue(((TextView) sheet.findViewById(R.id.date_button)).getText().toString().contains(lastYear));
    // The sheet is confirmed with 12.5 and no note; the next income is then opened through its
    // month heading and day row, as in job41.
    User.tap(sheet.findViewById(R.id.confirm_button));
    settle();
    // An entry's edit page: its date picker has its own Confirm.
    addIncome("20", "salary");
    FinanceJobsTest.touch(view(R.id.title_view_2), 10, 10);
    settle();
    User.tap((View) view(R.id.tvItemTitle).getParent());
    settle();
    tap(R.id.mItemRoot);
    tap(R.id.dateDisplay);
    picker = ShadowDialog.getLatestDialog();
    FinanceJobsTest.turn(wheel(picker.getWindow().getDecorView()), -1);
    // The edit page's picker Confirm is found by its text rather than by bt4.
    User.tap(withText(picker.getWindow().getDecorView(), "Confirm"));
    assertTrue(text(R.id.dateDisplay).contains(lastYear));
  }

  @Test
  public void job42_summaryShowsTotalsAndTheMonthlyBar() {
    addIncome("300", "salary");
    // Each page's yearly header names the category beside its total.
    assertEquals("Main income", ((TextView) User.shown(view(R.id.profit_label_2))).getText().toString());
    assertEquals("+300", text(R.id.profit_value_2));
    // addIncome with a negative amount records an expense, since the sign alone decides the kind.
    addIncome("-120.5", "groceries");
    assertEquals("Daily", ((TextView) User.shown(view(R.id.profit_label))).getText().toString());
    assertEquals("-120.5", text(R.id.profit_value));
    tap(R.id.third_tab);
    // The balance is 300 - 120.5 = 179.5, while the category lines show amounts without a sign.
    assertEquals("179.5", ((TextView) User.shown(view(R.id.total_balance_text))).getText().toString());
    assertEquals("Main 300", text(R.id.main_income_text));
    assertEquals("Daily 120.5", text(R.id.daily_expense_text));
    // One bar per month of the year; this month's holds the balance of both entries.
    BarChart monthly = User.shown(view(R.id.bar_chart));
    // There are twelve entries, one per month; the maximum is 179.5 only if this month's bar nets
    // both entries rather than holding the 300 alone.
    assertEquals(12, monthly.getData().getEntryCount());
    assertEquals(179.5f, monthly.getData().getYMax(), 0.001f);
  }

  @Test
  public void job43_unitPinLockExportAndWipe() throws Exception {
    // The steps must run in this order: pick the unit, set a PIN, reopen and unlock, check the
    // unit kept, export, then wipe with the same PIN.
    addIncome("300", "salary");
    tap(R.id.fourth_tab);
    pick(view(R.id.config_spinner), "$ USD");
    tap(R.id.config_pwdButton);
    Dialog pin = ShadowDialog.getLatestDialog();
    // The same six digits go into both fields; cancel_button_2 is the dialog's Save PIN button,
    // after which the home page shows again.
    User.type(pin.findViewById(R.id.password_input_again), "123456");
    User.type(pin.findViewById(R.id.secred_key_input), "123456");
    Button save = pin.findViewById(R.id.cancel_button_2);
    assertEquals("Save PIN", save.getText().toString());
    User.tap(save);
    settle();
    assertEquals(R.id.homeFragment, page());

    // Opened again, the ledger shows its lock: a wrong PIN is refused, the right one lets in.
    reopen();
    assertEquals(R.id.passwordFragment, page());
    // Six taps on one key give a wrong PIN, so the lock page stays and its first dot is cleared;
    // the six keys in order then enter the stored PIN.
    for (int i = 0; i < 6; i++) User.tap(view(R.id.item_dial_1));
    settle();
    assertEquals(R.id.passwordFragment, page());
    assertFalse(view(R.id.pin_dot_1).isSelected());
    assertEquals("密码错误", text(R.id.tip_text));
    for (int id : new int[] {R.id.item_dial_1, R.id.item_dial_2, R.id.item_dial_3, R.id.item_dial_4, R.id.item_dial_5, R.id.item_dial_6}) {
      User.tap(view(id));
    }
    settle();
    assertEquals(R.id.homeFragment, page());

    tap(R.id.fourth_tab);
    assertEquals("$ USD", text(R.id.config_spinner));
    tap(R.id.config_dataButton);
    File exported = null;
    // The export is polled up to 40 times, each round a full settle, for a journal_*.xls file in
    // the external files directory; a null listFiles result counts as not yet.
    for (int i = 0; i < 40 && exported == null; i++) {
      settle();
      File[] files = activity.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("journal_") && name.endsWith(".xls"));
      if (files != null && files.length > 0) exported = files[0];
    }
    assertNotNull("no .xls exported", exported);

    // The wipe asks for the PIN set above; afterwards the statistics page's balance reads 0.0.
    tap(R.id.config_allButton);
    Dialog wipe = ShadowDialog.getLatestDialog();
    User.type(wipe.findViewById(R.id.password_input), "123456");
    User.tap(wipe.findViewById(R.id.delete_confirm_button));
    settle();
    tap(R.id.third_tab);
    assertEquals("0.0", text(R.id.total_balance_text));
  }
}

