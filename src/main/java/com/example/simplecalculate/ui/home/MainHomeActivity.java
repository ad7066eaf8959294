/*
 * Runs the main calculator screen. Three keypad pages in a ViewPager (number-base, standard and
 * scientific) send key presses through onClick and onLongClick into two buffers that are edited
 * together: inputBuffer holds the text the user sees, and formulaBuffer holds the form
 * calculateExpression can evaluate. Each edit inserts at cursorOffset, refreshes calcDisplay and
 * usually shows a live result through autoDisplayResult2. The equals keys evaluate the expression,
 * save a DataBaseCalculate record through CalculateConstants and clear both buffers. On the base
 * keypad the mode keys switch between decimal, hex, octal and binary entry; bitwiseMode turns the
 * standard operator keys into AND, OR, XOR, NOT and shift operators, and appendSeparator converts
 * the pending value. Settings copied by loadSettings drive theming, blur, sound, vibration and
 * speech; applyTheme reapplies them on each onResume, after onCreate has bound the views most
 * methods use.
 */
package com.example.simplecalculate.ui.home;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.simplecalculate.base.BaseActivity;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.service.RequestWork;
import com.example.simplecalculate.service.UpdateService;
import com.example.simplecalculate.ui.account.AccountOptionListener;
import com.example.simplecalculate.ui.account.InputTextWatcher;
import com.example.simplecalculate.ui.activity.AccountsActivity;
import com.example.simplecalculate.ui.activity.ActionModeCallbackAdapter;
import com.example.simplecalculate.ui.activity.FeedbackActivity;
import com.example.simplecalculate.ui.activity.HistoryActivity;
import com.example.simplecalculate.ui.activity.MarginListener;
import com.example.simplecalculate.ui.activity.PanelStateListener;
import pager.ViewListPagerAdapter;
import com.example.simplecalculate.ui.activity.ScientificFunction;
import com.example.simplecalculate.widget.CalTextView;
import com.example.simplecalculate.widget.HomeNavigationBar;
import com.example.simplecalculate.widget.WaveView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import keypad.CalcKeyPad2;

import org.litepal.LitePal;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.layout.DeviceUiUtils;
import app.layout.ViewUtils;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.SettingsStore;
import app.layout.StringUtils;

import widgets.BackPressCallback;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderEffectBlur;
import app.view.ActionHandler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.storage.ExpressionCalc;
import app.transition.ColorPickCallback;
import expression.ExpressionParser;
import calc.expr.Fraction;
import function.MathFunction;
import app.history.HistoryDialogFragment;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import androidx.constraintlayout.widget.ConstraintLayout;
import eightbitlab.com.blurview.RenderScriptBlur;
import app.logging.Logger2;
import io.noties.markwon.Markwon;
import observer.HomeLifecycleObserver;
import observer.ObserverConfig;
import operator.CustomOperator;
import app.script.MultiModeTask;
import shortcut.ShortcutHelper;
import androidx.activity.EdgeToEdge;
import app.layout.AppUtils;
import app.tasks.IntTaskRunnable;
import app.tasks.TaskRunnable;
import textcursor.CursorCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class MainHomeActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener,
        TextToSpeech.OnInitListener {
    public static final int INITIAL_PAGE;
    public LinearLayout mainLayout;
    public Button digit6Button;
    public Button sqrtButton;
    /**
     * Theme type from CalculateConstants.themeType. Together with themeEndColor it is passed to
     * AppUtils.resolveColor, and a result of 0 means no theme color, which applyTheme and the
     * dialogs take as leaving the layout's own colors.
     */
    public int themeStartColor;
    public Button digit1Button;
    public Button eButton;
    /**
     * Custom color from CalculateConstants.customColor, the second argument of each
     * AppUtils.resolveColor call in this class.
     */
    public int themeEndColor;
    public Button digit2Button;
    public Button piButton;
    /**
     * Resolved theme color. loadSettings falls back to a resource color when resolveColor yields
     * 0, so it holds a usable color even with no theme chosen; it colors the unselected mode keys,
     * the tab text and the fill-theme text colors.
     */
    public int themeColor;
    public Button digit3Button;
    public Button progDigit0Button;
    /**
     * When true the screen background becomes a gradient of the theme color and text colors come
     * from AppUtils.getStatusColor; when false the plain resource colors are used.
     */
    public boolean fillThemeEnable;
    public Button digit0Button;
    public Button sciDotButton;
    /**
     * Shows the WaveView in refreshLayout, but only together with fillThemeEnable.
     */
    public boolean waveEnabled;
    public Button decimalModeButton;
    public Button sciDigit0Button;
    /**
     * Copied from CalculateConstants.calculationMode. 0 hides the formula view and the history
     * list, 2 renders the LaTeX formula, and any nonzero value lets updateHistoryPanelHeight open
     * the panel on the standard page.
     */
    public int displayModeIndex;
    public Button binaryModeButton;
    public Button sciPercentButton;
    /**
     * Night-mode setting read from SharedPreferences in onCreate (default 2) before inflation,
     * then overwritten from CalculateConstants.themeMode in loadSettings.
     */
    public int themeMode;
    public Button octalModeButton;
    /**
     * One of four quick keys on the standard page. All four go to CalcKeyPad2 in onCreate, which
     * applyTheme makes active only with compactLayout set and bitwiseMode off.
     */
    public Button quickKeyFirst;
    public boolean ttsActive;
    public Button hexModeButton;
    public Button quickKeyThird;
    /**
     * Copied from CalculateConstants.wallpaperEnable. It turns on the BlurView setup and the
     * background images of the three keypad pages.
     */
    public boolean blurEnabled;
    public Button progDigit1Button;
    public Button quickKeySecond;
    /**
     * First entry of the stored countdown list, read in onCreate. It stays null when no list was
     * stored yet or reading it throws, and it is passed as is to BaseActivity.showAdIfNeeded.
     */
    public CountdownData countdownData;
    public Button hexDigitDButton;
    public Button quickKeyFourth;
    /**
     * Looked up only in refreshLayout, and only when the fill and wave settings are both on; null
     * otherwise.
     */
    public WaveView waveView;
    public Button hexDigitEButton;
    /**
     * Created in onCreate over the four quick keys and resultView; released and set to null in
     * onDestroy.
     */
    public CalcKeyPad2 calcKeyboardHelper;
    /**
     * Page index used for page-specific behavior. 0 is the number-base keypad, where mode changes
     * convert the value; 1 is the standard keypad, the only page where inputField and caret
     * editing are shown; 2 is the scientific keypad. It is loaded from CalculateConstants.pager
     * and replaced by the startPager extra of the launcher shortcut.
     */
    public int keypadPage;
    public Button hexDigitFButton;
    public ImageButton deleteButton;
    /**
     * Caret position counted from the end of inputBuffer rather than from the start, so it still
     * points to the same spot when text is inserted before it. Example: in "123+45" with the
     * selection after "3", handleDisplayTap stores 6 − 3 = 3, and after the next key appendInput
     * puts the selection at length − 3, just before "+45", however long the text has grown.
     */
    public int cursorOffset;
    public Button progClearButton;
    public ImageButton sciDeleteButton;
    /**
     * Set once the user taps into the text. Only then does appendInput move the selection back by
     * cursorOffset. clearInputState and resetInputFocus clear it together with the offset.
     */
    public boolean cursorMoved;
    public Button hexDigitAButton;
    public ImageButton progDeleteButton;
    /**
     * True while the base keypad is in hex, octal or binary mode. setCalcLabels stores its
     * argument here, so selectFirstMode and selectOctalMode set it through that call, while
     * selectSecondaryMode and selectBinaryMode also set it directly. When true, the standard
     * operator keys enter bitwise operators and digits are read in the selected base.
     */
    public boolean bitwiseMode;
    public Button hexDigitBButton;
    /**
     * Language type. It is read from SharedPreferences in onCreate before setContentView so
     * DeviceUiUtils.setLanguage applies to the inflated views, and it is refreshed from
     * CalculateConstants.languageType in loadSettings.
     */
    public int extraSettingA;
    public Button hexDigitCButton;
    /**
     * Font-size setting from CalculateConstants.fontSizeStandard, the base size passed to
     * AppUtils.setTextSizes. The arithmetic operator labels use it plus 8.
     */
    public int keypadStyle;
    public Button capitalButton;
    /**
     * Startup count plus one, computed in onCreate when the guide is off and written to
     * CalculateConstants.startupCount in onPause. While the guide is on it stays 0, and onPause
     * then stores 0.
     */
    public int cycleIndex;
    public Button progDigit7Button;
    /**
     * Copied from CalculateConstants.tabBarVisible and flipped by menuButton. It sets the tab
     * layout's visibility and, on navigation page 0, whether the navigation bar is hidden. onPause
     * saves it back.
     */
    public boolean historyPanelShown;
    public Button progDigit8Button;
    /**
     * Bottom inset in pixels that toggleHeader uses as the base bottom margin of the last keypad
     * row.
     */
    public int bottomInset;
    public Button progDigit9Button;
    /**
     * Its listener is the ColorPickCallback set in onCreate; selectTab casts the listener back to
     * reach the NavController.
     */
    public HomeNavigationBar navigationBar;
    public Button progDigit4Button;
    public Button progDigit5Button;
    public Button progDigit6Button;
    public Button progDigit2Button;
    public CalTextView calcDisplay;
    public Button progDigit3Button;
    public Button progDotButton;
    public Button cotButton;
    public Button tanButton;
    /**
     * Text color for disabled digit keys, read from a resource in applyTheme. The mode methods
     * pass it to the enable helpers, so it is 0 until applyTheme first runs.
     */
    public int functionColor;
    /**
     * Editable copy of the display text, shown on the standard page so the user can place a caret.
     * setShowSoftInputOnFocus(false) in onCreate keeps the system keyboard from opening for it.
     */
    public EditText inputField;
    public Button cosButton;
    /**
     * 1-based position of the history entry to restore, taken from the History_index intent extra.
     * 0 means none, and the clear keys reset it to 0.
     */
    public int historyIndex;
    public TextView resultView;
    public Button sinButton;
    public Vibrator vibrator;
    public TextView angleModeView;
    public Button sciDigit7Button;
    public ViewPager viewPager;
    public TextView statusView;
    public Button sciDigit8Button;
    public AudioManager audioManager;
    public LinearLayout bottomPanel;
    public Button sciDigit9Button;
    /**
     * Rebuilt on each applyTheme call, which shuts the previous engine down first. It is stopped
     * and shut down in onDestroy, and onInit configures it once it is bound.
     */
    public TextToSpeech tts;
    public RecyclerView historyRecycler;
    public Button squareButton;
    public TextView formulaView;
    public Button powerButton;
    /**
     * While true, appendInput only appends to mStringBuffer and starts no new speaking thread.
     */
    public boolean ttsPending;
    public ImageButton menuButton;
    public Button lnButton;
    public boolean historyEnabled;
    public SlidingTabLayout tabLayout;
    public Button lgButton;
    /**
     * Copied from CalculateConstants.memoryFunEnable. It enables CalcKeyPad2 outside bitwise mode
     * and selects the smaller header height, one eighth of the screen instead of one fifth.
     */
    public boolean compactLayout;
    public Button clearButton;
    public Button sciClearButton;
    /**
     * Passed to HistoryDialogFragment as the enableMoreStatistics argument.
     */
    public boolean moreStatisticsEnabled;
    public Button bracketButton;
    public Button sciBracketButton;
    public SharedPreferences preferences;
    public Button percentButton;
    public Button sciDivideButton;
    public Button divideButton;
    public Button sciMultiplyButton;
    public Button multiplyButton;
    public Button sciMinusButton;
    public Button minusButton;
    public Button sciPlusButton;
    public Button plusButton;
    public Button sciEqualsButton;
    public Button dotButton;
    public Button sciDigit4Button;
    public Button equalsButton;
    public Button sciDigit5Button;
    public Button digit7Button;
    public Button sciDigit6Button;
    public Button digit8Button;
    public Button sciDigit1Button;
    public Button digit9Button;
    public Button sciDigit2Button;
    public Button digit4Button;
    public Button sciDigit3Button;
    public Button digit5Button;
    public Button rootButton;
    /**
     * -1 until the AudioManager is read. The 100 ms vibrations on toggles and errors fire only
     * when it equals 2, AudioManager.RINGER_MODE_NORMAL; key-press vibration follows
     * CalculateConstants.vibrator instead.
     */
    public int ringerMode = -1;
    /**
     * Text queued for speech. appendInput appends each spoken phrase here and, when ttsPending is
     * false, starts HomeActivityTask mode 1 on a new thread.
     */
    public final StringBuffer mStringBuffer = new StringBuffer();
    /**
     * Evaluable form of the expression: "*" and "/", "sqrt(", "log(", numeric literals for e and
     * π, and decimal operands in bitwise mode. Each key edits it together with inputBuffer, at the
     * same cursorOffset where the key uses one.
     */
    public final ActionHandler formulaBuffer = new ActionHandler(29);
    /**
     * What the user sees: "×", "÷", "√(", "π", and in the base modes the digits typed in the
     * selected base. calculateExpression evaluates this buffer instead of formulaBuffer when it
     * holds only digits and + - × ÷ . ( ) %.
     */
    public final ActionHandler inputBuffer = new ActionHandler(29);
    /**
     * History columns kept as separate lists. restoreHistoryEntry reads historyInputs,
     * historyValues and historyResults at one shared index and clamps that index only to
     * historyInputs, so the other two must be at least as long and in the same order.
     */
    public final ArrayList historyExpressions = new ArrayList<>();
    public final ArrayList historyResults = new ArrayList<>();
    public final ArrayList historyValues = new ArrayList<>();
    public final ArrayList historyInputs = new ArrayList<>();
    public final ArrayList historyLabels = new ArrayList<>();
    /**
     * DataBaseCalculate records behind the statistics dialog and the history shortcut. An empty
     * list makes openHistory do nothing and makes showHistoryStatistics show a toast.
     */
    public List historyRecords = new ArrayList<>();
    /** How many calculation records the history holds, as last counted from the database. */
    public int recordCount;
    /**
     * Does the token insertion for both buffers and keeps the last computed value in expression,
     * reset to "0" on clear or error. The base modes convert from and to this value.
     */
    public final ExpressionCalc expressionHelper = new ExpressionCalc();
    /**
     * The three inflated keypad pages in ViewPager order: 0 base keypad, 1 standard, 2 scientific.
     * Set to null in onDestroy.
     */
    public ArrayList pageViews = new ArrayList<>();
    /**
     * Navigation-bar page last opened through navigateToPage; toggleHeader acts only while it is
     * 0.
     */
    public int currentPageIndex = 0;
    /**
     * Set by loadSettings. onPause writes the page and history state back only once this is true,
     * so a pause before the first applyTheme saves nothing.
     */
    public boolean stateInitialized = false;
    /** Whether the display has grown to show more than two lines (InputTextWatcher). */
    public boolean animationsEnabled;
    /**
     * -1 until set elsewhere; sent as the "ods" argument to the fragment of navigation page 1.
     */
    public long openDayStamp = -1L;
    /**
     * Single worker thread. onCreate queues HomeActivityTask mode 8 on it, and any tasks queued
     * run one at a time in submission order.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    static {
        INITIAL_PAGE = 0;
    }

    /**
     * Measures the view with UNSPECIFIED specs (makeMeasureSpec(0, 0)) to get its natural size,
     * then has Glide load the drawable resource at exactly that size. Both the memory cache and
     * the disk cache are bypassed, so each call decodes the resource again; CenterCrop then
     * FitCenter shape it into the view.
     */
    public static void loadScaledIcon(MainHomeActivity activity, ImageView view) {
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(heightSpec, heightSpec);
        int measuredHeight = view.getMeasuredHeight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(widthSpec, widthSpec);
        int measuredWidth = view.getMeasuredWidth();
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(2131231308).skipMemoryCache(true))
                .override(measuredWidth, measuredHeight))
                .transform(new CenterCrop(), new FitCenter()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(view);
    }

    /**
     * Tints the caret only on API 29 and up, where getTextCursorDrawable and setTextCursorDrawable
     * exist; on older versions the call does nothing. CursorCompat.prepare runs before the
     * drawable is read.
     */
    public static void applyCursorTint(EditText text, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            CursorCompat.prepare(text);
            Drawable cursorDrawable = text.getTextCursorDrawable();
            cursorDrawable.setTint(color);
            text.setTextCursorDrawable(cursorDrawable);
        }
    }

    /**
     * Evaluates a buffer's text and returns the result string, or "" when the text is empty after
     * percent conversion. An "=" token is added through appendToken, and
     * AppUtils.evaluateExpression computes the text with CalculateConstants.scale as precision.
     * Text containing a lowercase letter, "!" or "^" is first evaluated by ExpressionParser, and
     * only the number it returns reaches evaluateExpression. Example: "2+3" goes straight to
     * evaluateExpression, while "Sin(30)" or "5!" go through the parser.
     */
    public final String calculateExpression(ActionHandler buffer) {
        String expression = ((StringBuilder) buffer.target).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(ExpressionCalc.convertPercent(expression));
        if (builder.length() == 0) {
            return "";
        }
        StringBuilder expressionBuilder = new StringBuilder();
        expressionBuilder.append(builder);
        ExpressionCalc expressionHelper = this.expressionHelper;
        expressionHelper.appendToken("=", expressionBuilder);
        String expressionText = expressionBuilder.toString();
        int precision = CalculateConstants.scale;
        // 含函数、阶乘或乘方时先交给表达式解析器求值
        if (Pattern.matches(".*[a-z!^].*", expressionText)) {
            // Factorial is registered as a custom operator so that "5!" parses; the other
            // constructor values are passed as CustomOperator defines them.
            CustomOperator factorial = new CustomOperator("!", 1, true, 10001, 9);
            ExpressionParser parser = new ExpressionParser(expressionText);
            // The capitalized Sin, Cos, Tan, Asin, Acos and Atan are the formula tokens the trig
            // keys insert when CalculateConstants.isEnabled() is true; lowercase "tan" is
            // registered as well.
            parser.addFunction(new ScientificFunction("Sin", 1, 8));
            MathFunction cosFunction = new ScientificFunction("Cos", 1, 7);
            ((HashMap) parser.functions).put(cosFunction.name, cosFunction);
            parser.addFunction(new ScientificFunction("Tan", 1, 13));
            parser.addFunction(new ScientificFunction("tan", 1, 12));
            parser.addFunction(new ScientificFunction("Asin", 1, 11));
            parser.addFunction(new ScientificFunction("Acos", 1, 10));
            parser.addFunction(new ScientificFunction("Atan", 1, 9));
            parser.addOperator(factorial);
            // The parsed value replaces the text, so evaluateExpression below receives a plain
            // number.
            expressionText = String.valueOf(parser.parse().evaluate());
        }
        return AppUtils.evaluateExpression(expressionHelper, expressionText, precision);
    }

    /**
     * Switches the base keypad to hexadecimal. resetButtonStates leaves every digit key enabled,
     * and only the dot is then disabled; the standard keys get bitwise labels. On the base page
     * appendSeparator converts the pending value to base 16, grouped by groupDigitsByFour with a
     * space. The hex status text is shown and updateCountdownVisibility refreshes the formula
     * views.
     */
    public final void selectFirstMode() {
        setCalcLabels(Boolean.TRUE);
        resetButtonStates();
        hexModeButton.setSelected(true);
        hexModeButton.setTextColor(-1);
        progDotButton.setEnabled(false);
        progDotButton.setTextColor(functionColor);
        if (keypadPage == 0) {
            appendSeparator(16, " ");
        }
        statusView.setText(2132017176);
        updateCountdownVisibility();
    }

    /**
     * Opens the panel above the keypad to computeHeaderHeight only while the standard page (item
     * 1) is current and displayModeIndex is not 0; otherwise the height is set to 0.
     */
    public final void updateHistoryPanelHeight() {
        View bottomPanel = this.bottomPanel;
        if (bottomPanel != null && viewPager != null) {
            bottomPanel.getLayoutParams().height = viewPager.getCurrentItem() == 1 && displayModeIndex != 0
                    ? computeHeaderHeight() : 0;
        }
    }

    /**
     * Loads the history entry chosen by historyIndex into both buffers and the views. It runs only
     * while CalculateConstants.restoreHistory is set and then clears that flag, so each request
     * restores once. restoreWithResult is cleared on every call, even when nothing was restored.
     * Exceptions are printed and swallowed.
     */
    public final void restoreHistoryEntry() {
        ActionHandler formulaBuffer = this.formulaBuffer;
        ActionHandler inputBuffer = this.inputBuffer;
        try {
            ArrayList historyResults = this.historyResults;
            // 从历史记录返回时恢复所选的算式
            if (CalculateConstants.restoreHistory && !historyResults.isEmpty() && historyIndex > 0) {
                formulaBuffer.deleteRange(0, ((StringBuilder) formulaBuffer.target).length());
                inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());
                // historyIndex is 1-based and clamped to the size of historyInputs. Example:
                // historyIndex 5 with 3 entries reads index 2, the last entry; historyIndex 2
                // reads index 1.
                int index = (historyIndex > historyInputs.size() ? historyInputs.size() : historyIndex) - 1;
                String input = (String) historyInputs.get(index);
                // When the pager is past the base page (item > 0), the last character of the
                // stored input is dropped before it goes into inputBuffer; on the base page the
                // text is used whole.
                inputBuffer.insertChars(0, viewPager.getCurrentItem() > 0 ? input.substring(0, input.length() - 1) : input);
                formulaBuffer.insertChars(0, (CharSequence) historyValues.get(index));
                boolean withResult = CalculateConstants.restoreWithResult;
                StringBuilder target = (StringBuilder) inputBuffer.target;
                // With the result: the display shows the expression ending in "=" next to the
                // stored result, expressionHelper takes that result, and both buffers are emptied
                // so the next key starts a new calculation. Without it, the buffers keep the
                // restored expression for further editing.
                if (withResult) {
                    if (!target.toString().endsWith("=")) {
                        inputBuffer.insertChars(0, "=");
                    }
                    String exprText = target.toString();
                    calcDisplay.setText(exprText);
                    inputField.setText(exprText);
                    inputField.setTextSize(0, calcDisplay.getTextSize());
                    resultView.setText((CharSequence) historyResults.get(index));
                    expressionHelper.expression = (String) historyResults.get(index);
                    inputBuffer.deleteRange(0, target.length());
                    formulaBuffer.deleteRange(0, ((StringBuilder) formulaBuffer.target).length());
                } else {
                    calcDisplay.setText(target.toString());
                    inputField.setText(target.toString());
                    inputField.setTextSize(0, calcDisplay.getTextSize());
                    resultView.setText((CharSequence) historyResults.get(index));
                }
                angleModeView.setText("");
                statusView.setText("");
                CalculateConstants.restoreHistory = false;
            }
            CalculateConstants.restoreWithResult = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the settings from CalculateConstants into fields. Read each right-hand side to see
     * which setting a field holds; for example compactLayout takes memoryFunEnable and blurEnabled
     * takes wallpaperEnable. The theme color falls back to a resource color when
     * AppUtils.resolveColor returns 0. It also sets stateInitialized, which onPause checks.
     */
    public final void loadSettings() {
        bitwiseMode = CalculateConstants.bitwiseMode;
        // resolveColor runs once with the two theme fields assigned inline. When it returns 0 the
        // resource color is used; otherwise it is called again for the value.
        themeColor = AppUtils.resolveColor(themeStartColor = CalculateConstants.themeType,
                themeEndColor = CalculateConstants.customColor, this) == 0
                ? getColor(2131099794) : AppUtils.resolveColor(themeStartColor, themeEndColor, this);
        fillThemeEnable = CalculateConstants.fillThemeEnable;
        waveEnabled = CalculateConstants.waveThemeEnable;
        displayModeIndex = CalculateConstants.calculationMode;
        themeMode = CalculateConstants.themeMode;
        keypadPage = CalculateConstants.pager;
        extraSettingA = CalculateConstants.languageType;
        keypadStyle = CalculateConstants.fontSizeStandard;
        historyEnabled = CalculateConstants.historyShortcutEnable;
        compactLayout = CalculateConstants.memoryFunEnable;
        moreStatisticsEnabled = CalculateConstants.moreStatistic;
        blurEnabled = CalculateConstants.wallpaperEnable;
        historyPanelShown = CalculateConstants.tabBarVisible;
        stateInitialized = true;
    }

    /**
     * Switches the base keypad to octal. After resetButtonStates enables everything, the A–F keys
     * and the 8, 9 and dot keys are disabled, which leaves 0–7. On the base page appendSeparator
     * converts the pending value to base 8 with spaces, and then the standard keys get bitwise
     * labels.
     */
    public final void selectOctalMode() {
        resetButtonStates();
        octalModeButton.setSelected(true);
        octalModeButton.setTextColor(-1);
        Boolean disabled = Boolean.FALSE;
        setKeypadEnabled(disabled, functionColor);
        setSideButtonsEnabled(disabled, functionColor);
        if (keypadPage == 0) {
            appendSeparator(8, " ");
        }
        setCalcLabels(Boolean.TRUE);
        statusView.setText(2132017209);
        updateCountdownVisibility();
    }

    /**
     * Plays the click sound only when CalculateConstants.voice is on. Each press creates a new
     * MediaPlayer, which releases itself when playback completes.
     */
    public final void playClickSound() {
        if (CalculateConstants.voice) {
            MediaPlayer player = MediaPlayer.create(this, 2131951616);
            player.setOnCompletionListener(mp -> mp.release());
            player.start();
        }
    }

    /** Opens tab index of the navigation bar as a tap on that tab does. */
    public final void selectTab(int index) {
        // The listener must be the ColorPickCallback installed in onCreate, whose extra field
        // holds the NavController; any other listener type fails the cast.
        navigateToPage((NavController) ((ColorPickCallback) navigationBar.listener).extra, index);
        navigationBar.setCurrentPage(index);
    }

    /**
     * Records the page first; toggleHeader reads currentPageIndex. Pages 1 to 3 pop the current
     * destination before navigating, and page 0 pops, then goes back to the empty calculator page
     * (a page reached after the start destination was popped is the root, which a pop leaves drawn).
     */
    public final void navigateToPage(NavController navController, int pageIndex) {
        currentPageIndex = pageIndex;
        switch (pageIndex) {
            case 0:
                navController.popBackStack();
                navController.navigate(com.example.simplecalculate.R.id.homeCalFragment);
                mainLayout.setVisibility(0);
                break;
            case 1:
                // HomeActivityTask modes 2, 3 and 4 are posted 100 ms later for pages 1, 2 and 3
                // in turn.
                mainLayout.postDelayed(new HomeActivityTask(this, 2), 100L);
                navController.popBackStack();
                // 传递给 fragment 的参数
                Bundle bundle = new Bundle();
                bundle.putInt("themeColor", themeColor);
                bundle.putBoolean("fillThemeEnable", fillThemeEnable);
                bundle.putLong("ods", openDayStamp);
                bundle.putBoolean("vibrator", CalculateConstants.vibrator);
                navController.navigate(2131362963, bundle);
                // TaskRunnable mode 8 receives the NavController and is posted on the navigation
                // bar after the same 100 ms delay.
                navigationBar.postDelayed(new TaskRunnable(8, this, navController), 100L);
                break;
            case 2:
                mainLayout.postDelayed(new HomeActivityTask(this, 3), 100L);
                navController.popBackStack();
                navController.navigate(2131362961);
                break;
            case 3:
                mainLayout.postDelayed(new HomeActivityTask(this, 4), 100L);
                navController.popBackStack();
                navController.navigate(2131362962);
                break;
        }
        // Runs for every index. An index outside 0 to 3 navigates nowhere, but it still records
        // currentPageIndex and posts this task.
        mainLayout.postDelayed(new IntTaskRunnable(pageIndex, 3, this), 100L);
    }

    /**
     * Sets one bottom margin on four keys of each keypad page: dot, 0, percent and equals on the
     * standard and scientific pages, and dot, 0, delete and the decimal-mode key on the base page.
     * toggleHeader passes either the bare bottom inset or the inset plus room for the navigation
     * bar.
     */
    public final void setSideButtonsTint(int margin) {
        DeviceUiUtils.setBottomMargin(dotButton, margin);
        DeviceUiUtils.setBottomMargin(digit0Button, margin);
        DeviceUiUtils.setBottomMargin(percentButton, margin);
        DeviceUiUtils.setBottomMargin(equalsButton, margin);
        DeviceUiUtils.setBottomMargin(progDotButton, margin);
        DeviceUiUtils.setBottomMargin(progDigit0Button, margin);
        DeviceUiUtils.setBottomMargin(progDeleteButton, margin);
        DeviceUiUtils.setBottomMargin(decimalModeButton, margin);
        DeviceUiUtils.setBottomMargin(sciDotButton, margin);
        DeviceUiUtils.setBottomMargin(sciDigit0Button, margin);
        DeviceUiUtils.setBottomMargin(sciPercentButton, margin);
        DeviceUiUtils.setBottomMargin(sciEqualsButton, margin);
    }

    /**
     * Rebuilds the keypad state from settings and applies the theme colors; onResume calls it, so
     * it reruns on each return to the screen. The order matters: it first forces decimal mode and
     * arithmetic labels, then loadSettings reads bitwiseMode, and only then is the saved mode
     * restored through selectSecondaryMode or selectBinaryMode. All recoloring is skipped when no
     * theme color resolves (0). The insets listener and a page-change listener are attached at the
     * end.
     */
    public final void applyTheme() {
        resetButtonStates();
        decimalModeButton.setSelected(true);
        decimalModeButton.setTextColor(-1);
        // The decimal key's label reflects the x64 flag that its long press toggles.
        if (CalculateConstants.x64) {
            decimalModeButton.setText(2132018105);
        }
        // functionColor is set before the helpers below use it as the disabled-key color.
        int color = functionColor = getColor(2131099797);
        Boolean disabled = Boolean.FALSE;
        setKeypadEnabled(disabled, color);
        setCalcLabels(disabled);
        loadSettings();
        Context applicationContext = getApplicationContext();
        // Any previous engine is shut down before a new TextToSpeech is bound, so repeated resumes
        // keep one live engine.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(applicationContext, this);
        // XOR of the setting and the current state, so toggleSecondaryMode runs only when they
        // differ. Example: inverseEnable true with cotButton not selected turns the second
        // functions on; both true leaves them as they are.
        if (CalculateConstants.inverseEnable ^ cotButton.isSelected()) {
            toggleSecondaryMode();
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            ringerMode = audioManager.getRingerMode();
        }
        AppUtils.setTextSizes(keypadStyle, true, divideButton, digit7Button, digit8Button, digit9Button, digit4Button,
                digit5Button, digit6Button, minusButton, digit1Button, digit2Button, digit3Button, plusButton,
                digit0Button, dotButton, equalsButton);
        AppUtils.setTextSizes(keypadStyle, false, quickKeyFirst, quickKeySecond, quickKeyThird, quickKeyFourth,
                clearButton, bracketButton);
        AppUtils.setTextSizes(keypadStyle, true, hexDigitDButton, hexDigitEButton, hexDigitFButton, hexDigitAButton,
                hexDigitBButton, hexDigitCButton, progDigit7Button, progDigit8Button, progDigit9Button,
                progDigit4Button, progDigit5Button, progDigit6Button, progDigit1Button, progDigit2Button,
                progDigit3Button, progDotButton, progDigit0Button);
        AppUtils.setTextSizes(keypadStyle, false, progClearButton, capitalButton, hexModeButton, octalModeButton,
                binaryModeButton, decimalModeButton);
        AppUtils.setTextSizes(keypadStyle, true, eButton, sciDivideButton, sciDigit7Button, sciDigit8Button,
                sciDigit9Button, sciMultiplyButton, sciDigit4Button, sciDigit5Button, sciDigit6Button,
                sciMinusButton, sciDigit1Button, sciDigit2Button, sciDigit3Button, sciPlusButton, sciDotButton,
                sciDigit0Button, sciDigit0Button, sciPercentButton, sciEqualsButton);
        AppUtils.setTextSizes(keypadStyle, false, cotButton, tanButton, cosButton, sinButton, rootButton, sqrtButton,
                squareButton, powerButton, lnButton, lgButton, piButton, sciClearButton, sciBracketButton);
        // bitwiseMode here is the saved setting just read by loadSettings. True restores binary
        // entry through selectSecondaryMode; false restores the decimal keypad through
        // selectBinaryMode.
        if (bitwiseMode) {
            selectSecondaryMode();
        } else {
            selectBinaryMode();
        }
        // CalcKeyPad2's quick keys are active only in decimal entry with the compactLayout setting
        // on.
        calcKeyboardHelper.setActive(!bitwiseMode && compactLayout);
        // A launch from the LOCATION_SHORTCUT1 shortcut, whose intent carries startPager 2, opens
        // that page and makes it the new keypadPage; otherwise the saved page is shown.
        if (getIntent() != null && "LOCATION_SHORTCUT1".equals(getIntent().getAction())) {
            setPagerItem(keypadPage = getIntent().getIntExtra("startPager", keypadPage));
        }
        setPagerItem(keypadPage);
        updateHistoryPanelHeight();
        int themeColor = AppUtils.resolveColor(themeStartColor, themeEndColor, this);
        // Only a nonzero resolved color recolors the operator keys, mode buttons, caret and
        // backgrounds; with 0 the layout's own colors stay.
        if (themeColor != 0) {
            clearButton.setTextColor(themeColor);
            bracketButton.setTextColor(themeColor);
            deleteButton.setColorFilter(themeColor);
            divideButton.setTextColor(themeColor);
            multiplyButton.setTextColor(themeColor);
            minusButton.setTextColor(themeColor);
            plusButton.setTextColor(themeColor);
            setGradientBackground(equalsButton, themeColor);
            sciClearButton.setTextColor(themeColor);
            sciBracketButton.setTextColor(themeColor);
            sciDeleteButton.setColorFilter(themeColor);
            sciDivideButton.setTextColor(themeColor);
            sciMultiplyButton.setTextColor(themeColor);
            sciMinusButton.setTextColor(themeColor);
            sciPlusButton.setTextColor(themeColor);
            setGradientBackground(sciEqualsButton, themeColor);
            progClearButton.setTextColor(themeColor);
            capitalButton.setTextColor(themeColor);
            progDeleteButton.setColorFilter(themeColor);
            // On API 29 and up, the first state drawable of each existing StateListDrawable is
            // tinted with SRC_OVER; getStateDrawable does not exist before that version, so older
            // ones replace each background with a new list that has only a selected-state color.
            if (Build.VERSION.SDK_INT >= 29) {
                StateListDrawable hexBackground = (StateListDrawable) hexModeButton.getBackground();
                StateListDrawable octalBackground = (StateListDrawable) octalModeButton.getBackground();
                StateListDrawable binaryBackground = (StateListDrawable) binaryModeButton.getBackground();
                StateListDrawable decimalBackground = (StateListDrawable) decimalModeButton.getBackground();
                Drawable selectedDrawable = hexBackground.getStateDrawable(0);
                BlendMode mode = BlendMode.SRC_OVER;
                selectedDrawable.setColorFilter(new BlendModeColorFilter(themeColor, mode));
                octalBackground.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(themeColor, mode));
                binaryBackground.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(themeColor, mode));
                decimalBackground.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(themeColor, mode));
            } else {
                StateListDrawable stateListDrawable = new StateListDrawable();
                StateListDrawable stateListDrawable2 = new StateListDrawable();
                StateListDrawable stateListDrawable3 = new StateListDrawable();
                StateListDrawable stateListDrawable4 = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(themeColor));
                stateListDrawable2.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(themeColor));
                stateListDrawable3.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(themeColor));
                stateListDrawable4.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(themeColor));
                hexModeButton.setBackground(stateListDrawable);
                octalModeButton.setBackground(stateListDrawable2);
                binaryModeButton.setBackground(stateListDrawable3);
                decimalModeButton.setBackground(stateListDrawable4);
            }
            // 2 is View.OVER_SCROLL_NEVER, which removes the overscroll glow from the keypad
            // pager.
            viewPager.setOverScrollMode(2);
            applyCursorTint(inputField, themeColor);
            inputField.setHighlightColor(getColor(2131099687));
            // Fill theme: the status bar and the layout background take the theme color, main text
            // uses AppUtils.getStatusColor, and the angle and status labels use that color blended
            // by 0.75 with white for light themes or with black otherwise.
            if (fillThemeEnable) {
                int gradientTextColor = AppUtils.getStatusColor(this, themeColor);
                int waveColor = DeviceUiUtils.blendColor(gradientTextColor,
                        DeviceUiUtils.isLightColor(themeColor) ? -1 : -16777216, 0.75);
                DeviceUiUtils.setStatusBarColorAndStyle(this, themeColor, AppUtils.shouldUseAltColor(this, themeColor));
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BL_TR;
                // The background gradient uses entries 1 and 2 of createDarkColors and runs from
                // bottom-left to top-right.
                int[] colors = {DeviceUiUtils.createDarkColors(themeColor)[1], DeviceUiUtils.createDarkColors(themeColor)[2]};
                GradientDrawable gradient = new GradientDrawable(orientation, colors);
                mainLayout.setBackground(gradient);
                calcDisplay.setTextColor(gradientTextColor);
                inputField.setTextColor(getColor(2131100568));
                applyCursorTint(inputField, gradientTextColor);
                inputField.setHighlightColor(themeColor);
                angleModeView.setTextColor(waveColor);
                statusView.setTextColor(waveColor);
                menuButton.setColorFilter(gradientTextColor);
                resultView.setTextColor(gradientTextColor);
            } else {
                mainLayout.setBackgroundColor(getColor(2131099687));
                calcDisplay.setTextColor(getColor(2131099800));
                resultView.setTextColor(getColor(2131099800));
                menuButton.setColorFilter(getColor(2131099795));
            }
            HomeNavigationBar navBar = navigationBar;
            int unselectedColor = getColor(2131099798);
            navBar.selectColor = themeColor;
            navBar.unSelectColor = unselectedColor;
            navBar.setCurrentPage(navBar.currentPage);
        }
        View rootView = getWindow().getDecorView().getRootView();
        View topView = findViewById(2131363245);
        HomeNavigationBar homeNavigationBar = (HomeNavigationBar) findViewById(2131363381);
        // AccountOptionListener mode 2 receives the root view's window insets, together with the
        // navigation bar and the top view.
        AccountOptionListener insetsListener = new AccountOptionListener(this, homeNavigationBar, topView, 2);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        // PanelStateListener mode 1 follows keypad page changes.
        viewPager.addOnPageChangeListener(new PanelStateListener(this, 1));
    }

    /**
     * Reapplies the theme, blur and background images, then shows the wave animation when the fill
     * and wave settings are both on. The wave listener gets wrap-content FrameLayout params with
     * gravity 81, that is bottom | center-horizontal.
     */
    public final void refreshLayout() {
        applyTheme();
        applyBlurEffect();
        applyIconTint();
        if (fillThemeEnable && waveEnabled) {
            (waveView = (WaveView) findViewById(2131364147)).setVisibility(0);
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(-2, -2);
            bottomParams.gravity = 81;
            waveView.setOnWaveAnimationListener(new MarginListener(bottomParams, 1));
        }
    }

    /**
     * Returns inputField to its idle state: focused with a hidden caret, cursor tracking reset,
     * and an ActionModeCallbackAdapter installed for the selection menu. resetDisplayStyle then
     * reapplies the page-dependent visibility and colors. onStart and the clear keys use it.
     */
    public final void resetInputFocus() {
        inputField.requestFocus();
        inputField.setCursorVisible(false);
        inputField.setCustomSelectionActionModeCallback(new ActionModeCallbackAdapter(1));
        cursorOffset = 0;
        cursorMoved = false;
        resetDisplayStyle();
    }

    /**
     * The same reset as resetInputFocus, without requesting focus or replacing the selection
     * callback; the equals keys use it once the result is shown.
     */
    public final void clearInputState() {
        cursorOffset = 0;
        cursorMoved = false;
        inputField.setCursorVisible(false);
        inputField.setSelected(false);
        resetDisplayStyle();
    }

    /**
     * Replaces entry 0 of the stored countdown list and writes the list back under the same key.
     * The list must already be stored and nonempty; onCreate writes a one-entry default on first
     * run. Gson returns null for absent JSON, and set would then throw.
     */
    public final void saveCountdown(CountdownData countdownData) {
        String countdownDataJSON = nd.x(this).v("countdown_list_install_1");
        List countdownList = (List) new Gson().fromJson(countdownDataJSON,
                new TypeToken<List<CountdownData>>() {
                }.getType());
        countdownList.set(0, countdownData);
        nd.x(this).B("countdown_list_install_1", new Gson().toJson(countdownList));
    }

    /**
     * With blurEnabled, sets up each keypad page's BlurView over that page's content root. The
     * pages are found by pageViews index, so onCreate must have inflated them first.
     */
    public final void applyBlurEffect() {
        if (blurEnabled) {
            BlurView blurView1 = (BlurView) ((View) pageViews.get(1)).findViewById(2131363235);
            BlurView blurView2 = (BlurView) ((View) pageViews.get(2)).findViewById(2131363236);
            BlurView blurView3 = (BlurView) ((View) pageViews.get(0)).findViewById(2131363234);
            ViewGroup rootViewC1 = (ViewGroup) ((View) pageViews.get(1)).findViewById(2131363579);
            ViewGroup rootViewC2 = (ViewGroup) ((View) pageViews.get(2)).findViewById(2131363580);
            ViewGroup rootViewC3 = (ViewGroup) ((View) pageViews.get(0)).findViewById(2131363578);
            applyBlur(rootViewC1, blurView1);
            applyBlur(rootViewC2, blurView2);
            applyBlur(rootViewC3, blurView3);
        }
    }

    /**
     * Shows each keypad page's background image (VISIBLE is 0, GONE is 8) only when blurEnabled,
     * and only then loads the image through loadScaledIcon.
     */
    public final void applyIconTint() {
        boolean apply = blurEnabled;
        ImageView[] imageViews = new ImageView[3];
        ImageView imageView1 = imageViews[0] = (ImageView) ((View) pageViews.get(1)).findViewById(2131363237);
        ImageView imageView2 = imageViews[1] = (ImageView) ((View) pageViews.get(2)).findViewById(2131363238);
        ImageView imageView3 = imageViews[2] = (ImageView) ((View) pageViews.get(0)).findViewById(2131363239);
        for (int i = 0; i < 3; i++) {
            imageViews[i].setVisibility(apply ? 0 : 8);
        }
        if (apply) {
            loadScaledIcon(this, imageView1);
            loadScaledIcon(this, imageView2);
            loadScaledIcon(this, imageView3);
        }
    }

    /**
     * Gives the button a pressed/unpressed StateListDrawable built from two drawable resources,
     * each mutated so the shared resource state is not changed. When the unpressed one is a
     * GradientDrawable, it is replaced by a three-stop diagonal gradient that keeps its corner
     * radius, and the pressed one is filled with the plain color. If either drawable is null the
     * button keeps its background.
     */
    public final void setGradientBackground(Button button, int color) {
        StateListDrawable gradientDrawable = new StateListDrawable();
        Drawable gradientSelect = AppCompatResources.getDrawable(this, 2131231064);
        Drawable gradientUnselect = AppCompatResources.getDrawable(this, 2131231075);
        if (gradientSelect != null && gradientUnselect != null) {
            Drawable gradientSelectDrawable = gradientSelect.mutate();
            Drawable gradientUnselectDrawable = gradientUnselect.mutate();
            if (gradientUnselectDrawable instanceof GradientDrawable) {
                float cornerRadius = ((GradientDrawable) gradientUnselectDrawable).getCornerRadius();
                // Each channel becomes 0.8·c + 51, a lighter tint, and the last stop is 0.8·c, a
                // darker one. Example: color (51, 102, 204) gives light (91, 132, 214) and dark
                // (40, 81, 163).
                int lightColor = Color.argb(255,
                        (int) ((Color.red(color) * 0.8f / 255f + 0.2f) * 255f),
                        (int) ((Color.green(color) * 0.8f / 255f + 0.2f) * 255f),
                        (int) ((Color.blue(color) * 0.8f / 255f + 0.2f) * 255f));
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{lightColor, color,
                                Color.argb(255,
                                        (int) (Color.red(color) * 0.8f),
                                        (int) (Color.green(color) * 0.8f),
                                        (int) (Color.blue(color) * 0.8f))});
                gradient.setCornerRadius(cornerRadius);
                // 0 is GradientDrawable.LINEAR_GRADIENT.
                gradient.setGradientType(0);
                ((GradientDrawable) gradientSelectDrawable).setColor(color);
                gradientUnselectDrawable = gradient;
            }
            gradientDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientSelectDrawable);
            // The negated attribute matches any state that is not pressed, so the gradient is the
            // resting look.
            gradientDrawable.addState(new int[]{-android.R.attr.state_pressed}, gradientUnselectDrawable);
            button.setBackground(gradientDrawable);
        }
    }

    /**
     * Does nothing when the pager is not bound yet or already shows that page.
     */
    public final void setPagerItem(int pagerItem) {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null && viewPager.getCurrentItem() != pagerItem) {
            this.viewPager.setCurrentItem(pagerItem);
        }
    }

    /**
     * Needs both longShortcutEnable and statistic. An empty history shows a toast instead of
     * the dialog.
     */
    public final void showHistoryStatistics() {
        if (CalculateConstants.longShortcutEnable && CalculateConstants.statistic) {
            if (historyRecords.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(2132017598), 0).show();
                return;
            }
            HistoryDialogFragment historyDialogFragment = new HistoryDialogFragment();
            Bundle args = new Bundle();
            // The records are copied into a new ArrayList for the parcelable argument.
            args.putParcelableArrayList("dataBaseCalculates", new ArrayList<>(historyRecords));
            args.putBoolean("enableMoreStatistics", moreStatisticsEnabled);
            historyDialogFragment.setArguments(args);
            historyDialogFragment.show(getSupportFragmentManager(), "history_statics_dialog");
            historyDialogFragment.resultCallback = new MainHomeCallback(this);
        }
    }

    /**
     * Shows a two-button dialog from the shared dialog layout, with texts from string resources.
     * Confirm and cancel go to HomeDialogClickListener modes 2 and 3. Any exception while building
     * it is printed and swallowed.
     */
    public final void showCountdownDialog() {
        try {
            View dialogView = LayoutInflater.from(this).inflate(2131558507, null, false);
            AlertDialog dialog = new AlertDialog.Builder(this, 2132082986).setView(dialogView).create();
            TextView title = (TextView) dialogView.findViewById(2131361822);
            TextView message = (TextView) dialogView.findViewById(2131361819);
            Button btnConfirm = (Button) dialogView.findViewById(2131361818);
            Button btnCancel = (Button) dialogView.findViewById(2131361820);
            title.setText(getString(2132017293));
            title.setGravity(3);
            message.setText(getString(2132017464));
            btnConfirm.setText(getString(2132017358));
            btnCancel.setText(getString(2132017171));
            btnConfirm.setOnClickListener(new HomeDialogClickListener(this, dialog, 2));
            btnCancel.setOnClickListener(new HomeDialogClickListener(this, dialog, 3));
            // The cancel button takes the theme color only when a theme color resolves.
            if (AppUtils.resolveColor(themeStartColor, themeEndColor, this) != 0) {
                btnCancel.setTextColor(AppUtils.resolveColor(themeStartColor, themeEndColor, this));
            }
            // Touches outside the dialog do not dismiss it, but setCancelable(true) further down
            // keeps the back key able to cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            // Below API 31 the window gets a drawable background. The width set below is the
            // smaller of five sixths of the screen width and dimensionToPx of 320; for a 1080 px
            // screen that is 1080 / 6 × 5 = 900 px unless the 320 size converts to less. The
            // height wraps content (-2).
            if (Build.VERSION.SDK_INT < 31) {
                window.setBackgroundDrawableResource(2131230914);
            }
            // 弹窗宽度取屏宽的 5/6，且不超过 320dp
            window.setLayout(Math.min(getResources().getDisplayMetrics().widthPixels / 6 * 5,
                    DeviceUiUtils.dimensionToPx(this, 320)), -2);
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs sourceView behind targetView at radius 20, with RenderEffectBlur from API 31 and
     * RenderScriptBlur before that; the window background is set as the frame-clear drawable. A
     * null argument makes the call do nothing.
     */
    public final void applyBlur(ViewGroup sourceView, BlurView targetView) {
        if (sourceView != null && targetView != null) {
            Drawable windowBackground = getWindow().getDecorView().getBackground();
            if (Build.VERSION.SDK_INT >= 31) {
                BlurViewFacade blurringView = targetView.setupWith(sourceView, new RenderEffectBlur());
                blurringView.setFrameClearDrawable(windowBackground);
                blurringView.setBlurRadius(20.0F);
                return;
            }
            BlurViewFacade blurringView = targetView.setupWith(sourceView, new RenderScriptBlur(this));
            blurringView.setFrameClearDrawable(windowBackground);
            blurringView.setBlurRadius(20.0F);
        }
    }

    /**
     * Relabels the standard keypad's operator keys for bitwise (true) or arithmetic (false) input
     * and records the choice in bitwiseMode. Only labels and sizes change here; onClick picks what
     * each key inserts from bitwiseMode. Arithmetic labels are sized at keypadStyle + 8. A null
     * argument throws when it is unboxed.
     */
    public final void setCalcLabels(Boolean bitwise) {
        if (bitwise) {
            bracketButton.setText(2132017809);
            percentButton.setText(2132017893);
            divideButton.setText(2132017638);
            multiplyButton.setText(2132018106);
            minusButton.setText(2132017815);
            plusButton.setText(2132017277);
            dotButton.setText(2132018016);
            AppUtils.setTextSizes(keypadStyle, false, plusButton, minusButton, multiplyButton);
        } else {
            bracketButton.setText(2132018021);
            percentButton.setText(2132017825);
            divideButton.setText(2132017469);
            multiplyButton.setText(2132017790);
            minusButton.setText(2132018016);
            plusButton.setText(2132017268);
            dotButton.setText(2132017470);
            AppUtils.setTextSizes(keypadStyle + 8, true, multiplyButton, minusButton, plusButton, divideButton);
        }
        bitwiseMode = bitwise;
    }

    /**
     * Enables or disables the base keypad's 2–7 keys and sets their text color; binary mode
     * disables them.
     */
    public final void setFunctionButtons(Boolean enabled, int color) {
        progDigit7Button.setEnabled(enabled);
        progDigit7Button.setTextColor(color);
        progDigit4Button.setEnabled(enabled);
        progDigit4Button.setTextColor(color);
        progDigit5Button.setEnabled(enabled);
        progDigit5Button.setTextColor(color);
        progDigit6Button.setEnabled(enabled);
        progDigit6Button.setTextColor(color);
        progDigit2Button.setEnabled(enabled);
        progDigit2Button.setTextColor(color);
        progDigit3Button.setEnabled(enabled);
        progDigit3Button.setTextColor(color);
    }

    /**
     * Enables or disables the A–F keys and sets their text color. Each mode setup except hex
     * disables them.
     */
    public final void setKeypadEnabled(Boolean enabled, int color) {
        hexDigitDButton.setEnabled(enabled);
        hexDigitDButton.setTextColor(color);
        hexDigitEButton.setEnabled(enabled);
        hexDigitEButton.setTextColor(color);
        hexDigitFButton.setEnabled(enabled);
        hexDigitFButton.setTextColor(color);
        hexDigitAButton.setEnabled(enabled);
        hexDigitAButton.setTextColor(color);
        hexDigitBButton.setEnabled(enabled);
        hexDigitBButton.setTextColor(color);
        hexDigitCButton.setEnabled(enabled);
        hexDigitCButton.setTextColor(color);
    }

    /**
     * Enables or disables the base keypad's 8, 9 and dot keys. Octal and binary disable all three,
     * and hex disables only the dot.
     */
    public final void setSideButtonsEnabled(Boolean enabled, int color) {
        progDigit9Button.setEnabled(enabled);
        progDigit9Button.setTextColor(color);
        progDigit8Button.setEnabled(enabled);
        progDigit8Button.setTextColor(color);
        progDotButton.setEnabled(enabled);
        progDotButton.setTextColor(color);
    }

    /**
     * Deselects all four mode keys and re-enables every digit key. Each mode switch calls it
     * first, then selects one mode and disables the keys that mode cannot use.
     */
    public final void resetButtonStates() {
        int initColor = getColor(2131099793);
        hexModeButton.setSelected(false);
        hexModeButton.setTextColor(themeColor);
        octalModeButton.setSelected(false);
        octalModeButton.setTextColor(themeColor);
        binaryModeButton.setSelected(false);
        binaryModeButton.setTextColor(themeColor);
        decimalModeButton.setSelected(false);
        decimalModeButton.setTextColor(themeColor);
        Boolean enabled = Boolean.TRUE;
        setKeypadEnabled(enabled, initColor);
        setFunctionButtons(enabled, initColor);
        setSideButtonsEnabled(enabled, initColor);
    }

    /**
     * Flips the scientific keypad between its primary and second functions. cotButton's selected
     * state records which set is on, and all eight function keys are selected together; onClick
     * reads those selected states to choose the inverse token. A toast reports the new state, and
     * the vibration needs ringerMode 2.
     */
    public final void toggleSecondaryMode() {
        if (!cotButton.isSelected()) {
            cotButton.setSelected(true);
            tanButton.setSelected(true);
            cosButton.setSelected(true);
            sinButton.setSelected(true);
            cotButton.setText(2132017306);
            tanButton.setText(2132017308);
            cosButton.setText(2132017305);
            sinButton.setText(2132017307);
            squareButton.setSelected(true);
            powerButton.setSelected(true);
            lnButton.setSelected(true);
            lgButton.setSelected(true);
            squareButton.setText(2132017207);
            powerButton.setText(2132017208);
            lnButton.setText(2132017206);
            lgButton.setText(2132017197);
            Toast.makeText(getApplicationContext(), 2132017633, 0).show();
        } else {
            cotButton.setSelected(false);
            tanButton.setSelected(false);
            cosButton.setSelected(false);
            sinButton.setSelected(false);
            cotButton.setText(2132017422);
            tanButton.setText(2132018023);
            cosButton.setText(2132017421);
            sinButton.setText(2132017963);
            squareButton.setSelected(false);
            powerButton.setSelected(false);
            lnButton.setSelected(false);
            lgButton.setSelected(false);
            squareButton.setText(2132017838);
            powerButton.setText(2132018107);
            lnButton.setText(2132017643);
            lgButton.setText(2132017640);
            Toast.makeText(getApplicationContext(), 2132018055, 0).show();
        }
        Vibrator vibrator = this.vibrator;
        if (vibrator != null && ringerMode == 2) {
            vibrator.vibrate(100L);
        }
    }

    /**
     * Opens HistoryActivity only when historyRecords is nonempty; otherwise the tap does nothing.
     */
    public final void openHistory() {
        if (!historyRecords.isEmpty()) {
            startActivity(new Intent(this, HistoryActivity.class));
        }
    }

    /**
     * Refreshes inputField from inputBuffer without speech: the empty word sends appendInput down
     * the click-sound path.
     */
    public final void updateDisplay() {
        appendInput("");
    }

    /**
     * Gives feedback for one key and syncs inputField. A nonempty word that does not start with
     * "e" is converted by toChineseDigits and queued for speech when voice is on; otherwise
     * playClickSound runs, and with voice off it plays nothing either. After the text is set, the
     * caret is placed cursorOffset characters from the end if the user has moved it.
     */
    public final void appendInput(String speech) {
        Vibrator vibrator = this.vibrator;
        if (vibrator != null && CalculateConstants.vibrator) {
            vibrator.vibrate(50L);
        }
        if (DeviceUiUtils.areAllNotEmpty(speech) && !speech.startsWith("e") && CalculateConstants.voice) {
            String spoken = ExpressionCalc.toChineseDigits(speech).replace('陆', '六');
            mStringBuffer.append(spoken);
            if (!ttsPending) {
                new Thread(new HomeActivityTask(this, 1)).start();
            }
        } else {
            playClickSound();
        }
        this.inputField.setFocusable(true);
        this.inputField.setText(((StringBuilder) inputBuffer.target).toString());
        // HomeActivityTask mode 5 is posted to run after inputField holds the new text.
        this.inputField.post(new HomeActivityTask(this, 5));
        if (cursorMoved) {
            EditText inputField = this.inputField;
            // Example: text of length 7 after the edit with cursorOffset 3 puts the caret before
            // the last three characters.
            inputField.setSelection(inputField.length() - cursorOffset);
        }
    }

    public final void startUpdateService() {
        startService(new Intent(this, UpdateService.class));
    }

    /**
     * Shows the live result of the expression being typed. The buffer is chosen as on "=":
     * inputBuffer when it holds only digits and + - × ÷ . ( ) %, otherwise formulaBuffer, whose
     * function tokens are the names the parser knows. Example: "12×3" is evaluated from
     * inputBuffer, while "√(9)" is evaluated from formulaBuffer's "sqrt(9)". A failure is logged,
     * and an error string replaces the result.
     */
    public final void autoDisplayResult2() {
        int gradientTextColor = AppUtils.getStatusColor(this, themeColor);
        resultView.setTextColor(fillThemeEnable
                ? DeviceUiUtils.blendColor(gradientTextColor, DeviceUiUtils.isLightColor(themeColor) ? -1 : -16777216, 0.75)
                : getColor(2131099798));
        try {
            ActionHandler inputBuffer = this.inputBuffer;
            ActionHandler formulaBuffer = this.formulaBuffer;
            resultView.setText(ExpressionCalc.groupDigitsLocale(this,
                    calculateExpression(!Pattern.matches("^[0-9-+×÷.()%]+$",
                            ((StringBuilder) inputBuffer.target).toString()) ? formulaBuffer : inputBuffer), ","));
            updateFormulaDisplay();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.LOG.error("autoDisplayResult()自动计算异常出现 ", new Object[0]);
            resultView.setText(2132017890);
        }
    }

    /**
     * Switches the base keypad to binary. bitwiseMode is set, and every key except 0 and 1 is
     * disabled. On the base page the pending value is converted to base 2 and the binary status
     * text shown; unlike the other mode methods, the status text is set only on that page.
     */
    public final void selectSecondaryMode() {
        bitwiseMode = true;
        resetButtonStates();
        binaryModeButton.setSelected(true);
        binaryModeButton.setTextColor(-1);
        Boolean disabled = Boolean.FALSE;
        setKeypadEnabled(disabled, functionColor);
        setSideButtonsEnabled(disabled, functionColor);
        setFunctionButtons(disabled, functionColor);
        if (keypadPage == 0) {
            appendSeparator(2, " ");
            statusView.setText(2132017157);
        }
        setCalcLabels(Boolean.TRUE);
        updateCountdownVisibility();
    }

    /**
     * Inserts an operator into both buffers. bitwiseMode picks either the arithmetic pair (display
     * form, formula form) or the bitwise pair. Arithmetic operators go in at cursorOffset and
     * refresh the live result; bitwise ones use offset 0, and AppUtils.spaceOutDigits re-spaces
     * the display. The display is then updated.
     */
    public final void appendOperator(String operatorMode, String operatorExpression, String operatorMode1,
            String operatorExpression1) {
        boolean bitwise = bitwiseMode;
        ExpressionCalc expressionHelper = this.expressionHelper;
        ActionHandler formulaBuffer = this.formulaBuffer;
        ActionHandler inputBuffer = this.inputBuffer;
        if (!bitwise) {
            // 百分号后接运算符时去掉公式末尾多余的乘号
            if (((StringBuilder) inputBuffer.target).length() > 0
                    && ((StringBuilder) inputBuffer.target).toString().endsWith("%")
                    && ((StringBuilder) formulaBuffer.target).toString().endsWith("*")) {
                // After the scientific percent key the formula ends in "/100*" while the display
                // ends in "%". An operator then drops the "*", so for "50%" followed by "+" the
                // plus follows "50/100".
                formulaBuffer.deleteCharAt2(((StringBuilder) formulaBuffer.target).length() - 1);
            }
            expressionHelper.insertTokenAt(inputBuffer, operatorMode, cursorOffset);
            expressionHelper.insertTokenAt(formulaBuffer, operatorExpression, cursorOffset);
            autoDisplayResult2();
        } else {
            expressionHelper.insertTokenAt(inputBuffer, operatorMode1, 0);
            expressionHelper.insertTokenAt(formulaBuffer, operatorExpression1, 0);
            AppUtils.spaceOutDigits(inputBuffer);
        }
        calcDisplay.setTextCal(((StringBuilder) inputBuffer.target).toString());
    }

    /**
     * Handles every key and display tap by view id; the ids are those of the fields bound in
     * onCreate. Each handler edits inputBuffer and formulaBuffer together, refreshes the views,
     * and ends with appendInput or updateDisplay for feedback. The clear keys break out of the
     * inner switch into the shared clearing block at its end. Any exception shows an error string,
     * resets the stored value to "0" and vibrates when the ringer is normal.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        ExpressionCalc expressionHelper = this.expressionHelper;
        try {
            int id = view.getId();
            ActionHandler formulaBuffer = this.formulaBuffer;
            ActionHandler inputBuffer = this.inputBuffer;
            switch (id) {
                case 2131362130: {
                    // menuButton: historyPanelShown ^= true flips the flag. The tab layout and, on
                    // navigation page 0, the navigation bar follow it.
                    boolean shown = historyPanelShown ^= true;
                    menuButton.setSelected(shown);
                    toggleHeader();
                    playClickSound();
                    tabLayout.setVisibility(historyPanelShown ? 0 : 8);
                    return;
                }
                // A tap on inputField or calcDisplay either starts caret editing or opens history;
                // handleDisplayTap decides which.
                case 2131363240:
                case 2131363902:
                    handleDisplayTap();
                    playClickSound();
                    return;
                // A tap on resultView opens history only with the history-shortcut setting on.
                case 2131363913:
                    if (historyEnabled) {
                        openHistory();
                    }
                    playClickSound();
                    return;
                // angleModeView: the label text itself is the state. "Rad" switches to Deg and
                // "Deg" back, with CalculateConstants.deg set to match. Any other text, such as an
                // empty label, toggles nothing, but the buffers and views are cleared either way.
                case 2131363951: {
                    if ("Rad".equals(angleModeView.getText().toString())) {
                        Toast.makeText(getApplicationContext(), 2132017447, 0).show();
                        angleModeView.setText(2132017164);
                        CalculateConstants.deg = true;
                    } else if ("Deg".equals(angleModeView.getText().toString())) {
                        Toast.makeText(getApplicationContext(), 2132017874, 0).show();
                        CalculateConstants.deg = false;
                        angleModeView.setText(2132017213);
                    }
                    Vibrator vibrator = this.vibrator;
                    if (vibrator != null && ringerMode == 2) {
                        vibrator.vibrate(100L);
                    }
                    calcDisplay.setText("");
                    resultView.setText("");
                    inputBuffer.deleteRange(0, inputBuffer.length2());
                    formulaBuffer.deleteRange(0, formulaBuffer.length2());
                    updateDisplay();
                    return;
                }
                default: {
                    String minusSpeech = "减";
                    String dotSpeech = "点";
                    switch (id) {
                        // clearButton and progClearButton also blank the angle label, and
                        // sciClearButton further down breaks straight out. All three reach the
                        // clearing block after this switch.
                        case 2131362178:
                        case 2131362233:
                            angleModeView.setText("");
                            break;
                        // Standard-keypad operators: each passes the arithmetic display/formula
                        // pair and the bitwise token, and the spoken word follows bitwiseMode.
                        case 2131362179:
                            appendOperator("()", "()", "NOT", "NOT");
                            appendInput(bitwiseMode ? "非" : "括号");
                            return;
                        case 2131362180:
                            appendOperator("%", "%", ">>", ">>");
                            appendInput(bitwiseMode ? "右移" : "百分号");
                            return;
                        case 2131362181:
                            // "÷" is shown on screen while "/" goes into the formula.
                            appendOperator("÷", "/", "<<", "<<");
                            appendInput(bitwiseMode ? "左移" : "除");
                            return;
                        // The standard and scientific digit keys share cases; appendDigit inserts
                        // the same digit into both buffers at cursorOffset.
                        case 2131362182:
                        case 2131362202:
                            appendDigit("7", "7");
                            appendInput("7");
                            return;
                        case 2131362183:
                        case 2131362203:
                            appendDigit("8", "8");
                            appendInput("8");
                            return;
                        case 2131362184:
                        case 2131362204:
                            appendDigit("9", "9");
                            appendInput("9");
                            return;
                        case 2131362185:
                            appendOperator("×", "*", "XOR", "XOR");
                            appendInput(bitwiseMode ? "异或" : "乘以");
                            return;
                        case 2131362186:
                        case 2131362206:
                            appendDigit("4", "4");
                            appendInput("4");
                            return;
                        case 2131362187:
                        case 2131362207:
                            appendDigit("5", "5");
                            appendInput("5");
                            return;
                        case 2131362188:
                        case 2131362208:
                            appendDigit("6", "6");
                            appendInput("6");
                            return;
                        // In bitwise mode the minus key enters OR. Otherwise the spoken word is
                        // "负" when canInsertAt accepts cursorOffset + 1 for the current text, and
                        // "减" when it does not.
                        case 2131362189:
                            appendOperator("-", "-", "OR", "OR");
                            if (bitwiseMode) {
                                minusSpeech = "或";
                            } else {
                                String current = inputBuffer.toString();
                                if (expressionHelper.canInsertAt(cursorOffset + 1, current)) {
                                    minusSpeech = "负";
                                }
                            }
                            appendInput(minusSpeech);
                            return;
                        case 2131362190:
                        case 2131362210:
                            appendDigit("1", "1");
                            appendInput("1");
                            return;
                        case 2131362191:
                        case 2131362211:
                            appendDigit("2", "2");
                            appendInput("2");
                            return;
                        case 2131362192:
                        case 2131362212:
                            appendDigit("3", "3");
                            appendInput("3");
                            return;
                        case 2131362193:
                            appendOperator("+", "+", "AND", "AND");
                            appendInput(bitwiseMode ? "与" : "加");
                            return;
                        case 2131362194:
                        case 2131362214:
                            appendDigit("0", "0");
                            appendInput("0");
                            return;
                        // dotButton inserts a decimal point at cursorOffset in decimal entry. In
                        // bitwise mode it inserts "-" instead, matching the label setCalcLabels
                        // gives it, and the spoken word is "负" or "减" as canInsertAt decides.
                        case 2131362195:
                            if (!bitwiseMode) {
                                expressionHelper.insertTokenAt(inputBuffer, ".", cursorOffset);
                                expressionHelper.insertTokenAt(formulaBuffer, ".", cursorOffset);
                            } else {
                                expressionHelper.insertToken(inputBuffer, "-");
                                expressionHelper.insertToken(formulaBuffer, "-");
                            }
                            calcDisplay.setTextCal(inputBuffer.toString());
                            autoDisplayResult2();
                            if (bitwiseMode) {
                                String current = inputBuffer.toString();
                                dotSpeech = expressionHelper.canInsertAt(cursorOffset + 1, current) ? "负" : "减";
                            }
                            appendInput(dotSpeech);
                            return;
                        case 2131362196: {
                            int offset = cursorOffset;
                            // Delete at the cursor in inputBuffer, then rebuild formulaBuffer as a
                            // verbatim copy of it. After this key, display tokens such as "×" or
                            // "%" are what formulaBuffer holds; "=" reads inputBuffer then. Tokens
                            // of the scientific keypad ("π", "√(") go as they do there, one whole
                            // token from the end of both buffers.
                            if (Pattern.matches("^[0-9-+×÷.()%]*$", inputBuffer.toString())) {
                                inputBuffer.deleteFromEnd(offset);
                                formulaBuffer.deleteRange(0, formulaBuffer.length2());
                                formulaBuffer.insertChars(0, inputBuffer.toString());
                            } else {
                                ExpressionCalc.stripLastToken(inputBuffer, formulaBuffer);
                            }
                            calcDisplay.setTextCal(inputBuffer.toString());
                            autoDisplayResult2();
                            appendInput("退格");
                            return;
                        }
                        // Standard equals clears the angle label, then runs the scientific equals
                        // code.
                        case 2131362197:
                            angleModeView.setText("");
                            // 继续执行等号逻辑
                        case 2131362217: {
                            statusView.setText("");
                            // With an empty formula, "=" does nothing.
                            if (formulaBuffer.length2() == 0) {
                                return;
                            }
                            // Same buffer choice as autoDisplayResult2; the result is computed
                            // before "=" is added to either buffer.
                            String result = calculateExpression(Pattern.matches("^[0-9-+×÷.()%]+$",
                                    ((StringBuilder) inputBuffer.target).toString()) ? inputBuffer : formulaBuffer);
                            expressionHelper.insertToken(inputBuffer, "=");
                            expressionHelper.insertToken(formulaBuffer, "=");
                            // The check adds "=" to the display text in case insertToken did not.
                            if (!inputBuffer.toString().endsWith("=")) {
                                inputBuffer.insertChars(0, "=");
                            }
                            resultView.setTextColor(fillThemeEnable ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099800));
                            calcDisplay.setTextCal(inputBuffer.toString());
                            // The spoken result is "等于" followed by toChineseNumber of the result.
                            appendInput("等于" + ExpressionCalc.toChineseNumber(result));
                            clearInputState();
                            resultView.setText(ExpressionCalc.groupDigitsLocale(this, result, ","));
                            // The saved record holds the formula, the display text, the result and
                            // the local time to the millisecond; HomeDataCallback receives the
                            // outcome of the save.
                            CalculateConstants.saveCalculate(new DataBaseCalculate(), formulaBuffer.toString(),
                                    inputBuffer.toString(), result,
                                    StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS"),
                                    new HomeDataCallback(this));
                            // updateFormulaDisplay reads formulaBuffer, so it has to run before
                            // the buffers are cleared on the next lines.
                            updateFormulaDisplay();
                            inputBuffer.deleteRange(0, inputBuffer.length2());
                            formulaBuffer.deleteRange(0, formulaBuffer.length2());
                            if (CalculateConstants.autoUpdate) {
                                startUpdateService();
                            }
                            // History is reloaded asynchronously into HomeDataCallback so the new
                            // record is included.
                            LitePal.findAllAsync(DataBaseCalculate.class).listen(new HomeDataCallback(this));
                            return;
                        }
                        case 2131362198:
                            break;
                        // The scientific keys below add their tokens with insertToken and do not
                        // pass cursorOffset.
                        case 2131362199:
                            expressionHelper.insertToken(inputBuffer, "()");
                            expressionHelper.insertToken(formulaBuffer, "()");
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("括号");
                            return;
                        // Scientific percent: the display shows "%" while the formula gets
                        // "/100*", so the next number is multiplied by a hundredth. Example:
                        // "50%2" evaluates as 50/100*2 = 1.
                        case 2131362200:
                            appendDigit("/100*", "%");
                            appendInput("百分号");
                            return;
                        case 2131362201:
                            expressionHelper.insertToken(inputBuffer, "÷");
                            expressionHelper.insertToken(formulaBuffer, "/");
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("除");
                            return;
                        case 2131362205:
                            expressionHelper.insertToken(inputBuffer, "×");
                            expressionHelper.insertToken(formulaBuffer, "*");
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("乘以");
                            return;
                        // After a scientific percent the formula ends in "*", which is dropped so
                        // the minus follows "/100". The spoken word is chosen by canInsertAt, as
                        // for the standard key.
                        case 2131362209: {
                            if (inputBuffer.length2() > 0 && inputBuffer.toString().endsWith("%")) {
                                formulaBuffer.deleteCharAt2(formulaBuffer.length2() - 1);
                            }
                            expressionHelper.insertToken(inputBuffer, "-");
                            expressionHelper.insertToken(formulaBuffer, "-");
                            calcDisplay.setText(inputBuffer.toString());
                            String current = inputBuffer.toString();
                            appendInput(expressionHelper.canInsertAt(cursorOffset + 1, current) ? "负" : "减");
                            return;
                        }
                        case 2131362213:
                            expressionHelper.insertToken(inputBuffer, "+");
                            expressionHelper.insertToken(formulaBuffer, "+");
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("加");
                            return;
                        case 2131362215:
                            expressionHelper.insertToken(inputBuffer, ".");
                            expressionHelper.insertToken(formulaBuffer, ".");
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("点");
                            return;
                        case 2131362216:
                            ExpressionCalc.stripLastToken(inputBuffer, formulaBuffer);
                            calcDisplay.setText(inputBuffer.toString());
                            autoDisplayResult2();
                            appendInput("退格");
                            return;
                        // cot has no function of its own in the formula: cot is written as 1/tan(
                        // and acot as atan(1/. Example: "cot(45)" is evaluated as 1/Tan(45) when
                        // isEnabled() is true. The second function is read from tanButton, which
                        // toggleSecondaryMode selects together with cotButton.
                        case 2131362218:
                            if (tanButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "acot(");
                                // isEnabled() selects the capitalized names that
                                // calculateExpression registers as ScientificFunction entries;
                                // otherwise the formula gets lowercase names, of which only tan is
                                // registered there.
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "atan(1/");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Atan(1/");
                                }
                            } else {
                                expressionHelper.insertToken(inputBuffer, "cot(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "1/tan(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "1/Tan(");
                                }
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            // The angle label is set from isEnabled() each time a trig function is
                            // entered.
                            angleModeView.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                            updateDisplay();
                            return;
                        case 2131362219:
                            if (tanButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "atan(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "atan(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Atan(");
                                }
                            } else {
                                expressionHelper.insertToken(inputBuffer, "tan(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "tan(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Tan(");
                                }
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            angleModeView.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                            updateDisplay();
                            return;
                        case 2131362220:
                            if (cosButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "acos(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "acos(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Acos(");
                                }
                            } else {
                                expressionHelper.insertToken(inputBuffer, "cos(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "cos(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Cos(");
                                }
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            angleModeView.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                            updateDisplay();
                            return;
                        case 2131362221:
                            if (sinButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "asin(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "asin(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Asin(");
                                }
                            } else {
                                expressionHelper.insertToken(inputBuffer, "sin(");
                                if (!CalculateConstants.isEnabled()) {
                                    expressionHelper.insertToken(formulaBuffer, "sin(");
                                } else {
                                    expressionHelper.insertToken(formulaBuffer, "Sin(");
                                }
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            angleModeView.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                            updateDisplay();
                            return;
                        // Root key: "^(1÷" on screen and "^(1/" in the formula, and the user types
                        // the degree and closes it, so "8^(1÷3)" is the cube root, 2.
                        case 2131362222:
                            appendDigit("^(1/", "^(1÷");
                            updateDisplay();
                            return;
                        // "√(" on screen, "sqrt(" in the formula.
                        case 2131362223:
                            expressionHelper.insertToken(inputBuffer, "√(");
                            expressionHelper.insertToken(formulaBuffer, "sqrt(");
                            calcDisplay.setText(inputBuffer.toString());
                            updateDisplay();
                            return;
                        // Square, or the reciprocal ^(-1) when the second functions are on.
                        case 2131362224:
                            if (!squareButton.isSelected()) {
                                appendDigit("^(2)", "^(2)");
                            } else {
                                appendDigit("^(-1)", "^(-1)");
                            }
                            updateDisplay();
                            return;
                        // Power "^(", or the factorial "!" when the second functions are on.
                        case 2131362225:
                            if (!powerButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "^(");
                                expressionHelper.insertToken(formulaBuffer, "^(");
                                calcDisplay.setText(inputBuffer.toString());
                            } else {
                                appendDigit("!", "!");
                            }
                            updateDisplay();
                            return;
                        // ln becomes "log(" in the formula; the second function e^( writes e out
                        // to twenty decimal places.
                        case 2131362226:
                            if (!lnButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "ln(");
                                expressionHelper.insertToken(formulaBuffer, "log(");
                            } else {
                                expressionHelper.insertToken(inputBuffer, "e^(");
                                expressionHelper.insertToken(formulaBuffer, "2.71828182845904523536^(");
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            updateDisplay();
                            return;
                        // lg becomes "log10(" in the formula; the second function is "10^(".
                        case 2131362227:
                            if (!lgButton.isSelected()) {
                                expressionHelper.insertToken(inputBuffer, "lg(");
                                expressionHelper.insertToken(formulaBuffer, "log10(");
                            } else {
                                expressionHelper.insertToken(inputBuffer, "10^(");
                                expressionHelper.insertToken(formulaBuffer, "10^(");
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            updateDisplay();
                            return;
                        // The formula receives e's digits only when insertToken on inputBuffer
                        // returns false; the π key below follows the same rule.
                        case 2131362228:
                            if (!expressionHelper.insertToken(inputBuffer, "e")) {
                                expressionHelper.insertToken(formulaBuffer, "2.71828182845904523536");
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            autoDisplayResult2();
                            updateDisplay();
                            return;
                        case 2131362229:
                            if (!expressionHelper.insertToken(inputBuffer, "π")) {
                                expressionHelper.insertToken(formulaBuffer, "3.14159265358979323846");
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            autoDisplayResult2();
                            updateDisplay();
                            return;
                        // Hex letter keys, which only hex mode leaves enabled.
                        case 2131362230:
                            appendHexDigit("D");
                            updateDisplay();
                            return;
                        case 2131362231:
                            appendHexDigit("E");
                            updateDisplay();
                            return;
                        case 2131362232:
                            appendHexDigit("F");
                            updateDisplay();
                            return;
                        case 2131362234:
                            appendHexDigit("A");
                            updateDisplay();
                            return;
                        case 2131362235:
                            appendHexDigit("B");
                            updateDisplay();
                            return;
                        case 2131362236:
                            appendHexDigit("C");
                            updateDisplay();
                            return;
                        // Capital key: switches back to decimal entry, where appendSeparator
                        // converts any pending value to base 10 with commas and clears both
                        // buffers. The stored value is then shown as a capital amount through
                        // AppUtils.toCapitalAmount and spoken.
                        case 2131362237: {
                            resetButtonStates();
                            decimalModeButton.setSelected(true);
                            decimalModeButton.setTextColor(-1);
                            bitwiseMode = false;
                            Boolean disabled = Boolean.FALSE;
                            setKeypadEnabled(disabled, functionColor);
                            appendSeparator(10, ",");
                            setCalcLabels(disabled);
                            statusView.setText(2132017216);
                            angleModeView.setText("");
                            // 将结果转换为中文大写金额
                            if (formulaBuffer.length2() == 0) {
                                // The capital amount is shown when the display has text and the
                                // stored value is not "0", or when the display itself reads "0";
                                // the display then shows that value with commas.
                                if (calcDisplay.getText().toString().length() > 0
                                        && (!"0".equals(expressionHelper.getExpression())
                                        || "0".equals(calcDisplay.getText().toString()))) {
                                    String capital = AppUtils.toCapitalAmount(expressionHelper.getExpression());
                                    resultView.setText(capital);
                                    appendInput("大写" + capital);
                                    String grouped = ExpressionCalc.groupDigitsLocale(this,
                                            expressionHelper.getExpression(), ",");
                                    calcDisplay.setText(grouped);
                                    inputField.setText(grouped);
                                    return;
                                }
                                return;
                            }
                            String grouped = ExpressionCalc.groupDigitsLocale(this, inputBuffer.toString(), ",");
                            calcDisplay.setText(grouped);
                            inputField.setText(grouped);
                            String capital = AppUtils.toCapitalAmount(formulaBuffer.toString());
                            appendInput("大写" + capital);
                            resultView.setText(capital);
                            inputBuffer.deleteRange(0, inputBuffer.length2());
                            formulaBuffer.deleteRange(0, formulaBuffer.length2());
                            return;
                        }
                        // Base keypad digits: appendHexDigit reads each digit in the selected
                        // base.
                        case 2131362238:
                            appendHexDigit("7");
                            appendInput("7");
                            return;
                        case 2131362239:
                            appendHexDigit("8");
                            appendInput("8");
                            return;
                        case 2131362240:
                            appendHexDigit("9");
                            appendInput("9");
                            return;
                        // The hexModeButton, octalModeButton and binaryModeButton cases switch
                        // mode here, and decimalModeButton is handled further down; each converts
                        // the pending value only on the base page.
                        case 2131362241:
                            selectFirstMode();
                            playClickSound();
                            return;
                        case 2131362242:
                            appendHexDigit("4");
                            appendInput("4");
                            return;
                        case 2131362243:
                            appendHexDigit("5");
                            appendInput("5");
                            return;
                        case 2131362244:
                            appendHexDigit("6");
                            appendInput("6");
                            return;
                        case 2131362245:
                            selectOctalMode();
                            playClickSound();
                            return;
                        case 2131362246:
                            appendHexDigit("1");
                            appendInput("1");
                            return;
                        case 2131362247:
                            appendHexDigit("2");
                            appendInput("2");
                            return;
                        case 2131362248:
                            appendHexDigit("3");
                            appendInput("3");
                            return;
                        case 2131362249:
                            selectSecondaryMode();
                            playClickSound();
                            return;
                        case 2131362250:
                            appendHexDigit("0");
                            appendInput("0");
                            return;
                        // progDotButton adds "." to inputBuffer only; formulaBuffer is left as it
                        // is.
                        case 2131362251:
                            expressionHelper.insertToken(inputBuffer, ".");
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("点");
                            return;
                        // Base delete removes the last typed character. A nonempty formulaBuffer,
                        // for instance after a bitwise operator, makes it clear both buffers
                        // instead. Remaining digits are converted again to the stored decimal
                        // value; example in hex mode: "1F" becomes "1", and its value 1 is stored.
                        case 2131362252:
                            if (inputBuffer.length2() != 0) {
                                inputBuffer.deleteRange(inputBuffer.length2() - 1, inputBuffer.length2());
                                if (formulaBuffer.length2() > 0) {
                                    inputBuffer.deleteRange(0, inputBuffer.length2());
                                    formulaBuffer.deleteRange(0, formulaBuffer.length2());
                                }
                                if (inputBuffer.length2() != 0) {
                                    String value = formatResult(inputBuffer, CalculateConstants.x64);
                                    Logger2.tag("MainActivity删除后值").debug(value);
                                    expressionHelper.setExpression(value);
                                    calcDisplay.setText(ExpressionCalc.groupDigitsLocale(this, inputBuffer.toString(), ","));
                                    // calcDisplay shows the remaining digits with locale grouping,
                                    // and resultView shows them grouped by groupDigitsByFour with
                                    // spaces.
                                    resultView.setText(ExpressionCalc.groupDigitsByFour(inputBuffer.toString(), " "));
                                } else {
                                    calcDisplay.setText(inputBuffer.toString());
                                    resultView.setText(inputBuffer.toString());
                                }
                                appendInput("退格");
                                return;
                            }
                            calcDisplay.setText(inputBuffer.toString());
                            appendInput("退格");
                            return;
                        case 2131362253:
                            selectBinaryMode();
                            playClickSound();
                            return;
                        // An unknown id shows "err" and resets the stored value.
                        default:
                            resultView.setText("err");
                            expressionHelper.setExpression("0");
                            return;
                    }
                    // 清空输入与结果
                    formulaBuffer.deleteRange(0, formulaBuffer.length2());
                    inputBuffer.deleteRange(0, inputBuffer.length2());
                    calcDisplay.setText(inputBuffer.toString());
                    resultView.setText(formulaBuffer.toString());
                    expressionHelper.setExpression("0");
                    statusView.setText("");
                    // historyIndex 0 means no history entry is pending.
                    this.historyIndex = 0;
                    resetInputFocus();
                    updateFormulaDisplay();
                    appendInput("清空");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.LOG.error("mainERR", new Object[0]);
            resultView.setText(getString(2132017890));
            expressionHelper.setExpression("0");
            Vibrator vibrator = this.vibrator;
            if (vibrator != null && ringerMode == 2) {
                vibrator.vibrate(100L);
            }
        }
    }

    /**
     * Handles a configuration change by finishing this instance, starting a new MainHomeActivity
     * and calling recreate, so the setup in onCreate runs again.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        finish();
        startActivity(new Intent(this, MainHomeActivity.class));
        recreate();
    }

    /**
     * Sets up the screen in a fixed order: edge-to-edge and the lifecycle observer, language and
     * night mode before setContentView, first-run countdown data, pager pages, view lookups,
     * listeners, navigation, launcher shortcuts and key aspect ratios. Views are looked up per
     * page through pageViews, whose indexes must match the inflate order below. Theme colors and
     * mode state are left to applyTheme in onResume.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        MainHomeCallback homeCallback = new MainHomeCallback(this);
        ObserverConfig observerConfig = new ObserverConfig();
        getLifecycle().addObserver(new HomeLifecycleObserver(observerConfig, homeCallback, this));
        HomeActivityTask checkRunnable = new HomeActivityTask(this, 8);
        // HomeActivityTask mode 8 runs on the single background thread rather than the UI thread.
        backgroundExecutor.execute(checkRunnable);
        // Language and night mode are applied before setContentView so the inflated views pick them
        // up.
        themeMode = getSharedPreferences("main_parameter", 0).getInt("themeMode", 2);
        extraSettingA = getSharedPreferences("main_parameter", 0).getInt("languageType", 0);
        DeviceUiUtils.setLanguage(this, extraSettingA);
        AppUtils.setThemeMode(themeMode);
        setContentView(2131558448);
        // The countdown bookkeeping is skipped while the guide is enabled.
        if (!CalculateConstants.guideEnable) {
            try {
                // The JSON is wrapped in a one-element array for the varargs check of
                // areAllNotEmpty.
                String[] values = new String[1];
                String countdownDataJSON = values[0] = nd.x(this).v("countdown_list_install_1");
                ArrayList defaultData = new ArrayList<>();
                // areAllNotEmpty on the stored JSON selects between reading the saved list and
                // creating the default. Any exception leaves countdownData null, and it is still
                // passed to showAdIfNeeded below.
                if (DeviceUiUtils.areAllNotEmpty(values)) {
                    List countdownList = (List) new Gson().fromJson(countdownDataJSON,
                            new TypeToken<List<CountdownData>>() {
                            }.getType());
                    // Only entry 0 is used. When its target date is null or empty, upsertCountdown
                    // adds a default entry dated now to the list in memory.
                    String targetDate = (countdownData = (CountdownData) countdownList.get(0)).getTargetDate();
                    if (targetDate == null || targetDate.length() == 0) {
                        AppUtils.upsertCountdown(countdownList, new CountdownData(0, 0, "default_countdown",
                                StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date())));
                    }
                    AppUtils.refreshCountdownDate(countdownData);
                    new Gson().toJson(countdownData);
                    // The dialog shows when the absolute day distance is greater than a random 7
                    // to 13 plus the cycle number. Example: distance 20 with cycle number 3 gives
                    // a threshold of 10 to 16, so it always shows; distance 12 shows only when the
                    // random part is 0 or 1.
                    if (Math.abs(countdownData.getDistanceDay()) > new Random().nextInt(7) + 7
                            + countdownData.getCycleNumber()) {
                        showCountdownDialog();
                    }
                } else {
                    // First run: stores a one-entry default list dated now, the list that
                    // saveCountdown later reads.
                    defaultData.add(new CountdownData(0, 0, "default_countdown",
                            StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date())));
                    nd.x(this).B("countdown_list_install_1", new Gson().toJson(defaultData));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.LOG.error("初始化时间出现错误", new Object[0]);
            }
        }
        if (!CalculateConstants.guideEnable) {
            // cycleIndex is stored as startupCount in onPause, so each launch with the guide off
            // counts up by one.
            cycleIndex = CalculateConstants.startupCount + 1;
            // RequestWork is enqueued as a one-time WorkManager job on each create with the guide
            // off.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RequestWork.class).build();
            WorkManager.getInstance(this).enqueue(request);
            // The ad flag also requires the app's package name to equal the literal.
            boolean showAd = CalculateConstants.adEnable && "com.example.calculate".equals(getPackageName());
            BaseActivity.showAdIfNeeded(this, countdownData, showAd);
        }
        mainLayout = (LinearLayout) findViewById(2131364136);
        // Phones are held in portrait (1); tablets can rotate, and onConfigurationChanged handles
        // that by restarting.
        if (!DeviceUiUtils.isTablet(this)) {
            setRequestedOrientation(1);
        }
        AudioManager systemService = (AudioManager) getSystemService("audio");
        audioManager = systemService;
        if (systemService != null) {
            ringerMode = systemService.getRingerMode();
        }
        vibrator = (Vibrator) getSystemService("vibrator");
        // uiMode & 0x30 equal to 16 is UI_MODE_NIGHT_NO; in day mode the status bar gets dark
        // icons through 8192, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        if ((getResources().getConfiguration().uiMode & 0x30) == 16) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(11, this));
        viewPager = (ViewPager) findViewById(2131364132);
        LayoutInflater layoutInflater = getLayoutInflater();
        ArrayList pageViews = this.pageViews;
        String ratio = null;
        // The inflate order fixes the page indexes used throughout: 0 base keypad, 1 standard, 2
        // scientific.
        pageViews.add(layoutInflater.inflate(2131558751, null, false));
        this.pageViews.add(layoutInflater.inflate(2131558749, null, false));
        this.pageViews.add(layoutInflater.inflate(2131558750, null, false));
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(this.pageViews);
        viewPager.setAdapter(pagerAdapter);
        calcDisplay = (CalTextView) findViewById(2131363902);
        inputField = (EditText) findViewById(2131363240);
        resultView = (TextView) findViewById(2131363913);
        statusView = (TextView) findViewById(2131363952);
        angleModeView = (TextView) findViewById(2131363951);
        bottomPanel = (LinearLayout) findViewById(2131364134);
        historyRecycler = (RecyclerView) findViewById(2131363243);
        menuButton = (ImageButton) findViewById(2131362130);
        formulaView = (TextView) findViewById(2131362872);
        calcDisplay.setMovementMethod(ScrollingMovementMethod.getInstance());
        calcDisplay.setClickable(true);
        resultView.setClickable(true);
        // The system keyboard stays hidden when inputField has focus, so input comes only from the
        // keypads.
        inputField.setShowSoftInputOnFocus(false);
        // 标准键盘
        quickKeyFirst = (Button) ((View) this.pageViews.get(1)).findViewById(2131362174);
        quickKeySecond = (Button) ((View) this.pageViews.get(1)).findViewById(2131362175);
        quickKeyThird = (Button) ((View) this.pageViews.get(1)).findViewById(2131362176);
        quickKeyFourth = (Button) ((View) this.pageViews.get(1)).findViewById(2131362177);
        clearButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362178);
        bracketButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362179);
        percentButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362180);
        divideButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362181);
        digit7Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362182);
        digit8Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362183);
        digit9Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362184);
        multiplyButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362185);
        digit4Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362186);
        digit5Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362187);
        digit6Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362188);
        minusButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362189);
        digit1Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362190);
        digit2Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362191);
        digit3Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362192);
        plusButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362193);
        digit0Button = (Button) ((View) this.pageViews.get(1)).findViewById(2131362194);
        dotButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362195);
        deleteButton = (ImageButton) ((View) this.pageViews.get(1)).findViewById(2131362196);
        equalsButton = (Button) ((View) this.pageViews.get(1)).findViewById(2131362197);
        // 科学键盘
        sciClearButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362198);
        this.sciBracketButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362199);
        sciPercentButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362200);
        sciDivideButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362201);
        sciDigit7Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362202);
        sciDigit8Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362203);
        sciDigit9Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362204);
        sciMultiplyButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362205);
        sciDigit4Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362206);
        sciDigit5Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362207);
        sciDigit6Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362208);
        sciMinusButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362209);
        sciDigit1Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362210);
        sciDigit2Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362211);
        sciDigit3Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362212);
        sciPlusButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362213);
        sciDigit0Button = (Button) ((View) this.pageViews.get(2)).findViewById(2131362214);
        sciDotButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362215);
        sciDeleteButton = (ImageButton) ((View) this.pageViews.get(2)).findViewById(2131362216);
        this.sciEqualsButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362217);
        cotButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362218);
        tanButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362219);
        cosButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362220);
        sinButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362221);
        rootButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362222);
        sqrtButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362223);
        squareButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362224);
        powerButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362225);
        lnButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362226);
        lgButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362227);
        eButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362228);
        piButton = (Button) ((View) this.pageViews.get(2)).findViewById(2131362229);
        // 进制键盘
        progClearButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362233);
        capitalButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362237);
        progDigit1Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362246);
        progDigit0Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362250);
        progDeleteButton = (ImageButton) ((View) this.pageViews.get(0)).findViewById(2131362252);
        decimalModeButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362253);
        binaryModeButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362249);
        octalModeButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362245);
        hexModeButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362241);
        hexDigitDButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362230);
        hexDigitEButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362231);
        hexDigitFButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362232);
        hexDigitAButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362234);
        hexDigitBButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362235);
        hexDigitCButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362236);
        progDigit7Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362238);
        progDigit8Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362239);
        progDigit9Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362240);
        progDigit4Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362242);
        progDigit5Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362243);
        progDigit6Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362244);
        progDigit2Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362247);
        progDigit3Button = (Button) ((View) this.pageViews.get(0)).findViewById(2131362248);
        progDotButton = (Button) ((View) this.pageViews.get(0)).findViewById(2131362251);
        // All keypad buttons and the display views go to onClick, which tells them apart by id.
        sciClearButton.setOnClickListener(this);
        this.sciBracketButton.setOnClickListener(this);
        sciPercentButton.setOnClickListener(this);
        sciDivideButton.setOnClickListener(this);
        sciDigit7Button.setOnClickListener(this);
        sciDigit8Button.setOnClickListener(this);
        sciDigit9Button.setOnClickListener(this);
        sciMultiplyButton.setOnClickListener(this);
        sciDigit4Button.setOnClickListener(this);
        sciDigit5Button.setOnClickListener(this);
        sciDigit6Button.setOnClickListener(this);
        sciMinusButton.setOnClickListener(this);
        sciDigit1Button.setOnClickListener(this);
        sciDigit2Button.setOnClickListener(this);
        sciDigit3Button.setOnClickListener(this);
        sciPlusButton.setOnClickListener(this);
        sciDigit0Button.setOnClickListener(this);
        sciDotButton.setOnClickListener(this);
        sciDeleteButton.setOnClickListener(this);
        this.sciEqualsButton.setOnClickListener(this);
        cotButton.setOnClickListener(this);
        tanButton.setOnClickListener(this);
        cosButton.setOnClickListener(this);
        sinButton.setOnClickListener(this);
        rootButton.setOnClickListener(this);
        sqrtButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        lnButton.setOnClickListener(this);
        lgButton.setOnClickListener(this);
        eButton.setOnClickListener(this);
        piButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        bracketButton.setOnClickListener(this);
        percentButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        equalsButton.setOnClickListener(this);
        hexDigitDButton.setOnClickListener(this);
        hexDigitEButton.setOnClickListener(this);
        hexDigitFButton.setOnClickListener(this);
        progClearButton.setOnClickListener(this);
        hexDigitAButton.setOnClickListener(this);
        hexDigitBButton.setOnClickListener(this);
        hexDigitCButton.setOnClickListener(this);
        capitalButton.setOnClickListener(this);
        progDigit7Button.setOnClickListener(this);
        progDigit8Button.setOnClickListener(this);
        progDigit9Button.setOnClickListener(this);
        hexModeButton.setOnClickListener(this);
        progDigit4Button.setOnClickListener(this);
        progDigit5Button.setOnClickListener(this);
        progDigit6Button.setOnClickListener(this);
        octalModeButton.setOnClickListener(this);
        progDigit1Button.setOnClickListener(this);
        progDigit2Button.setOnClickListener(this);
        progDigit3Button.setOnClickListener(this);
        binaryModeButton.setOnClickListener(this);
        progDigit0Button.setOnClickListener(this);
        progDotButton.setOnClickListener(this);
        progDeleteButton.setOnClickListener(this);
        decimalModeButton.setOnClickListener(this);
        calcDisplay.setOnClickListener(this);
        inputField.setOnClickListener(this);
        resultView.setOnClickListener(this);
        angleModeView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        // CalcKeyPad2 receives the quick keys in the order third, second, first, fourth.
        Button[] buttons = {quickKeyThird, quickKeySecond, quickKeyFirst, quickKeyFourth};
        (calcKeyboardHelper = new CalcKeyPad2(buttons, resultView)).callback = new MainHomeCallback(this);
        navigationBar = (HomeNavigationBar) findViewById(2131363381);
        // The navigation host area is blurred behind its BlurView the same way as the keypad
        // pages.
        BlurView blurViewLayout = (BlurView) findViewById(2131362958);
        applyBlur((ViewGroup) findViewById(2131362964), blurViewLayout);
        NavController navController = ActivityKt.findNavController(this, 2131363382);
        // The NavController travels inside this ColorPickCallback, and selectTab takes it back
        // from there.
        navigationBar.setOnListener(new ColorPickCallback(8, this, navController));
        // HomeActivityTask mode 7 is posted on menuButton 50 ms later.
        menuButton.postDelayed(new HomeActivityTask(this, 7), 50L);
        // Long presses: operator keys also open the statistics dialog, delete keys clear all
        // input, the equals keys open shortcuts, the function keys toggle the second functions,
        // and resultView copies the result; onLongClick handles them.
        resultView.setOnLongClickListener(this);
        calcDisplay.setOnLongClickListener(this);
        this.sciEqualsButton.setOnLongClickListener(this);
        decimalModeButton.setOnLongClickListener(this);
        deleteButton.setOnLongClickListener(this);
        equalsButton.setOnLongClickListener(this);
        sciDeleteButton.setOnLongClickListener(this);
        progDeleteButton.setOnLongClickListener(this);
        progDigit1Button.setOnLongClickListener(this);
        progDigit0Button.setOnLongClickListener(this);
        cotButton.setOnLongClickListener(this);
        tanButton.setOnLongClickListener(this);
        cosButton.setOnLongClickListener(this);
        sinButton.setOnLongClickListener(this);
        squareButton.setOnLongClickListener(this);
        powerButton.setOnLongClickListener(this);
        lnButton.setOnLongClickListener(this);
        lgButton.setOnLongClickListener(this);
        plusButton.setOnLongClickListener(this);
        minusButton.setOnLongClickListener(this);
        multiplyButton.setOnLongClickListener(this);
        divideButton.setOnLongClickListener(this);
        bracketButton.setOnLongClickListener(this);
        sciPlusButton.setOnLongClickListener(this);
        sciMinusButton.setOnLongClickListener(this);
        sciMultiplyButton.setOnLongClickListener(this);
        sciDivideButton.setOnLongClickListener(this);
        this.sciBracketButton.setOnLongClickListener(this);
        calcDisplay.addTextChangedListener(new InputTextWatcher(4, this));
        // 创建桌面快捷方式
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService("shortcut");
            ArrayList shortcutList = new ArrayList<>();
            // Each shortcut intent carries an action string; LOCATION_SHORTCUT1 reopens this
            // activity with startPager 2, which applyTheme and onNewIntent read.
            Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
            feedbackIntent.setAction("LOCATION_SHORTCUT0");
            Bundle feedbackBundle = new Bundle();
            feedbackBundle.putString("fragmentId", String.valueOf(2131363468));
            feedbackIntent.putExtras(feedbackBundle);
            Intent actionIntent = new Intent(this, MainHomeActivity.class);
            actionIntent.putExtra("startPager", 2);
            actionIntent.setAction("LOCATION_SHORTCUT1");
            Intent historyIntent = new Intent(this, HistoryActivity.class);
            historyIntent.setAction("LOCATION_SHORTCUT2");
            Intent accountIntent = new Intent(this, AccountsActivity.class);
            accountIntent.setAction("LOCATION_SHORTCUT3");
            ShortcutInfo calculatorShortcut = ShortcutHelper.calculatorBuilder(this)
                    .setShortLabel(getString(2132017898)).setLongLabel(getString(2132017898))
                    .setIcon(Icon.createWithResource(this, 2131231085)).setIntent(actionIntent).build();
            ShortcutInfo historyShortcut = ShortcutHelper.historyBuilder(this)
                    .setShortLabel(getString(2132017603)).setLongLabel(getString(2132017603))
                    .setIcon(Icon.createWithResource(this, 2131231129)).setIntent(historyIntent).build();
            ShortcutInfo accountShortcut = ShortcutHelper.accountBuilder(this)
                    .setShortLabel(getString(2132018022)).setLongLabel(getString(2132018022))
                    .setIcon(Icon.createWithResource(this, 2131231043)).setIntent(accountIntent).build();
            ShortcutInfo feedbackShortcut = ShortcutHelper.feedbackBuilder(this)
                    .setShortLabel(getString(2132018058)).setLongLabel(getString(2132018058))
                    .setIcon(Icon.createWithResource(this, 2131231120)).setIntent(feedbackIntent).build();
            // The feedback shortcut is added only when shouldShowAds returns true.
            if (AppUtils.shouldShowAds(this)) {
                shortcutList.add(feedbackShortcut);
            }
            shortcutList.add(accountShortcut);
            shortcutList.add(historyShortcut);
            shortcutList.add(calculatorShortcut);
            ShortcutHelper.setShortcuts(shortcutManager, shortcutList);
        }
        // On phones at least dimensionToPx of 300 wide and of 700 high, the standard keys get the
        // square ratio "1:1"; otherwise ratio stays null, which clears any dimension ratio on
        // them.
        if (!DeviceUiUtils.isTablet(this)
                && getResources().getDisplayMetrics().widthPixels >= DeviceUiUtils.dimensionToPx(this, 300)
                && getResources().getDisplayMetrics().heightPixels >= DeviceUiUtils.dimensionToPx(this, 700)) {
            ratio = "1:1";
        }
        View[] views = {quickKeyFirst, quickKeySecond, quickKeyThird, quickKeyFourth, clearButton, bracketButton,
                percentButton, divideButton, digit7Button, digit8Button, digit9Button, multiplyButton, digit4Button,
                digit5Button, digit6Button, minusButton, digit1Button, digit2Button, digit3Button, plusButton,
                digit0Button, dotButton, deleteButton, equalsButton};
        // The bound must equal the length of views above, 24 entries. Only keys whose params are
        // ConstraintLayout.LayoutParams are changed.
        for (int i = 0; i < 24; i++) {
            View keyView = views[i];
            ViewGroup.LayoutParams layoutParams = keyView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                params.dimensionRatio = ratio;
                keyView.setLayoutParams(params);
            }
        }
    }

    /**
     * Stops and shuts down text-to-speech, then drops view references and releases CalcKeyPad2.
     * calcKeyboardHelper is used here without a check, so it relies on onCreate having created it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 释放 TextToSpeech 资源
        TextToSpeech tts = this.tts;
        if (tts != null) {
            if (tts.isSpeaking()) {
                tts.stop();
            }
            tts.shutdown();
        }
        this.tts = null;
        historyRecycler = null;
        bottomPanel = null;
        pageViews = null;
        formulaView = null;
        waveView = null;
        calcKeyboardHelper.release();
        calcKeyboardHelper = null;
        mainLayout = null;
        tabLayout = null;
    }

    /**
     * Called by TextToSpeech once the engine is bound; status 0 is TextToSpeech.SUCCESS. Chinese
     * is selected with normal pitch and 1.1× speech rate; on any other status the engine is left
     * unconfigured.
     */
    @Override
    public final void onInit(int status) {
        TextToSpeech tts = this.tts;
        if (tts != null && status == 0) {
            tts.setLanguage(Locale.CHINESE);
            this.tts.setPitch(1.0F);
            this.tts.setSpeechRate(1.1F);
        }
    }

    /**
     * Long-press actions by view id. Each path returns true, so the press is consumed and no click
     * follows it.
     */
    @Override
    public final boolean onLongClick(View view) {
        int id = view.getId();
        ExpressionCalc expressionHelper = this.expressionHelper;
        ActionHandler inputBuffer = this.inputBuffer;
        switch (id) {
            // Operator long presses insert the same operator as a tap and also open the statistics
            // dialog when its settings allow it; bracket and plus open it before inserting, the
            // others after.
            case 2131362179:
            case 2131362199:
                showHistoryStatistics();
                appendOperator("()", "()", "NOT", "NOT");
                appendInput(bitwiseMode ? "非" : "括号");
                return true;
            case 2131362181:
            case 2131362201:
                appendOperator("÷", "÷", "<<", "<<");
                appendInput(bitwiseMode ? "左移" : "除");
                showHistoryStatistics();
                return true;
            case 2131362185:
            case 2131362205:
                appendOperator("×", "*", "XOR", "XOR");
                appendInput(bitwiseMode ? "异或" : "乘以");
                showHistoryStatistics();
                return true;
            case 2131362189:
            case 2131362209: {
                appendOperator("-", "-", "OR", "OR");
                String speech;
                if (bitwiseMode) {
                    speech = "或";
                } else {
                    String current = ((StringBuilder) inputBuffer.target).toString();
                    speech = expressionHelper.canInsertAt(cursorOffset + 1, current) ? "负" : "减";
                }
                appendInput(speech);
                showHistoryStatistics();
                return true;
            }
            case 2131362193:
            case 2131362213:
                showHistoryStatistics();
                appendOperator("+", "+", "AND", "AND");
                appendInput(bitwiseMode ? "与" : "加");
                return true;
            // Delete keys on all three pages: clear both buffers, both display views and the
            // stored value, then give feedback.
            case 2131362196:
            case 2131362216:
            case 2131362252: {
                ActionHandler formulaBuffer = this.formulaBuffer;
                formulaBuffer.deleteRange(0, ((StringBuilder) formulaBuffer.target).length());
                inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());
                calcDisplay.setText(((StringBuilder) inputBuffer.target).toString());
                resultView.setText(((StringBuilder) formulaBuffer.target).toString());
                expressionHelper.expression = "0";
                Vibrator vibrator = this.vibrator;
                if (vibrator != null && ringerMode == 2) {
                    vibrator.vibrate(100L);
                }
                resetInputFocus();
                updateDisplay();
                return true;
            }
            // The standard equals key opens AccountsActivity only when longShortcutEnable is set. The
            // scientific equals key instead falls through to the second-function toggle.
            case 2131362197: {
                if (!CalculateConstants.longShortcutEnable) {
                    break;
                }
                startActivity(new Intent(this, AccountsActivity.class));
                Vibrator vibrator = this.vibrator;
                if (vibrator != null && ringerMode == 2) {
                    vibrator.vibrate(100L);
                }
                break;
            }
            case 2131362217:
                if (!CalculateConstants.longShortcutEnable) {
                    break;
                }
                // 继续切换第二功能
            case 2131362218:
            case 2131362219:
            case 2131362220:
            case 2131362221:
            case 2131362224:
            case 2131362225:
            case 2131362226:
            case 2131362227:
                toggleSecondaryMode();
                return true;
            // In binary mode a long press on 1 or 0 enters "11" or "00"; in the other modes
            // nothing is entered.
            case 2131362246:
                if (binaryModeButton.isSelected()) {
                    appendHexDigit("11");
                    return true;
                }
                break;
            case 2131362250:
                if (binaryModeButton.isSelected()) {
                    appendHexDigit("00");
                    return true;
                }
                break;
            // Toggles CalculateConstants.x64, which formatResult and the base conversions
            // read, and updates the decimal button label to match.
            case 2131362253: {
                if (CalculateConstants.x64) {
                    CalculateConstants.x64 = false;
                    decimalModeButton.setText(2132017446);
                    Toast.makeText(getApplicationContext(), 2132018103, 0).show();
                } else {
                    CalculateConstants.x64 = true;
                    decimalModeButton.setText(2132018105);
                    Toast.makeText(getApplicationContext(), 2132018104, 0).show();
                }
                Vibrator vibrator = this.vibrator;
                if (vibrator != null && ringerMode == 2) {
                    vibrator.vibrate(100L);
                    return true;
                }
                break;
            }
            // Copies the result with commas and outer spaces removed: "1,234.5" goes to the
            // clipboard as "1234.5". An empty result copies nothing.
            case 2131363913:
                if (DeviceUiUtils.areAllNotEmpty(resultView.getText().toString())) {
                    ((ClipboardManager) getApplicationContext().getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText(null,
                                    resultView.getText().toString().trim().replaceAll(",", "")));
                    Toast.makeText(getApplicationContext(), 2132017419, 0).show();
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Handles a relaunch of the running activity. The new intent replaces the stored one, its
     * History_index extra updates historyIndex (the current value stays when the extra is absent),
     * and a LOCATION_SHORTCUT1 launch moves to startPager, defaulting to the saved page.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            historyIndex = getIntent().getIntExtra("History_index", historyIndex);
        }
        if (getIntent() != null && "LOCATION_SHORTCUT1".equals(getIntent().getAction())) {
            setPagerItem(keypadPage = getIntent().getIntExtra("startPager", CalculateConstants.pager));
        }
    }

    /**
     * Tints the caret and, once settings are loaded, saves the page, history index, startup count
     * and tab-bar visibility. A base mode is then switched back to decimal entry through
     * selectBinaryMode, which converts the pending value on the base page.
     */
    @Override
    public final void onPause() {
        super.onPause();
        applyCursorTint(inputField, themeColor);
        if (stateInitialized) {
            CalculateConstants.pager = viewPager.getCurrentItem();
            int index = CalculateConstants.historyIndex = historyIndex;
            CalculateConstants.startupCount = cycleIndex;
            CalculateConstants.tabBarVisible = historyPanelShown;
            // SettingsStore.save receives the history index and the current page.
            SettingsStore.save(index, viewPager.getCurrentItem(), this);
        }
        if (bitwiseMode) {
            selectBinaryMode();
        }
    }

    /**
     * Rebuilds the three-tab strip over the pager with theme-dependent text colors and shows it
     * according to historyPanelShown. It then reapplies blur, the page images and applyTheme, and
     * runs HomeActivityTask mode 0 on the main looper after 170 ms.
     */
    @Override
    public final void onResume() {
        super.onResume();
        tabLayout = (SlidingTabLayout) findViewById(2131364137);
        String[] tabTitles = {getString(2132017987), getString(2132017984), getString(2132017896)};
        tabLayout.setTabData(tabTitles);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextsize(DeviceUiUtils.isTablet(this) ? 15.0F : 13.0F);
        tabLayout.setOnTabSelectListener(new HomePageListener(this));
        if (fillThemeEnable) {
            // In the fill theme, unselected tabs use white blended with black by 0.9.
            tabLayout.setTextUnselectColor(DeviceUiUtils.blendColor(-1, -16777216, 0.9));
            tabLayout.setTextSelectColor(getColor(2131099801));
        } else {
            tabLayout.setTextUnselectColor(getColor(2131099797));
            tabLayout.setTextSelectColor(themeColor);
        }
        tabLayout.setVisibility(historyPanelShown ? 0 : 8);
        applyBlurEffect();
        applyIconTint();
        applyTheme();
        new Handler(Looper.getMainLooper()).postDelayed(new HomeActivityTask(this, 0), 170L);
    }

    /**
     * resetInputFocus runs on each start, hiding the caret and resetting the cursor offset.
     */
    @Override
    public final void onStart() {
        super.onStart();
        resetInputFocus();
    }

    /**
     * Inserts a token into both buffers at cursorOffset, the formula form first, then re-reads a
     * bitwise operand and refreshes the display and the live result. The two arguments differ only
     * for tokens whose display and formula forms differ, such as "%" with "/100*".
     */
    public final void appendDigit(String formulaToken, String displayToken) {
        ActionHandler formulaBuffer = this.formulaBuffer;
        int offset = cursorOffset;
        ExpressionCalc expressionHelper = this.expressionHelper;
        expressionHelper.insertTokenAt(formulaBuffer, formulaToken, offset);
        int displayOffset = cursorOffset;
        ActionHandler inputBuffer = this.inputBuffer;
        expressionHelper.insertTokenAt(inputBuffer, displayToken, displayOffset);
        readBitwiseOperand();
        calcDisplay.setTextCal(((StringBuilder) inputBuffer.target).toString());
        autoDisplayResult2();
    }

    /**
     * In HEX, OCT and BIN the number typed after a bitwise operator is read in the selected base,
     * as the first one is: the formula takes its decimal value, the display keeps the typed digits.
     */
    public final void readBitwiseOperand() {
        // XOR is matched through its "OR". Example in hex mode: with formulaBuffer "31AND1" and
        // the typed operand "1A", the "1" after AND is removed and the decimal value of 1A, 26,
        // takes its place, giving "31AND26".
        Matcher typed = Pattern.compile("(AND|OR|NOT|<<|>>)([0-9A-F ]+)$").matcher(inputBuffer.toString());
        Matcher formula = Pattern.compile("(AND|OR|NOT|<<|>>)[0-9]*$").matcher(formulaBuffer.toString());
        if (bitwiseMode && typed.find() && formula.find()) {
            formulaBuffer.deleteRange(formula.end(1), formulaBuffer.length2());
            formulaBuffer.insertChars(0, formatResult(new ActionHandler(29, new StringBuilder(typed.group(2))), CalculateConstants.x64));
        }
    }

    /**
     * Converts the pending value for a base change and shows it in base radix with the given
     * separator. With a formula pending, any operator in it is evaluated first; the display then
     * shows the input text, resultView the value converted by AppUtils.convertBase,
     * expressionHelper keeps the value, and both buffers are cleared. With nothing pending, the
     * stored value from the last calculation is converted instead, when there is one to show.
     */
    public final void appendSeparator(int radix, String separator) {
        ActionHandler formulaBuffer = this.formulaBuffer;
        int length = ((StringBuilder) formulaBuffer.target).length();
        ActionHandler inputBuffer = this.inputBuffer;
        ExpressionCalc expressionHelper = this.expressionHelper;
        StringBuilder formulaBuilder = (StringBuilder) formulaBuffer.target;
        if (length > 0) {
            // 公式中仍有运算符时先求值
            if (Pattern.matches(".*[TRD><a-z^+×÷*/-].*", formulaBuilder.toString())) {
                expressionHelper.insertTokenAt(formulaBuffer, "=", 0);
                String expressionResult = calculateExpression(formulaBuffer);
                inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());
                formulaBuffer.deleteRange(0, formulaBuilder.length());
                formulaBuffer.insertChars(0, expressionResult);
                inputBuffer.insertChars(0, expressionResult);
                expressionHelper.expression = expressionResult;
                Logger2.tag("MainActivityE保存值").debug(expressionHelper.expression);
            }
            String displayText;
            // A comma separator selects locale digit grouping for the display, the decimal case;
            // any other separator selects groupDigitsByFour.
            if (",".equals(separator)) {
                displayText = ExpressionCalc.groupDigitsLocale(this, ((StringBuilder) inputBuffer.target).toString(), separator);
            } else {
                displayText = ExpressionCalc.groupDigitsByFour(((StringBuilder) inputBuffer.target).toString(), separator);
            }
            calcDisplay.setText(displayText);
            inputField.setText(displayText);
            inputField.setTextSize(0, calcDisplay.getTextSize());
            TextView resultView = this.resultView;
            String formulaExpression = formulaBuilder.toString();
            resultView.setText(ExpressionCalc.groupDigitsByFour(
                    AppUtils.convertBase(formulaExpression, radix, CalculateConstants.x64), separator));
            expressionHelper.expression = formulaBuilder.toString();
            Logger2.tag("MainActivity读值").debug(expressionHelper.expression);
            inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());
            formulaBuffer.deleteRange(0, formulaBuilder.length());
            return;
        }
        // Empty formula: the stored value is shown only when the display has text and the value is
        // not "0", or when resultView itself reads "0"; in that last case the value is also put on
        // the display.
        if (!calcDisplay.getText().toString().isEmpty()
                && (!"0".equals(expressionHelper.expression) || "0".equals(this.resultView.getText().toString()))) {
            calcDisplay.getText().toString();
            Logger2.tag("MainActivityE空读历史值").debug(expressionHelper.expression);
            if ("0".equals(this.resultView.getText().toString())) {
                String expressionValue = expressionHelper.expression;
                calcDisplay.setText(expressionValue);
                inputField.setText(expressionValue);
                inputField.setTextSize(0, calcDisplay.getTextSize());
            }
            TextView resultView = this.resultView;
            String expressionValue = expressionHelper.expression;
            resultView.setText(ExpressionCalc.groupDigitsByFour(
                    AppUtils.convertBase(expressionValue, radix, CalculateConstants.x64), separator));
            inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());
            formulaBuffer.deleteRange(0, formulaBuilder.length());
        }
    }

    /**
     * Enters one digit, or "11"/"00" from the long-press, on the base keypad. Only inputBuffer
     * receives it, and any pending formulaBuffer text is discarded first. The value is converted
     * to decimal and kept in expressionHelper.expression. After a bitwise operator, though, the
     * digit extends the second operand (readBitwiseOperand) and the pending formula stays.
     */
    public final void appendHexDigit(String digit) {
        ActionHandler formulaBuffer = this.formulaBuffer;
        boolean empty = ((StringBuilder) formulaBuffer.target).toString().isEmpty();
        ActionHandler inputBuffer = this.inputBuffer;
        // XOR matches here through its "OR", so any bitwise operator in the formula sends the
        // digit to the second operand.
        if (bitwiseMode && Pattern.matches(".*(AND|OR|NOT|<<|>>)[0-9]*", formulaBuffer.toString())) {
            inputBuffer.insertChars(0, digit);
            readBitwiseOperand();
            calcDisplay.setTextCal(inputBuffer.toString());
            return;
        }
        // A leftover formula means the previous entry is finished, so the new digit starts fresh
        // input and the angle label is cleared.
        if (!empty) {
            inputBuffer.deleteRange(0, ((StringBuilder) inputBuffer.target).length());
            formulaBuffer.deleteRange(0, ((StringBuilder) formulaBuffer.target).length());
            angleModeView.setText("");
        }
        inputBuffer.insertChars(0, digit);
        // The angle and status labels name the mode for hex, octal and binary; decimal clears only
        // the angle label.
        if (decimalModeButton.isSelected()) {
            angleModeView.setText("");
        } else if (binaryModeButton.isSelected()) {
            angleModeView.setText(2132017157);
            statusView.setText(2132017157);
        } else if (hexModeButton.isSelected()) {
            angleModeView.setText(2132017176);
            statusView.setText(2132017176);
        } else if (octalModeButton.isSelected()) {
            angleModeView.setText(2132017209);
            statusView.setText(2132017209);
        }
        // The typed digits are converted to decimal and stored in expressionHelper.expression, the
        // value appendSeparator converts on the next mode change.
        String value = formatResult(inputBuffer, CalculateConstants.x64);
        Logger2.tag("MainActivity状态x64").debug(String.valueOf(CalculateConstants.x64));
        Logger2.tag("MainActivity保存值").debug(value);
        expressionHelper.expression = value;
        boolean bitwise = bitwiseMode;
        StringBuilder target = (StringBuilder) inputBuffer.target;
        // Decimal entry shows locale grouping; the base modes show the typed digits in
        // groupDigitsByFour groups on both views.
        if (!bitwise) {
            calcDisplay.setText(ExpressionCalc.groupDigitsLocale(this, target.toString(), ","));
            resultView.setText(ExpressionCalc.groupDigitsLocale(this, value, ","));
            return;
        }
        calcDisplay.setText(ExpressionCalc.groupDigitsByFour(target.toString(), " "));
        resultView.setText(ExpressionCalc.groupDigitsByFour(target.toString(), " "));
    }

    /**
     * Returns a decimal string for the buffer's digits, chosen by the selected mode key: decimal
     * only strips leading zeros, while binary, hex and octal are converted with the x64 flag. With
     * no mode key selected it returns the marker "errButton".
     */
    public final String formatResult(ActionHandler buffer, Boolean x64) {
        StringBuilder target = (StringBuilder) buffer.target;
        if (decimalModeButton.isSelected()) {
            return AppUtils.stripLeadingZeros(target.toString());
        }
        if (binaryModeButton.isSelected()) {
            return AppUtils.binToDecimal(target.toString(), x64);
        }
        if (hexModeButton.isSelected()) {
            return AppUtils.hexToDecimal(target.toString(), x64);
        }
        if (octalModeButton.isSelected()) {
            return AppUtils.octToDecimal(target.toString(), x64);
        }
        return "errButton";
    }

    /**
     * On the standard page, in decimal entry with input present, a tap starts caret editing:
     * inputField takes the visible text color, calcDisplay takes the color inputField had, and
     * cursorOffset is recorded from inputField's selection. Example: text of length 6 with the
     * selection at 2 gives cursorOffset 4. Otherwise empty input opens history, and nonempty input
     * on another page does nothing.
     */
    public final void handleDisplayTap() {
        boolean bitwise = bitwiseMode;
        ActionHandler inputBuffer = this.inputBuffer;
        // 标准键盘下点击显示区进入光标编辑
        if (!bitwise && DeviceUiUtils.areAllNotEmpty(((StringBuilder) inputBuffer.target).toString()) && keypadPage == 1) {
            if (inputField.getVisibility() == 0) {
                applyCursorTint(inputField, fillThemeEnable ? AppUtils.getStatusColor(this, themeColor) : themeColor);
                inputField.setTextColor(fillThemeEnable ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099793));
                inputField.setTextSize(0, calcDisplay.getTextSize());
                calcDisplay.setTextColor(getColor(2131100568));
            }
            cursorMoved = true;
            inputField.setCursorVisible(true);
            cursorOffset = inputField.length() - inputField.getSelectionStart();
            return;
        }
        // areAllNotEmpty false on inputBuffer opens history instead.
        if (!DeviceUiUtils.areAllNotEmpty(((StringBuilder) inputBuffer.target).toString())) {
            openHistory();
        }
    }

    /**
     * inputField is shown only on the standard page, with text and background in the same color
     * resource that handleDisplayTap later gives calcDisplay's text; calcDisplay gets the normal
     * text color. cursorOffset is kept only on the standard page and set to 0 elsewhere.
     */
    public final void resetDisplayStyle() {
        calcDisplay.setVisibility(0);
        inputField.setVisibility(keypadPage == 1 ? 0 : 8);
        inputField.setBackgroundColor(getColor(2131100568));
        inputField.setTextColor(getColor(2131100568));
        calcDisplay.setTextColor(fillThemeEnable ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099793));
        cursorOffset = keypadPage == 1 ? cursorOffset : 0;
    }

    /**
     * Switches the base keypad to decimal entry: bitwiseMode off, A–F disabled, arithmetic labels,
     * the pending value converted to base 10 with commas on the base page, and the status text
     * cleared.
     */
    public final void selectBinaryMode() {
        bitwiseMode = false;
        resetButtonStates();
        decimalModeButton.setSelected(true);
        decimalModeButton.setTextColor(-1);
        Boolean disabled = Boolean.FALSE;
        setKeypadEnabled(disabled, functionColor);
        if (keypadPage == 0) {
            appendSeparator(10, ",");
        }
        setCalcLabels(disabled);
        statusView.setText("");
        updateCountdownVisibility();
    }

    /**
     * Renders formulaBuffer as a LaTeX equation in formulaView, only when the panel is open and
     * visible, bitwise mode is off and displayModeIndex is 2. Fraction.toLatex gives the left side
     * and Fraction.evaluateToLatex the bold right side; an empty left side clears the view. A new
     * Markwon renderer is built on each call.
     */
    public final void updateFormulaDisplay() {
        if (bottomPanel.getLayoutParams().height > 0 && bottomPanel.getVisibility() == 0 && !bitwiseMode
                && displayModeIndex == 2) {
            Markwon.Builder builder = Markwon.builder(this);
            builder.usePlugin(MarkwonInlineParserPlugin.create());
            float textSize = this.formulaView.getTextSize();
            JLatexMathPlugin.Builder latexConfig = JLatexMathPlugin.builder(textSize);
            latexConfig.inlinesEnabled(true);
            JLatexMathTheme.Builder theme = latexConfig.theme();
            theme.blockHorizontalAlignment(2);
            theme.padding(JLatexMathTheme.Padding.of(0, 5, 0, 1));
            theme.textColor(fillThemeEnable ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099800));
            builder.usePlugin(JLatexMathPlugin.create(latexConfig.build()));
            Markwon renderer = builder.build();
            ActionHandler formulaBuffer = this.formulaBuffer;
            String latex = Fraction.toLatex(((StringBuilder) formulaBuffer.target).toString());
            String resultLatex = Fraction.evaluateToLatex(((StringBuilder) formulaBuffer.target).toString());
            if (TextUtils.isEmpty(latex)) {
                renderer.setMarkdown(this.formulaView, "");
                return;
            }
            String equation = latex + "=\\mathbf{" + resultLatex + "}";
            TextView formulaView = this.formulaView;
            // 把带分数中整数与分数之间的加号去掉
            Matcher matcher = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(equation);
            String mixed;
            if (matcher.find()) {
                mixed = matcher.group();
            } else {
                mixed = "";
            }
            String scratch = equation;
            while (!mixed.equals("")) {
                scratch = scratch.replace(mixed, mixed.replaceAll("\\+", ""));
                Matcher nextMatcher = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(scratch);
                if (nextMatcher.find()) {
                    mixed = nextMatcher.group();
                    continue;
                }
                mixed = "";
            }
            Matcher equationMatcher = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(equation);
            String mixedPart;
            if (equationMatcher.find()) {
                mixedPart = equationMatcher.group();
            } else {
                mixedPart = "";
            }
            // Each pass removes the "+" from one mixed number and searches again until none is
            // left. Example: "{2}+{\frac{1}{3}}" becomes "{2}{\frac{1}{3}}", drawn as 2 followed
            // by the fraction.
            while (!mixedPart.equals("")) {
                equation = equation.replace(mixedPart, mixedPart.replaceAll("\\+", ""));
                Matcher nextMatcher = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(equation);
                if (nextMatcher.find()) {
                    mixedPart = nextMatcher.group();
                    continue;
                }
                mixedPart = "";
            }
            // The "$$" delimiters make the LaTeX plugin draw the equation as block math.
            renderer.setMarkdown(formulaView, "$$" + equation + "$$");
        }
    }

    /**
     * Sets the formula and history views for displayModeIndex, then reloads history
     * asynchronously. Mode 0 hides both views; mode 1 or bitwise mode hides only the formula; mode
     * 2 outside bitwise mode shows the formula, hides the history list and, while
     * CalculateConstants.fractionDialogEnable is set, opens an explanatory dialog with LaTeX
     * content. Other modes leave the visibility unchanged.
     */
    public final void updateCountdownVisibility() {
        int mode = displayModeIndex;
        if (mode == 0) {
            formulaView.setVisibility(8);
            historyRecycler.setVisibility(8);
        } else if (mode != 1 && !bitwiseMode) {
            if (mode == 2) {
                formulaView.setVisibility(0);
                historyRecycler.setVisibility(8);
                try {
                    // 首次显示公式时弹出说明
                    if (CalculateConstants.fractionDialogEnable) {
                        View dialogView = LayoutInflater.from(this).inflate(2131558507, null, false);
                        AlertDialog dialog = new AlertDialog.Builder(this, 2132082986).setView(dialogView).create();
                        TextView title = (TextView) dialogView.findViewById(2131361822);
                        TextView message = (TextView) dialogView.findViewById(2131361819);
                        Button btnConfirm = (Button) dialogView.findViewById(2131361818);
                        Button btnCancel = (Button) dialogView.findViewById(2131361820);
                        title.setText(2132017597);
                        title.setGravity(3);
                        message.setTextSize(16.0F);
                        message.setBackground(getDrawable(2131230868));
                        btnConfirm.setText(2132017658);
                        btnCancel.setText(getString(2132018057));
                        Markwon.Builder builder = Markwon.builder(this);
                        builder.usePlugin(MarkwonInlineParserPlugin.create());
                        float textSize = formulaView.getTextSize();
                        JLatexMathTheme.Builder theme;
                        JLatexMathPlugin.Builder latexConfig = JLatexMathPlugin.builder(textSize);
                        theme = latexConfig.theme();
                        latexConfig.inlinesEnabled(true);
                        theme.blockHorizontalAlignment(0);
                        theme.padding(JLatexMathTheme.Padding.of(0, 5, 0, 1));
                        theme.textColor(getColor(2131099800));
                        builder.usePlugin(JLatexMathPlugin.create(latexConfig.build()));
                        Markwon renderer = builder.build();
                        // MultiModeTask mode 6 is posted to the message view with this renderer,
                        // for the dialog's message content.
                        message.post(new MultiModeTask(this, renderer, message, 6));
                        // HomeDialogClickListener modes 0 and 1 handle confirm and cancel.
                        btnConfirm.setOnClickListener(new HomeDialogClickListener(this, dialog, 0));
                        btnCancel.setOnClickListener(new HomeDialogClickListener(this, dialog, 1));
                        if (AppUtils.resolveColor(themeStartColor, themeEndColor, this) != 0) {
                            btnCancel.setTextColor(AppUtils.resolveColor(themeStartColor, themeEndColor, this));
                        }
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        // Unlike showCountdownDialog, this dialog also gets the drawable
                        // background in night mode on API 31 and up.
                        if (ViewUtils.isNightMode(this) || Build.VERSION.SDK_INT < 31) {
                            window.setBackgroundDrawableResource(2131230914);
                        }
                        window.setLayout(Math.min(getResources().getDisplayMetrics().widthPixels / 6 * 5,
                                DeviceUiUtils.dimensionToPx(this, 320)), -2);
                        dialog.setCancelable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            formulaView.setVisibility(8);
        }
        LitePal.findAllAsync(DataBaseCalculate.class).listen(new HomeDataCallback(this));
    }

    /**
     * Acts only on navigation page 0. An open history panel hides the navigation bar and leaves
     * the listed keys just above the inset; otherwise the bar shows and the keys get dimensionToPx
     * of 55 on top of the inset. Example: bottomInset 48 px with 55 converting to 165 px gives a
     * margin of 213 px.
     */
    public final void toggleHeader() {
        // 仅计算器页面切换导航栏
        if (currentPageIndex == 0) {
            if (historyPanelShown) {
                navigationBar.setVisibility(8);
                setSideButtonsTint(bottomInset);
                return;
            }
            navigationBar.setVisibility(0);
            int inset = bottomInset;
            setSideButtonsTint(DeviceUiUtils.dimensionToPx(this, 55) + inset);
        }
    }

    /**
     * One eighth of the screen height with compactLayout, one fifth otherwise. Example: a 2400 px
     * screen gives 300 or 480 px.
     */
    public final int computeHeaderHeight() {
        if (compactLayout) {
            return getResources().getDisplayMetrics().heightPixels / 8;
        }
        return getResources().getDisplayMetrics().heightPixels / 5;
    }
}
