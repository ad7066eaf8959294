/*
 * Runs a calculator screen whose pager holds three keypads: programmer at page 0, standard at 1
 * and scientific at 2. Keys and display views reach onClick or onLongClick by view id, apart from
 * the four memory buttons. Most calculator keys write the shown text into expressionBuffer and an
 * evaluable form into resultBuffer at the same cursorOffset, and autoCalculate previews the value.
 * The equals keys evaluate, save the entry through CalculateConstants.saveCalculate, clear both
 * buffers and reload history. Programmer keys append digits to the shown buffer only and keep the
 * decimal value in engine.expression, while the radix switches convert the current value through
 * appendSeparator. Settings go from SharedPreferences into static CalculateConstants fields in
 * onCreate and into instance fields through loadSettings on every onResume, which also creates
 * bottomSheet and calls refreshHistory before restoreState reads the lists it fills.
 */
package com.example.simplecalculate.ui.activity;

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
import android.view.Gravity;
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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.storage.ExpressionCalc;
import operator.CustomOperator;
import androidx.constraintlayout.widget.ConstraintLayout;
import eightbitlab.com.blurview.RenderScriptBlur;
import app.transition.ColorPickCallback;
import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import app.background.SheetCallback;
import app.script.MultiModeTask;
import calc.expr.Fraction;
import pager.TabPagerAdapter;
import pager.ViewListPagerAdapter;
import app.listadapters.MixedItemAdapter;
import textcursor.CursorCompat;
import shortcut.ShortcutHelper;
import expression.ExpressionParser;
import app.logging.Logger2;
import app.history.HistoryDialogFragment;
import app.dispatch.TaskHandler;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderEffectBlur;
import androidx.activity.EdgeToEdge;
import app.view.ActionHandler;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import startup.AppInitializer;
import function.MathFunction;

import com.example.simplecalculate.base.BaseActivity;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.service.RequestWork;
import com.example.simplecalculate.service.UpdateService;
import com.example.simplecalculate.ui.account.ActionClickListener;
import com.example.simplecalculate.ui.account.InputTextWatcher;
import com.example.simplecalculate.ui.guide.GuidePrivacyActivity;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.setting.EditMenuOrderFragment;
import com.example.simplecalculate.widget.CalTextView;
import com.example.simplecalculate.widget.WaveView;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator3;

import keypad.CalcKeyPad2;

import org.litepal.LitePal;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.SettingsStore;
import app.layout.StringUtils;

/**
 * Acts as the click, long-click and text-to-speech init listener for the views wired in onCreate,
 * so a key's behavior is found by its view id in onClick or onLongClick. Most state lives in
 * public fields shared by those handlers and by the helper objects constructed with this activity,
 * such as MainCallback, MainActivityRunnable and ActionHandler.
 */
@Deprecated
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, TextToSpeech.OnInitListener {
    public static final int ZERO_VALUE = 0;

    //    Regular Expressions
    private final String notNumberNotPointOrSymbol = "^[0-9-+×÷.()%]+$";
    /**
     * Matches any text containing a capital T, R or D, a shift sign < or >, a lowercase letter, ^
     * or one of + × ÷ * / -; the trailing - in the class is a literal. appendSeparator uses it to
     * tell a pending expression such as "12+3", which is evaluated first, from a plain number such
     * as "123". The pattern above it instead matches text made solely of digits, + - × ÷ . ( ) and
     * %, e.g. "12×3" but not "sin(30".
     */
    private final String hasBackKeyMismatch = ".*[TRD><a-z^+×÷*/-].*";

    /**
     * Created in onResume from bottomSheetLayout; onClick and onPause use it, so they depend on
     * onResume having run. State 3 is BottomSheetBehavior.STATE_EXPANDED and 4 is STATE_COLLAPSED.
     */
    public BottomSheetBehavior bottomSheet;
    public SharedPreferences preferences;
    /**
     * Every DataBaseCalculate row loaded by refreshHistory; its size gates openHistory and
     * showStatisticsDialog, and it is copied into the statistics dialog's arguments.
     */
    public List historyRecords = new ArrayList<>();
    /**
     * Keypad pager; page 0 holds the programmer keys, page 1 the standard keys and page 2 the
     * scientific keys, matching the order of pageViews.
     */
    public ViewPager pager;
    public EditText inputEdit;
    public CalTextView expressionView;
    public TextView resultView;
    /**
     * Inflated keypad pages in pager order; onCreate looks up each key by id inside the page that
     * holds it, and onDestroy sets the list to null.
     */
    public ArrayList pageViews = new ArrayList<>();
    public TextView statusView;
    public TextView angleLabel;
    public ViewPager2 moreViewPager;
    public CircleIndicator3 pageIndicator;
    public LinearLayout bottomSheetLayout;
    public LinearLayout historyContainer;
    public RecyclerView historyList;
    /**
     * Shows the current result as a LaTeX fraction when autoHeightMode is 2 in decimal mode;
     * filled by updateFractionDisplay.
     */
    public TextView fractionView;
    public AudioManager audioManager;
    public Vibrator vibrator;
    /**
     * Ringer mode read from audioManager in onCreate and onResume, -1 until then. The 100 ms
     * vibrations fire only when it equals 2, AudioManager.RINGER_MODE_NORMAL, so silent and
     * vibrate ringer modes skip them.
     */
    public int ringerMode = -1;
    /**
     * Text color for keys disabled by the radix switches; assigned once in onCreate, before
     * onResume can call any switchTo method that uses it.
     */
    public int disabledColor;
    public WaveView waveView;

    //    -------Standard keyboard
    public Button memoryButton1;
    public Button memoryButton2;
    public Button memoryButton3;
    public Button memoryButton4;
    public Button clearButton;
    public Button bracketNotButton;
    public Button percentButton;
    public Button divideButton;
    public Button digit7Button;
    public Button digit8Button;
    public Button digit9Button;
    public Button multiplyButton;
    public Button digit4Button;
    public Button digit5Button;
    public Button digit6Button;
    public Button minusButton;
    public Button digit1Button;
    public Button digit2Button;
    public Button digit3Button;
    public Button plusButton;
    public Button digit0Button;
    public Button dotButton;
    public ImageButton backspaceButton;
    public Button equalsButton;

    //    -------Scientific keyboard
    public Button altClearButton;
    public Button bracketButton;
    public Button percentAltButton;
    public Button divideAltButton;
    public Button digit7AltButton;
    public Button digit8AltButton;
    public Button digit9AltButton;
    public Button multiplyAltButton;
    public Button digit4AltButton;
    public Button digit5AltButton;
    public Button digit6AltButton;
    public Button minusAltButton;
    public Button digit1AltButton;
    public Button digit2AltButton;
    public Button digit3AltButton;
    public Button plusAltButton;
    public Button digit0AltButton;
    public Button dotAltButton;
    public ImageButton backspaceAltButton;
    public Button equalsAltButton;
    public Button cotButton;
    public Button tanButton;
    public Button cosButton;
    public Button sinButton;
    public Button rootButton;
    public Button sqrtButton;
    public Button squareButton;
    public Button powerButton;
    public Button lnButton;
    public Button lgButton;
    public Button eulerButton;
    public Button piButton;

    //    -------Programmer keyboard
    public Button hexClearButton;
    public Button upperCaseButton;
    public Button hexDigit0Button;
    public Button hexDigit1Button;
    public Button hexDigit2Button;
    public Button hexDigit3Button;
    public Button hexDigit4Button;
    public Button hexDigit5Button;
    public Button hexDigit6Button;
    public Button hexDigit7Button;
    public Button hexDigit8Button;
    public Button hexDigit9Button;
    public Button hexAButton;
    public Button hexBButton;
    public Button hexCButton;
    public Button hexDButton;
    public Button hexEButton;
    public Button hexFButton;
    public Button hexDotButton;
    public ImageButton hexBackspaceButton;
    public Button decimalModeButton;
    public Button binaryModeButton;
    public Button octalModeButton;
    public Button hexModeButton;

    //    -------Bottomsheet
    public ImageButton historyImageButton;

    //    ----------Memory
    public CalcKeyPad2 buttonGroup;

    /**
     * First entry of the stored countdown list, set by initCountdown and passed to
     * BaseActivity.showAdIfNeeded in onCreate; it is not assigned while the guide is pending or
     * when the stored list can't be read.
     */
    public CountdownData countdown;

    /**
     * Queue of text speakInput wants spoken; speakInput appends to it and, while ttsReady is
     * false, starts a MainActivityRunnable thread.
     */
    public final StringBuffer voiceBuffer = new StringBuffer();
    public boolean ttsReady;
    public TextToSpeech tts;
    /**
     * Base key text size from fontSizeStandard, default 28; updateLabels passes fontSize + 8 for
     * the four arithmetic operators in calculator mode.
     */
    public int fontSize;
    /**
     * True in the programmer radix modes: switchToBinaryMode sets it, switchToHexMode and
     * switchToOctalMode set it through updateLabels(TRUE), and switchToDecimalMode clears it.
     * applyOperator, onClick and the history views read it to choose between arithmetic and
     * bitwise behavior, and loadSettings overwrites it from bitwiseMode.
     */
    public boolean shiftActive;
    /**
     * One-based position into the history lists for restoreState, which reads entry historyIndex -
     * 1; 0 means nothing to restore. Loaded from the historyID preference, replaced by the
     * History_index intent extra, reset to 0 by the clear keys and handed to CalculateConstants in
     * onPause.
     */
    public int historyIndex;
    public int themeColor;
    public boolean historyShortcutEnabled;
    public boolean memoryFunEnabled;
    public boolean moreStatisticEnabled;
    public boolean wallpaperEnabled;
    public int themeType;
    public int customColor;
    /**
     * Number of characters between the editing cursor and the end of the shown text, so 0 means
     * the end; insertions and deletions use it to act at the cursor. Example: in "123+45" with the
     * cursor after "123" it is 6 - 3 = 3.
     */
    public int cursorOffset;
    /**
     * True while the user edits at a cursor position chosen by onDisplayTap; speakInput then
     * reapplies the selection after refreshing the text, and focusInputField or resetCursor clear
     * it.
     */
    public boolean cursorActive;
    public boolean fillThemeEnabled;
    public boolean waveThemeEnabled;
    /**
     * Copied from calculationMode: 0 hides the area above the keys, 1 shows the history list, and
     * 2 shows the fraction view in decimal mode but the history list in programmer mode (see
     * updateHistoryVisibility and refreshHistory).
     */
    public int autoHeightMode;
    public int themeMode;
    public boolean pendingFlag;
    /**
     * Keypad page to open, also checked by the radix conversions (0) and by cursor editing (1);
     * loaded from the pager setting and replaced by a shortcut's startPager extra.
     */
    public int pagerIndex;
    public int languageType;
    /**
     * startupCount plus one once the guide is done; it stays 0 while guideEnable is set, and that
     * value is what onPause copies back.
     */
    public int launchCount;

    /**
     * Evaluable form of the input, e.g. "50/100*" or "Sin(" where the screen shows "50%" or
     * "sin("; evaluateExpression, saveCalculate and the fraction view read it. Its text is the
     * StringBuilder held in target.
     */
    public final ActionHandler resultBuffer = new ActionHandler(29);
    /**
     * Text the user sees, kept in step with resultBuffer by inserting each calculator key into
     * both at the same cursorOffset; the programmer digit keys write only to this buffer.
     */
    public final ActionHandler expressionBuffer = new ActionHandler(29);
    /**
     * Parallel lists filled together by CalculateConstants.fillCalculateLists from the same rows,
     * so index i in each describes the same history entry; restoreState reads rawHistory,
     * expressionHistory and resultHistory at historyIndex - 1.
     */
    public final ArrayList historyItems = new ArrayList<>();
    public final ArrayList resultHistory = new ArrayList<>();
    public final ArrayList rawHistory = new ArrayList<>();
    public final ArrayList expressionHistory = new ArrayList<>();
    public final ArrayList sourceHistory = new ArrayList<>();
    /**
     * Token inserter and evaluator; its expression field holds the last stored value, which
     * appendSeparator and the upper-case key redisplay when no input is pending, and which the
     * clear keys and errors reset to "0".
     */
    public final ExpressionCalc engine = new ExpressionCalc();

    /**
     * Load wallpaper
     */
    public static void loadBackgroundImage(MainActivity activity, ImageView imageView) {
        // Measuring with an unspecified spec lets the view report its own wrapped size, which
        // becomes Glide's override size. Memory and disk caches are both skipped, so each call
        // decodes the drawable again, and CenterCrop then FitCenter are applied in that order.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageView.measure(h, h);
        int height = imageView.getMeasuredHeight();

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageView.measure(w, w);
        int width = imageView.getMeasuredWidth();

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
                .load(2131231308).skipMemoryCache(true)).override(width, height)).transform(new CenterCrop(), new FitCenter())).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void tintCursor(EditText editText, int color) {
        // getTextCursorDrawable and setTextCursorDrawable exist from API 29, so on older devices
        // the cursor keeps its default color.
        if (Build.VERSION.SDK_INT >= 29) {
            CursorCompat.prepare(editText);
            Drawable cursorDrawable = editText.getTextCursorDrawable();
            cursorDrawable.setTint(color);
            editText.setTextCursorDrawable(cursorDrawable);
        }
    }

    /**
     * Evaluates the expression held in the given buffer and formats it with the configured scale.
     */
    public final String evaluateExpression(ActionHandler value) {
        // The buffer's text has its percentages rewritten by convertPercent; when nothing remains
        // an empty string is returned, so callers show a blank result instead of evaluating
        // nothing.
        String s = ((StringBuilder) value.target).toString();

        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) ExpressionCalc.convertPercent(s));
        if (builder.length() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(builder);
        ExpressionCalc engine = this.engine;
        // An "=" token is appended before evaluation, so the pattern below sees the whole
        // expression followed by this terminator.
        engine.appendToken("=", stringBuilder);
        String string = stringBuilder.toString();
        int scale = CalculateConstants.scale;

        // Functions and factorial need the expression parser
        if (Pattern.matches(".*[a-z!^].*", string)) {
            // Any text with a lowercase letter, "!" or "^" is parsed here and replaced by the
            // parser's numeric result before formatting. The capitalized function names match what
            // the trig keys write into resultBuffer when CalculateConstants.isEnabled() is true,
            // e.g. "Sin(" or "1/Tan(", and the custom operator handles a postfix "!" with one
            // operand.
            CustomOperator factorialOperator = new CustomOperator("!", 1, true, 10001, 8);
            ExpressionParser parser = new ExpressionParser(string);

            parser.addFunction(new ScientificFunction("Sin", 1, 1));
            // Cos is registered by writing into the parser's functions map under its own name
            // rather than through addFunction.
            MathFunction cosFunction = new ScientificFunction("Cos", 1, 0);
            ((HashMap) parser.functions).put(cosFunction.name, cosFunction);
            parser.addFunction(new ScientificFunction("Tan", 1, 6));
            parser.addFunction(new ScientificFunction("tan", 1, 5));
            parser.addFunction(new ScientificFunction("Asin", 1, 4));
            parser.addFunction(new ScientificFunction("Acos", 1, 3));
            parser.addFunction(new ScientificFunction("Atan", 1, 2));

            parser.addOperator(factorialOperator);
            string = String.valueOf(parser.parse().evaluate());
        }
        // The final string, either the original expression or the parser's number, is formatted by
        // AppUtils with CalculateConstants.scale, which defaults to 11 from the scale preference.
        return AppUtils.evaluateExpression(engine, string, scale);
    }

    public final void initCountdown() {
        // Skipped until the first-run guide has been completed (guideEnable false).
        if (!CalculateConstants.guideEnable) {
            // helpTexts holds the text obtained for key countdown_list_install. When
            // areAllNotEmpty accepts it, it is parsed as a JSON list of CountdownData and its
            // first element becomes countdown; otherwise a one-element default list is serialized
            // and handed back under the same key. An empty JSON list makes get(0) throw, which the
            // catch below logs.
            try {
                String[] helpTexts = new String[1];
                String json = helpTexts[0] = nd.x(this).v("countdown_list_install");
                ArrayList init = new ArrayList<>();
                if (DeviceUiUtils.areAllNotEmpty(helpTexts)) {
                    List countdownList = (List) new Gson().fromJson(json, new TypeToken<List<CountdownData>>() {
                    }.getType());
                    String targetDate = (countdown = (CountdownData) countdownList.get(0)).getTargetDate();
                    // A first entry without a target date triggers upsertCountdown with a default
                    // entry stamped with the current time; countdown still refers to the first
                    // parsed entry when refreshCountdownDate runs.
                    if (targetDate == null || targetDate.length() == 0) {
                        AppUtils.upsertCountdown(countdownList, new CountdownData(0, 0, "default_countdown",
                                StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date())));
                    }
                    AppUtils.refreshCountdownDate(countdown);

                    new Gson().toJson(countdown);
                    countdown.getDistanceDay();
                    new Random().nextInt(30);
                    countdown.getCycleNumber();
                    return;
                }
                init.add(new CountdownData(0, 0, "default_countdown", StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date())));
                nd.x(this).B("countdown_list_install", new Gson().toJson(init));
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logger.error("初始化时间出现错误");
            }
        }
    }

    public final void restoreState() {
        ActionHandler resultBuffer = this.resultBuffer;
        ActionHandler expressionBuffer = this.expressionBuffer;
        try {
            // Restores at most once per request. restoreHistory must be set, the history lists must be
            // filled and historyIndex must point at an entry, so refreshHistory has to run first.
            if (CalculateConstants.restoreHistory && resultHistory.size() > 0 && historyIndex > 0) {
                // Both buffers are emptied first so the restored entry replaces the current input
                // instead of extending it.
                resultBuffer.deleteRange(0, ((StringBuilder) resultBuffer.target).length());
                expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());

                // On any page other than 0 the last character of the stored expression is dropped
                // before insertion. Example: historyIndex 3 reads index 2 of each list, and a
                // stored "12+3=" is inserted as "12+3" on the standard page.
                String msg1 = (String) expressionHistory.get(historyIndex - 1);
                expressionBuffer.insertChars(0, pager.getCurrentItem() > 0 ? msg1.substring(0, msg1.length() - 1) : msg1);

                // resultBuffer gets the raw form from rawHistory, so further editing evaluates
                // that text rather than the shown one.
                resultBuffer.insertChars(0, (CharSequence) rawHistory.get(historyIndex - 1));
                StringBuilder target = (StringBuilder) expressionBuffer.target;
                // With restoreWithResult the entry is shown as a finished calculation: "=" is ensured, the
                // stored result becomes engine.expression, and both buffers are emptied so the
                // next key starts fresh. Without it, the buffers keep the restored text for
                // further editing.
                if (CalculateConstants.restoreWithResult) {
                    if (!target.toString().endsWith("=")) {
                        expressionBuffer.insertChars(0, "=");
                    }
                    String str7 = target.toString();
                    expressionView.setText(str7);
                    inputEdit.setText(str7);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the edit field takes the expression
                    // view's pixel size exactly.
                    inputEdit.setTextSize(0, expressionView.getTextSize());

                    resultView.setText((CharSequence) resultHistory.get(historyIndex - 1));
                    engine.expression = (String) resultHistory.get(historyIndex - 1);
                    expressionBuffer.deleteRange(0, target.length());
                    resultBuffer.deleteRange(0, ((StringBuilder) resultBuffer.target).length());
                } else {
                    expressionView.setText(target.toString());
                    inputEdit.setText(target.toString());
                    inputEdit.setTextSize(0, expressionView.getTextSize());

                    resultView.setText((CharSequence) resultHistory.get(historyIndex - 1));
                }
                angleLabel.setText("");
                statusView.setText("");

                // Clearing restoreHistory means a later onResume without a new request leaves the
                // current input alone.
                CalculateConstants.restoreHistory = false;
            }
            // restoreWithResult is reset whether or not a restore happened.
            CalculateConstants.restoreWithResult = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the static settings into fields. onResume calls this before choosing the radix, so
     * shiftActive there comes from CalculateConstants.bitwiseMode.
     */
    public final void loadSettings() {
        shiftActive = CalculateConstants.bitwiseMode;

        themeType = CalculateConstants.themeType;
        customColor = CalculateConstants.customColor;
        // resolveColor returning 0 means no color for this theme type, and the resource color is
        // used instead; it is called twice with the same arguments.
        themeColor = AppUtils.resolveColor(themeType, customColor, this) == 0
                ? getColor(2131099794) : AppUtils.resolveColor(themeType, customColor, this);
        fillThemeEnabled = CalculateConstants.fillThemeEnable;
        waveThemeEnabled = CalculateConstants.waveThemeEnable;
        // calculationMode becomes autoHeightMode, the 0, 1 or 2 that updateHistoryVisibility,
        // refreshHistory and updateFractionDisplay branch on.
        autoHeightMode = CalculateConstants.calculationMode;
        themeMode = CalculateConstants.themeMode;
        pagerIndex = CalculateConstants.pager;
        languageType = CalculateConstants.languageType;
        fontSize = CalculateConstants.fontSizeStandard;
        historyShortcutEnabled = CalculateConstants.historyShortcutEnable;
        memoryFunEnabled = CalculateConstants.memoryFunEnable;
        moreStatisticEnabled = CalculateConstants.moreStatistic;
        wallpaperEnabled = CalculateConstants.wallpaperEnable;
    }

    public final void refreshHistory() {
        // Every DataBaseCalculate row is reloaded and the parallel history lists rebuilt on each
        // call, so the lists match the database after the equals key saves an entry.
        List records = historyRecords = LitePal.findAll(DataBaseCalculate.class);
        ArrayList historyItems = this.historyItems;

        CalculateConstants.fillCalculateLists(records, historyItems, rawHistory, expressionHistory, resultHistory, sourceHistory);

        // Only when the history container is expanded
        if (historyContainer.getLayoutParams().height > 0 && historyContainer.getVisibility() == View.VISIBLE) {
            // The list is shown in mode 1, or in mode 2 only while the programmer keys are active,
            // because in decimal mode 2 uses the fraction view instead.
            int mode = autoHeightMode;
            if (mode == 1 || shiftActive && mode == 2) {
                historyList.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                // Stacking from the end keeps the last rows in view at the bottom; orientation 1
                // is LinearLayoutManager.VERTICAL.
                linearLayoutManager1.setStackFromEnd(true);
                linearLayoutManager1.setOrientation(1);

                historyList.setLayoutManager(linearLayoutManager1);

                MixedItemAdapter mixedItemsAdapter = new MixedItemAdapter(historyItems);
                int resolvedColor = AppUtils.resolveColor(themeType, themeColor, this);
                // With fill theme on, the text takes the status color of the resolved theme color,
                // or of the fallback resource color when none resolves; with fill theme off a
                // fixed resource color is used.
                int baseColor = resolvedColor == 0 || !fillThemeEnabled ? getColor(2131099687) : resolvedColor;
                mixedItemsAdapter.textColor = fillThemeEnabled ? AppUtils.getStatusColor(this, baseColor) : getColor(2131099799);

                historyList.setAdapter(mixedItemsAdapter);
                mixedItemsAdapter.payload = new ActionHandler(6, this);
            }
        }
    }

    public final void switchToHexMode() {
        // updateLabels(TRUE) switches the operator keys to their programmer labels and sets
        // shiftActive before the buttons are reset. Hex keeps all sixteen digits enabled and
        // disables only the dot.
        updateLabels(Boolean.TRUE);
        resetModeButtons();
        hexModeButton.setSelected(true);
        hexModeButton.setTextColor(Color.WHITE);
        hexDotButton.setEnabled(false);
        hexDotButton.setTextColor(disabledColor);
        // The value is converted only when pagerIndex is 0, the programmer page; on other pages
        // the buffers are left as they are.
        if (pagerIndex == 0) {
            appendSeparator(16, " ");
        }
        statusView.setText(2132017176);
        updateHistoryVisibility();
    }

    public final void switchToOctalMode() {
        // Octal disables A to F, 8, 9 and the dot, leaving 0 to 7.
        resetModeButtons();
        octalModeButton.setSelected(true);
        octalModeButton.setTextColor(Color.WHITE);

        Boolean disabled = Boolean.FALSE;
        setBaseButtonsEnabled(disabled, disabledColor);
        setOctalButtonsEnabled(disabled, disabledColor);

        if (pagerIndex == 0) {
            appendSeparator(8, " ");
        }
        // updateLabels runs after appendSeparator here, so shiftActive still holds its earlier
        // value during the conversion; appendSeparator does not read it.
        updateLabels(Boolean.TRUE);
        statusView.setText(2132017209);
        updateHistoryVisibility();
    }

    public final void playClickSound() {
        // Plays only when the voice setting is on; speakInput falls back to it for empty text or
        // text starting with "e". Each call creates a new MediaPlayer that releases itself on
        // completion.
        if (CalculateConstants.voice) {
            MediaPlayer player = MediaPlayer.create(this, 2131951616);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    public final void focusInputField() {
        // The edit field gets focus with its cursor hidden and ActionModeCallbackAdapter(0) as its
        // selection callback; cursor editing then ends, so the next key appends at the end.
        inputEdit.requestFocus();
        inputEdit.setCursorVisible(false);
        inputEdit.setCustomSelectionActionModeCallback(new ActionModeCallbackAdapter(0));

        cursorOffset = 0;
        cursorActive = false;
        resetInputView();
    }

    public final void resetCursor() {
        // Same reset as focusInputField without requesting focus or replacing the selection
        // callback; the equals key uses it so input after a result starts at the end.
        cursorOffset = 0;
        cursorActive = false;

        inputEdit.setCursorVisible(false);
        inputEdit.setSelected(false);

        resetInputView();
    }

    public final void switchPage(int position) {
        ViewPager pager = this.pager;
        // Does nothing when pager is still null or already shows that page.
        if (pager != null && pager.getCurrentItem() != position) {
            this.pager.setCurrentItem(position);
        }
    }

    public final void showStatisticsDialog() {
        // Requires both the long-press shortcut setting (longShortcutEnable) and the statistic setting
        // (statistic). Operator long presses call this and still insert their operator.
        if (CalculateConstants.longShortcutEnable && CalculateConstants.statistic) {
            // With no saved rows a short toast is shown instead of an empty dialog.
            if (historyRecords.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(2132017598), Toast.LENGTH_SHORT).show();
                return;
            }
            HistoryDialogFragment dialog = new HistoryDialogFragment();
            Bundle args = new Bundle();
            // The rows are copied into a new list for the arguments, and the result callback is
            // attached after show().
            args.putParcelableArrayList("dataBaseCalculates", new ArrayList<>(historyRecords));
            args.putBoolean("enableMoreStatistics", moreStatisticEnabled);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "history_statics_dialog");
            dialog.resultCallback = new MainCallback(this);
        }
    }

    public final void setupBlur(ViewGroup rootContainer, BlurView blurView) {
        if (rootContainer != null && blurView != null) {
            // Both arguments must be non-null or nothing happens. The window background is drawn
            // under the blurred frame; API 31 and up blur with RenderEffectBlur, older versions
            // with RenderScriptBlur, both at radius 20.
            Drawable windowBackground = getWindow().getDecorView().getBackground();

            // Android 12 and above
            if (Build.VERSION.SDK_INT >= 31) {
                BlurViewFacade facade = blurView.setupWith(rootContainer, new RenderEffectBlur());
                facade.setFrameClearDrawable(windowBackground);
                facade.setBlurRadius(20.0F);
                return;
            }
            BlurViewFacade facade = blurView.setupWith(rootContainer, new RenderScriptBlur(this));
            facade.setFrameClearDrawable(windowBackground);
            facade.setBlurRadius(20.0F);
        }
    }

    public final void updateLabels(Boolean state2) {
        // TRUE gives the operator keys their programmer labels at fontSize; FALSE gives the
        // calculator labels and passes fontSize + 8 for ×, −, + and ÷, e.g. 36 for the default 28.
        // The argument also becomes shiftActive, so calling this changes how the operator keys
        // behave, not just their text.
        if (state2) {
            bracketNotButton.setText(2132017809);
            percentButton.setText(2132017893);
            divideButton.setText(2132017638);
            multiplyButton.setText(2132018106);
            minusButton.setText(2132017815);
            plusButton.setText(2132017277);
            dotButton.setText(2132018016);

            AppUtils.setTextSizes(fontSize, false, plusButton, minusButton, multiplyButton);
        } else {
            bracketNotButton.setText(2132018021);
            percentButton.setText(2132017825);
            divideButton.setText(2132017469);
            multiplyButton.setText(2132017790);
            minusButton.setText(2132018016);
            plusButton.setText(2132017268);
            dotButton.setText(2132017470);

            AppUtils.setTextSizes(fontSize + 8, true, multiplyButton, minusButton, plusButton, divideButton);
        }
        shiftActive = state2;
    }

    /**
     * Covers digits 2 to 7; with setOctalButtonsEnabled (8, 9, dot) and setBaseButtonsEnabled (A
     * to F) it spans every programmer key except 0, 1, clear, upper-case, backspace and the radix
     * buttons, which are never disabled.
     */
    public final void setHexDigitsEnabled(Boolean state, int color) {
        hexDigit7Button.setEnabled(state);
        hexDigit7Button.setTextColor(color);
        hexDigit4Button.setEnabled(state);
        hexDigit4Button.setTextColor(color);
        hexDigit5Button.setEnabled(state);
        hexDigit5Button.setTextColor(color);
        hexDigit6Button.setEnabled(state);
        hexDigit6Button.setTextColor(color);
        hexDigit2Button.setEnabled(state);
        hexDigit2Button.setTextColor(color);
        hexDigit3Button.setEnabled(state);
        hexDigit3Button.setTextColor(color);
    }

    /**
     * A to F with the given text color; decimal, octal and binary all disable them.
     */
    public final void setBaseButtonsEnabled(Boolean state, int color) {
        hexDButton.setEnabled(state);
        hexDButton.setTextColor(color);
        hexEButton.setEnabled(state);
        hexEButton.setTextColor(color);
        hexFButton.setEnabled(state);
        hexFButton.setTextColor(color);
        hexAButton.setEnabled(state);
        hexAButton.setTextColor(color);
        hexBButton.setEnabled(state);
        hexBButton.setTextColor(color);
        hexCButton.setEnabled(state);
        hexCButton.setTextColor(color);
    }

    /**
     * Covers 8, 9 and the dot; octal and binary disable them, and hex disables only the dot
     * afterwards.
     */
    public final void setOctalButtonsEnabled(Boolean state, int color) {
        hexDigit9Button.setEnabled(state);
        hexDigit9Button.setTextColor(color);
        hexDigit8Button.setEnabled(state);
        hexDigit8Button.setTextColor(color);
        hexDotButton.setEnabled(state);
        hexDotButton.setTextColor(color);
    }

    /**
     * Deselects all four radix buttons, colors them with themeColor and re-enables every digit key
     * in one color, so each switchTo method starts from the same state and then disables what its
     * radix lacks.
     */
    public final void resetModeButtons() {
        int color1 = getColor(2131099793);
        hexModeButton.setSelected(false);
        hexModeButton.setTextColor(themeColor);
        octalModeButton.setSelected(false);
        octalModeButton.setTextColor(themeColor);
        binaryModeButton.setSelected(false);
        binaryModeButton.setTextColor(themeColor);
        decimalModeButton.setSelected(false);
        decimalModeButton.setTextColor(themeColor);

        Boolean enabled = Boolean.TRUE;
        setBaseButtonsEnabled(enabled, color1);
        setHexDigitsEnabled(enabled, color1);
        setOctalButtonsEnabled(enabled, color1);
    }

    /**
     * Switches the scientific keys between normal and inverse functions
     */
    public final void toggleSecondFunctions() {
        // cotButton's selection decides the direction, and all four trig keys plus x², power, ln
        // and lg flip together, so the click handlers may test any one of them. Selected means the
        // alternate set: acot, atan, acos, asin, ^(-1), !, e^( and 10^(.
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

            Toast.makeText(getApplicationContext(), 2132017633, Toast.LENGTH_SHORT).show();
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

            Toast.makeText(getApplicationContext(), 2132018055, Toast.LENGTH_SHORT).show();
        }
        Vibrator vibrator = this.vibrator;
        if (vibrator != null && ringerMode == 2) {
            vibrator.vibrate(100L);
        }
    }

    public final void openHistory() {
        // Opens HistoryActivity only when at least one history row is loaded.
        if (historyRecords.size() > 0) {
            startActivity(new Intent(this, HistoryActivity.class));
        }
    }

    public final void refreshDisplay() {
        // Passes empty text, so nothing is queued for speech while the vibration, sound and
        // edit-field refresh of speakInput still happen; keys without a spoken word use it.
        speakInput("");
    }

    /**
     * Gives feedback for a key press: vibration, voice output or click sound, then refreshes the input field.
     */
    public final void speakInput(String text) {
        Vibrator vibrator = this.vibrator;
        // Key vibration follows the vibrator setting and lasts 50 ms, unlike the 100 ms
        // mode-change vibrations that follow the ringer mode.
        if (vibrator != null && CalculateConstants.vibrator) {
            vibrator.vibrate(50L);
        }

        // Text starting with "e" is not spoken. Otherwise, with voice on, toChineseDigits rewrites
        // the text, 陆 is swapped for 六, the result is queued in voiceBuffer, and a
        // MainActivityRunnable thread is started while ttsReady is false.
        if (DeviceUiUtils.areAllNotEmpty(text) && !text.startsWith("e") && CalculateConstants.voice) {
            String translatedText = ExpressionCalc.toChineseDigits(text).replace('陆', '六');

            voiceBuffer.append(translatedText);

            if (!ttsReady) {
                new Thread(new MainActivityRunnable(this, 0)).start();
            }
        } else {
            playClickSound();
        }
        // The edit field is reloaded from expressionBuffer after every key, and
        // MainActivityRunnable(this, 2) is posted so it runs after that text is in place.
        inputEdit.setFocusable(true);
        inputEdit.setText(((StringBuilder) expressionBuffer.target).toString());
        inputEdit.post(new MainActivityRunnable(this, 2));

        // setText replaced the text, so the selection is put back cursorOffset characters before
        // the end, e.g. length 6 with offset 2 places it at 4.
        if (cursorActive) {
            EditText editText = inputEdit;
            editText.setSelection(editText.length() - cursorOffset);
        }
    }

    /**
     * Started after each saved result when CalculateConstants.autoUpdate is set.
     */
    public final void startUpdateService() {
        startService(new Intent(this, UpdateService.class));
    }

    /**
     * With fill theme on, the preview color is the theme's status color blended with white or
     * black (white for a light themeColor) at ratio 0.75; otherwise a resource color. The equals
     * key later sets the final color.
     */
    public final void autoCalculate() {
        int statusColor1 = AppUtils.getStatusColor(this, themeColor);
        resultView.setTextColor(fillThemeEnabled
                ? DeviceUiUtils.blendColor(statusColor1, DeviceUiUtils.isLightColor(themeColor) ? Color.WHITE : Color.BLACK, 0.75)
                : getColor(2131099798));
        try {
            ActionHandler expressionBuffer = this.expressionBuffer;
            ActionHandler resultBuffer = this.resultBuffer;
            // Text made only of digits, + - × ÷ . ( ) and % is evaluated from the shown buffer;
            // anything else, e.g. "sin(30", uses resultBuffer, where functions are in evaluable
            // form. The result gets locale digit grouping with ",".
            ActionHandler source = !Pattern.matches(notNumberNotPointOrSymbol, ((StringBuilder) expressionBuffer.target).toString())
                    ? resultBuffer : expressionBuffer;
            resultView.setText(ExpressionCalc.groupDigitsLocale(this, evaluateExpression(source), ","));

            updateFractionDisplay();
        } catch (Exception e1) {
            // Any exception from evaluation or the fraction view shows the error string resource
            // instead of propagating out of the key handler.
            e1.printStackTrace();
            Logger2.logger.error("autoDisplayResult()自动计算异常出现 ");
            resultView.setText(2132017890);
        }
    }

    public final void switchToBinaryMode() {
        // Binary leaves only 0 and 1 enabled, and unlike hex and octal it sets the status text
        // only when pagerIndex is 0.
        shiftActive = true;
        resetModeButtons();
        binaryModeButton.setSelected(true);
        binaryModeButton.setTextColor(Color.WHITE);

        Boolean disabled = Boolean.FALSE;
        setBaseButtonsEnabled(disabled, disabledColor);
        setOctalButtonsEnabled(disabled, disabledColor);
        setHexDigitsEnabled(disabled, disabledColor);

        if (pagerIndex == 0) {
            appendSeparator(2, " ");
            statusView.setText(2132017157);
        }
        updateLabels(Boolean.TRUE);
        updateHistoryVisibility();
    }

    /**
     * @param symbol1 shown symbol in calculator mode
     * @param symbol2 evaluated symbol in calculator mode
     * @param symbol3 shown symbol in programmer mode
     * @param symbol4 evaluated symbol in programmer mode
     */
    public final void applyOperator(String symbol1, String symbol2, String symbol3, String symbol4) {
        // Calculator mode inserts at cursorOffset and refreshes the preview; programmer mode
        // inserts at offset 0, the end, spaces out the digits and skips evaluation, which waits
        // for a radix switch.
        boolean programmerMode = shiftActive;
        ExpressionCalc engine = this.engine;
        ActionHandler resultBuffer = this.resultBuffer;
        ActionHandler expressionBuffer = this.expressionBuffer;

        if (!programmerMode) {
            // A trailing "%" on screen means resultBuffer ends with "/100*" from the percent key;
            // that "*" is removed so the new operator follows directly. Example: "50%" then "+"
            // gives shown "50%+" and evaluable "50/100+".
            if (((StringBuilder) expressionBuffer.target).length() > 0 && ((StringBuilder) expressionBuffer.target).toString().endsWith("%")
                    && ((StringBuilder) resultBuffer.target).toString().endsWith("*")) {
                resultBuffer.deleteCharAt2(((StringBuilder) resultBuffer.target).length() - 1);
            }
            engine.insertTokenAt(expressionBuffer, symbol1, cursorOffset);
            engine.insertTokenAt(resultBuffer, symbol2, cursorOffset);
            autoCalculate();
        } else {
            engine.insertTokenAt(expressionBuffer, symbol3, 0);
            engine.insertTokenAt(resultBuffer, symbol4, 0);

            AppUtils.spaceOutDigits(expressionBuffer);
        }
        expressionView.setTextCal(((StringBuilder) expressionBuffer.target).toString());
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        ExpressionCalc engine = this.engine;
        try {
            // The view id picks the action; ids from different pages that share a case, such as
            // the standard and scientific digit keys, behave the same. Any exception resets the
            // engine value to "0" and shows the error string.
            int viewId = view.getId();
            ActionHandler resultBuffer = this.resultBuffer;
            ActionHandler expressionBuffer = this.expressionBuffer;

            switch (viewId) {
                // The id bound to historyImageButton in onCreate toggles the sheet between
                // expanded (3) and collapsed (4) and hides the soft keyboard.
                case 2131362130:
                    if (bottomSheet.getState() == 3) {
                        bottomSheet.setState(4);
                    } else {
                        bottomSheet.setState(3);
                    }
                    DeviceUiUtils.hideKeyboard(this, view);
                    playClickSound();
                    return;
                // Taps on inputEdit or expressionView either start cursor editing or open history;
                // see onDisplayTap.
                case 2131363240:
                case 2131363902:
                    onDisplayTap();
                    playClickSound();
                    return;
                // A tap on resultView opens history only when the history shortcut setting is on;
                // the sound plays either way.
                case 2131363913:
                    if (historyShortcutEnabled) {
                        openHistory();
                    }
                    playClickSound();
                    return;
                case 2131363951: { // Change Angle Switch Deg/Rad
                    // Compares the label's literal text. Any other text leaves deg and the label
                    // as they are, but the input below is still cleared.
                    if ("Rad".equals(angleLabel.getText().toString())) {
                        Toast.makeText(getApplicationContext(), 2132017447, Toast.LENGTH_SHORT).show();
                        angleLabel.setText(2132017164);
                        CalculateConstants.deg = true;
                    } else if ("Deg".equals(angleLabel.getText().toString())) {
                        Toast.makeText(getApplicationContext(), 2132017874, Toast.LENGTH_SHORT).show();
                        CalculateConstants.deg = false;
                        angleLabel.setText(2132017213);
                    }
                    Vibrator vibrator = this.vibrator;
                    if (vibrator != null && ringerMode == 2) {
                        vibrator.vibrate(100L);
                    }
                    // Changing the angle unit clears both buffers and both views, so an expression
                    // typed under one unit is not evaluated under the other; this also happens
                    // when the label text matched neither case.
                    expressionView.setText("");
                    resultView.setText("");
                    expressionBuffer.deleteRange(0, expressionBuffer.length2());
                    resultBuffer.deleteRange(0, resultBuffer.length2());
                    refreshDisplay();
                    return;
                }
                // The clear keys of the standard and programmer pages also blank the angle label;
                // the scientific clear key keeps it.
                case 2131362178:
                case 2131362233:
                    angleLabel.setText("");
                    // fall through
                case 2131362198:
                    resultBuffer.deleteRange(0, resultBuffer.length2());
                    expressionBuffer.deleteRange(0, expressionBuffer.length2());
                    expressionView.setText(expressionBuffer.toString());
                    resultView.setText(resultBuffer.toString());
                    // Engine value "0" and historyIndex 0 mean no stored value and nothing for
                    // restoreState to restore; focusInputField then ends cursor editing.
                    engine.setExpression("0");
                    statusView.setText("");
                    historyIndex = 0;
                    focusInputField();
                    updateFractionDisplay();
                    speakInput("清空");
                    return;
                // The four applyOperator arguments are the shown and evaluated text in calculator
                // mode, then in programmer mode; the spoken word follows shiftActive.
                case 2131362179:
                    applyOperator("()", "()", "NOT", "NOT");
                    speakInput(shiftActive ? "非" : "括号");
                    return;
                case 2131362180:
                    applyOperator("%", "%", ">>", ">>");
                    speakInput(shiftActive ? "右移" : "百分号");
                    return;
                // ÷ is shown while / is evaluated; in programmer mode the same key inserts a left
                // shift.
                case 2131362181:
                    applyOperator("÷", "/", "<<", "<<");
                    speakInput(shiftActive ? "左移" : "除");
                    return;
                case 2131362182:
                case 2131362202:
                    appendInput("7", "7");
                    speakInput("7");
                    return;
                case 2131362183:
                case 2131362203:
                    appendInput("8", "8");
                    speakInput("8");
                    return;
                case 2131362184:
                case 2131362204:
                    appendInput("9", "9");
                    speakInput("9");
                    return;
                case 2131362185:
                    applyOperator("×", "*", "XOR", "XOR");
                    speakInput(shiftActive ? "异或" : "乘以");
                    return;
                case 2131362186:
                case 2131362206:
                    appendInput("4", "4");
                    speakInput("4");
                    return;
                case 2131362187:
                case 2131362207:
                    appendInput("5", "5");
                    speakInput("5");
                    return;
                case 2131362188:
                case 2131362208:
                    appendInput("6", "6");
                    speakInput("6");
                    return;
                // The spoken word is 或 in programmer mode, else 负 when
                // engine.canInsertAt(cursorOffset + 1, text) is true, else 减.
                case 2131362189: {
                    applyOperator("-", "-", "OR", "OR");
                    String spoken = "减";
                    if (shiftActive) {
                        spoken = "或";
                    } else if (engine.canInsertAt(cursorOffset + 1, expressionBuffer.toString())) {
                        spoken = "负";
                    }
                    speakInput(spoken);
                    return;
                }
                case 2131362190:
                case 2131362210:
                    appendInput("1", "1");
                    speakInput("1");
                    return;
                case 2131362191:
                case 2131362211:
                    appendInput("2", "2");
                    speakInput("2");
                    return;
                case 2131362192:
                case 2131362212:
                    appendInput("3", "3");
                    speakInput("3");
                    return;
                case 2131362193:
                    applyOperator("+", "+", "AND", "AND");
                    speakInput(shiftActive ? "与" : "加");
                    return;
                case 2131362194:
                case 2131362214:
                    appendInput("0", "0");
                    speakInput("0");
                    return;
                // In programmer mode this key carries the label minusButton has in calculator
                // mode, so it inserts "-" at the end of both buffers; otherwise it inserts "." at
                // the cursor. The preview runs in both cases.
                case 2131362195: {
                    if (!shiftActive) {
                        engine.insertTokenAt(expressionBuffer, ".", cursorOffset);
                        engine.insertTokenAt(resultBuffer, ".", cursorOffset);
                    } else {
                        engine.insertToken(expressionBuffer, "-");
                        engine.insertToken(resultBuffer, "-");
                    }
                    expressionView.setTextCal(expressionBuffer.toString());
                    autoCalculate();

                    String spoken = "点";
                    if (shiftActive) {
                        spoken = engine.canInsertAt(cursorOffset + 1, expressionBuffer.toString()) ? "负" : "减";
                    }
                    speakInput(spoken);
                    return;
                }
                // Deletes at the cursor in the shown text only, then replaces resultBuffer with a
                // copy of the shown text, so both buffers hold the same characters afterwards.
                case 2131362196:
                    expressionBuffer.deleteFromEnd(cursorOffset);
                    resultBuffer.deleteRange(0, resultBuffer.length2());
                    resultBuffer.insertChars(0, expressionBuffer.toString());
                    expressionView.setTextCal(expressionBuffer.toString());
                    autoCalculate();
                    speakInput("退格");
                    return;
                // Nothing happens on an empty resultBuffer. The value is computed before "=" is
                // appended, with the same buffer choice as autoCalculate.
                case 2131362197:
                    angleLabel.setText("");
                    // fall through
                case 2131362217: {
                    statusView.setText("");
                    if (resultBuffer.length2() == 0) {
                        return;
                    }
                    String dealResult = evaluateExpression(Pattern.matches(notNumberNotPointOrSymbol,
                            ((StringBuilder) expressionBuffer.target).toString()) ? expressionBuffer : resultBuffer);

                    // Both buffers receive "=", so the saved entry and the shown expression end
                    // with it; the extra insertChars covers a shown buffer that insertToken left
                    // without one.
                    engine.insertToken(expressionBuffer, "=");
                    engine.insertToken(resultBuffer, "=");
                    if (!expressionBuffer.toString().endsWith("=")) {
                        expressionBuffer.insertChars(0, "=");
                    }

                    resultView.setTextColor(fillThemeEnabled ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099800));

                    expressionView.setTextCal(expressionBuffer.toString());
                    speakInput("等于" + ExpressionCalc.toChineseNumber(dealResult));

                    // Cursor editing ends here so the next key appends after the result.
                    resetCursor();
                    resultView.setText(ExpressionCalc.groupDigitsLocale(this, dealResult, ","));

                    // The entry is saved before the buffers are cleared below; saveCalculate
                    // receives the evaluable text, the shown text, the result and a timestamp,
                    // plus a TaskHandler bound to this activity.
                    CalculateConstants.saveCalculate(new DataBaseCalculate(), resultBuffer.toString(), expressionBuffer.toString(), dealResult,
                            StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS"),
                            new TaskHandler(8, this));

                    // The fraction view reads resultBuffer, so it is updated before the clear;
                    // refreshHistory afterwards reloads the lists from the database.
                    updateFractionDisplay();

                    expressionBuffer.deleteRange(0, expressionBuffer.length2());
                    resultBuffer.deleteRange(0, resultBuffer.length2());
                    if (CalculateConstants.autoUpdate) {
                        startUpdateService();
                    }
                    refreshHistory();
                    return;
                }
                // The scientific page's bracket, divide, multiply, minus, plus and dot keys append
                // with insertToken, which takes no cursor offset, and do not run the live preview.
                case 2131362199:
                    engine.insertToken(expressionBuffer, "()");
                    engine.insertToken(resultBuffer, "()");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("括号");
                    return;
                // resultBuffer gets "/100*" and the screen "%", so "50%" evaluates as 50/100 times
                // whatever follows; appendInput takes the evaluable text first.
                case 2131362200:
                    appendInput("/100*", "%");
                    speakInput("百分号");
                    return;
                case 2131362201:
                    engine.insertToken(expressionBuffer, "÷");
                    engine.insertToken(resultBuffer, "/");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("除");
                    return;
                case 2131362205:
                    engine.insertToken(expressionBuffer, "×");
                    engine.insertToken(resultBuffer, "*");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("乘以");
                    return;
                // When the shown text ends in "%", the last evaluable character, the "*" of
                // "/100*", is removed; unlike applyOperator this does not test resultBuffer's last
                // character first.
                case 2131362209:
                    if (expressionBuffer.length2() > 0 && expressionBuffer.toString().endsWith("%")) {
                        resultBuffer.deleteCharAt2(resultBuffer.length2() - 1);
                    }
                    engine.insertToken(expressionBuffer, "-");
                    engine.insertToken(resultBuffer, "-");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput(engine.canInsertAt(cursorOffset + 1, expressionBuffer.toString()) ? "负" : "减");
                    return;
                case 2131362213:
                    engine.insertToken(expressionBuffer, "+");
                    engine.insertToken(resultBuffer, "+");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("加");
                    return;
                case 2131362215:
                    engine.insertToken(expressionBuffer, ".");
                    engine.insertToken(resultBuffer, ".");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("点");
                    return;
                // stripLastToken trims both buffers in one call, keeping them in step.
                case 2131362216:
                    ExpressionCalc.stripLastToken(expressionBuffer, resultBuffer);
                    expressionView.setText(expressionBuffer.toString());
                    autoCalculate();
                    speakInput("退格");
                    return;
                // The cot key tests tanButton because toggleSecondFunctions selects all four trig
                // keys together. cot is written as 1/tan( and acot as atan(1/, with capitalized
                // names when CalculateConstants.isEnabled() is true; the same test picks the angle
                // label text.
                case 2131362218:
                    if (tanButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "acot(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "atan(1/");
                        } else {
                            engine.insertToken(resultBuffer, "Atan(1/");
                        }
                    } else {
                        engine.insertToken(expressionBuffer, "cot(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "1/tan(");
                        } else {
                            engine.insertToken(resultBuffer, "1/Tan(");
                        }
                    }
                    expressionView.setText(expressionBuffer.toString());
                    angleLabel.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                    refreshDisplay();
                    return;
                case 2131362219:
                    if (tanButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "atan(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "atan(");
                        } else {
                            engine.insertToken(resultBuffer, "Atan(");
                        }
                    } else {
                        engine.insertToken(expressionBuffer, "tan(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "tan(");
                        } else {
                            engine.insertToken(resultBuffer, "Tan(");
                        }
                    }
                    expressionView.setText(expressionBuffer.toString());
                    angleLabel.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                    refreshDisplay();
                    return;
                case 2131362220:
                    if (cosButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "acos(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "acos(");
                        } else {
                            engine.insertToken(resultBuffer, "Acos(");
                        }
                    } else {
                        engine.insertToken(expressionBuffer, "cos(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "cos(");
                        } else {
                            engine.insertToken(resultBuffer, "Cos(");
                        }
                    }
                    expressionView.setText(expressionBuffer.toString());
                    angleLabel.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                    refreshDisplay();
                    return;
                case 2131362221:
                    if (sinButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "asin(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "asin(");
                        } else {
                            engine.insertToken(resultBuffer, "Asin(");
                        }
                    } else {
                        engine.insertToken(expressionBuffer, "sin(");
                        if (!CalculateConstants.isEnabled()) {
                            engine.insertToken(resultBuffer, "sin(");
                        } else {
                            engine.insertToken(resultBuffer, "Sin(");
                        }
                    }
                    expressionView.setText(expressionBuffer.toString());
                    angleLabel.setText(CalculateConstants.isEnabled() ? 2132017164 : 2132017213);
                    refreshDisplay();
                    return;
                // Roots are written as a power of 1/n: typing 3 and a closing bracket after "8"
                // gives evaluable "8^(1/3)" while the screen shows "8^(1÷3)".
                case 2131362222:
                    appendInput("^(1/", "^(1÷");
                    refreshDisplay();
                    return;
                case 2131362223:
                    engine.insertToken(expressionBuffer, "√(");
                    engine.insertToken(resultBuffer, "sqrt(");
                    expressionView.setText(expressionBuffer.toString());
                    refreshDisplay();
                    return;
                // x² appends ^(2), or ^(-1) when the alternate set is selected.
                case 2131362224:
                    if (!squareButton.isSelected()) {
                        appendInput("^(2)", "^(2)");
                    } else {
                        appendInput("^(-1)", "^(-1)");
                    }
                    refreshDisplay();
                    return;
                // The power key opens ^( or, in the alternate set, appends the "!" that
                // evaluateExpression's custom operator handles.
                case 2131362225:
                    if (!powerButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "^(");
                        engine.insertToken(resultBuffer, "^(");
                        expressionView.setText(expressionBuffer.toString());
                    } else {
                        appendInput("!", "!");
                    }
                    refreshDisplay();
                    return;
                // ln is evaluated as log( and the alternate e^( as a decimal constant raised to a
                // power; the screen keeps ln( and e^(.
                case 2131362226:
                    if (!lnButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "ln(");
                        engine.insertToken(resultBuffer, "log(");
                    } else {
                        engine.insertToken(expressionBuffer, "e^(");
                        engine.insertToken(resultBuffer, "2.71828182845904523536^(");
                    }
                    expressionView.setText(expressionBuffer.toString());
                    refreshDisplay();
                    return;
                case 2131362227:
                    if (!lgButton.isSelected()) {
                        engine.insertToken(expressionBuffer, "lg(");
                        engine.insertToken(resultBuffer, "log10(");
                    } else {
                        engine.insertToken(expressionBuffer, "10^(");
                        engine.insertToken(resultBuffer, "10^(");
                    }
                    expressionView.setText(expressionBuffer.toString());
                    refreshDisplay();
                    return;
                // The constant's digits go into resultBuffer only when insertToken on the shown
                // buffer returns false; the preview then runs.
                case 2131362228:
                    if (!engine.insertToken(expressionBuffer, "e")) {
                        engine.insertToken(resultBuffer, "2.71828182845904523536");
                    }
                    expressionView.setText(expressionBuffer.toString());
                    autoCalculate();
                    refreshDisplay();
                    return;
                case 2131362229:
                    if (!engine.insertToken(expressionBuffer, "π")) {
                        engine.insertToken(resultBuffer, "3.14159265358979323846");
                    }
                    expressionView.setText(expressionBuffer.toString());
                    autoCalculate();
                    refreshDisplay();
                    return;
                // Letter digits go through insertHexDigit, which writes only the shown buffer and
                // recomputes the decimal value; refreshDisplay supplies the feedback because there
                // is no spoken word.
                case 2131362230:
                    insertHexDigit("D");
                    refreshDisplay();
                    return;
                case 2131362231:
                    insertHexDigit("E");
                    refreshDisplay();
                    return;
                case 2131362232:
                    insertHexDigit("F");
                    refreshDisplay();
                    return;
                case 2131362234:
                    insertHexDigit("A");
                    refreshDisplay();
                    return;
                case 2131362235:
                    insertHexDigit("B");
                    refreshDisplay();
                    return;
                case 2131362236:
                    insertHexDigit("C");
                    refreshDisplay();
                    return;
                case 2131362237: {
                    // Decimal value written out in upper-case Chinese numerals
                    resetModeButtons();
                    decimalModeButton.setSelected(true);
                    decimalModeButton.setTextColor(Color.WHITE);
                    // Switches to decimal inline: unlike switchToDecimalMode it converts
                    // regardless of pagerIndex, sets a status text and skips
                    // updateHistoryVisibility.
                    shiftActive = false;
                    Boolean disabled = Boolean.FALSE;
                    setBaseButtonsEnabled(disabled, disabledColor);
                    appendSeparator(10, ",");
                    updateLabels(disabled);
                    statusView.setText(2132017216);
                    angleLabel.setText("");
                    // appendSeparator above empties both buffers whenever resultBuffer held text.
                    // With resultBuffer empty, the stored engine value is shown as an upper-case
                    // amount, but only when the view has text and the value is not "0", unless the
                    // view itself shows "0".
                    if (resultBuffer.length2() == 0) {
                        if (expressionView.getText().toString().length() > 0
                                && (!"0".equals(engine.getExpression()) || "0".equals(expressionView.getText().toString()))) {
                            String upperText = AppUtils.toCapitalAmount(engine.getExpression());
                            resultView.setText(upperText);
                            speakInput("大写" + upperText);
                            String groupedValue = ExpressionCalc.groupDigitsLocale(this, engine.getExpression(), ",");
                            expressionView.setText(groupedValue);
                            inputEdit.setText(groupedValue);
                        }
                        return;
                    }
                    String groupedValue = ExpressionCalc.groupDigitsLocale(this, expressionBuffer.toString(), ",");
                    expressionView.setText(groupedValue);
                    inputEdit.setText(groupedValue);
                    String upperText = AppUtils.toCapitalAmount(resultBuffer.toString());
                    speakInput("大写" + upperText);
                    resultView.setText(upperText);
                    expressionBuffer.deleteRange(0, expressionBuffer.length2());
                    resultBuffer.deleteRange(0, resultBuffer.length2());
                    return;
                }
                case 2131362238:
                    insertHexDigit("7");
                    speakInput("7");
                    return;
                case 2131362239:
                    insertHexDigit("8");
                    speakInput("8");
                    return;
                case 2131362240:
                    insertHexDigit("9");
                    speakInput("9");
                    return;
                // The radix keys only switch mode and play the click sound.
                case 2131362241:
                    switchToHexMode();
                    playClickSound();
                    return;
                case 2131362242:
                    insertHexDigit("4");
                    speakInput("4");
                    return;
                case 2131362243:
                    insertHexDigit("5");
                    speakInput("5");
                    return;
                case 2131362244:
                    insertHexDigit("6");
                    speakInput("6");
                    return;
                case 2131362245:
                    switchToOctalMode();
                    playClickSound();
                    return;
                case 2131362246:
                    insertHexDigit("1");
                    speakInput("1");
                    return;
                case 2131362247:
                    insertHexDigit("2");
                    speakInput("2");
                    return;
                case 2131362248:
                    insertHexDigit("3");
                    speakInput("3");
                    return;
                case 2131362249:
                    switchToBinaryMode();
                    playClickSound();
                    return;
                case 2131362250:
                    insertHexDigit("0");
                    speakInput("0");
                    return;
                // The dot goes into the shown buffer only; engine.expression is recomputed at the
                // next digit or backspace.
                case 2131362251:
                    engine.insertToken(expressionBuffer, ".");
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("点");
                    return;
                case 2131362252: // Backspace button
                    // Removes the last shown character; when resultBuffer holds text, both buffers
                    // are then emptied. Any remaining digits are converted to decimal by
                    // formatByMode with the x64 flag and stored in engine.expression.
                    if (expressionBuffer.length2() != 0) {
                        expressionBuffer.deleteRange(expressionBuffer.length2() - 1, expressionBuffer.length2());
                        if (resultBuffer.length2() > 0) {
                            expressionBuffer.deleteRange(0, expressionBuffer.length2());
                            resultBuffer.deleteRange(0, resultBuffer.length2());
                        }
                        if (expressionBuffer.length2() != 0) {
                            String interValue2 = formatByMode(expressionBuffer, CalculateConstants.x64);
                            Logger2.forTag("MainActivity删除后值").log(interValue2);
                            engine.setExpression(interValue2);
                            expressionView.setText(ExpressionCalc.groupDigitsLocale(this, expressionBuffer.toString(), ","));
                            resultView.setText(ExpressionCalc.groupDigitsByFour(expressionBuffer.toString(), " "));
                        } else {
                            expressionView.setText(expressionBuffer.toString());
                            resultView.setText(expressionBuffer.toString());
                        }
                        speakInput("退格");
                        return;
                    }
                    expressionView.setText(expressionBuffer.toString());
                    speakInput("退格");
                    return;
                case 2131362253:
                    switchToDecimalMode();
                    playClickSound();
                    return;
                // Ids without a case show "err" and reset the engine value to "0".
                default:
                    resultView.setText("err");
                    engine.setExpression("0");
                    return;
            }
        } catch (Exception e) {
            // Any failure in a key action shows the error string, resets the engine value and
            // gives a 100 ms vibration in normal ringer mode.
            e.printStackTrace();
            Logger2.logger.error("mainERR");
            resultView.setText(getString(2132017890));
            engine.setExpression("0");
            Vibrator vibrator = this.vibrator;
            if (vibrator != null && ringerMode == 2) {
                vibrator.vibrate(100L);
            }
        }
    }

    /**
     * Every configuration change delivered here closes this activity, starts MainHomeActivity and
     * also calls recreate().
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        finish();
        startActivity(new Intent(this, MainHomeActivity.class));
        recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Each setting is copied from the main_parameter preferences into static
        // CalculateConstants fields before any view is built, because loadSettings and the key
        // handlers read them from there.
        preferences = getSharedPreferences("main_parameter", MODE_PRIVATE);
        CalculateConstants.mdC = preferences.getInt("mdC", 10);
        CalculateConstants.msdC = preferences.getInt("msdC", 0);
        CalculateConstants.maxPromotion = preferences.getInt("maxPromotion", 2000);
        CalculateConstants.x64 = preferences.getBoolean("x64", false);
        CalculateConstants.deg = preferences.getBoolean("deg", true);
        CalculateConstants.pager = preferences.getInt("pager", 1);
        CalculateConstants.intervalEnable = preferences.getBoolean("intervalEnable", false);
        CalculateConstants.longShortcutEnable = preferences.getBoolean("longShortcutEnable", true);
        CalculateConstants.inverseEnable = preferences.getBoolean("inverseEnable", false);
        // The autoHeight1 preference becomes calculationMode, later copied into autoHeightMode.
        CalculateConstants.calculationMode = preferences.getInt("autoHeight1", 1);
        CalculateConstants.themeMode = preferences.getInt("themeMode", 2);
        CalculateConstants.guideEnable = preferences.getBoolean("guideEnable4", true);
        historyIndex = preferences.getInt("historyID", 0);
        CalculateConstants.convertAreaIndexL = preferences.getInt("convertAreaIndexL", 6);
        CalculateConstants.convertAreaIndexR = preferences.getInt("convertAreaIndexR", 3);
        CalculateConstants.convertSpeedIndexL = preferences.getInt("convertSpeedIndexL", 7);
        CalculateConstants.convertSpeedIndexR = preferences.getInt("convertSpeedIndexR", 0);
        CalculateConstants.convertLengthIndexL = preferences.getInt("convertLengthIndexL", 6);
        CalculateConstants.convertLengthIndexR = preferences.getInt("convertLengthIndexR", 5);
        CalculateConstants.convertTempIndexL = preferences.getInt("convertTempIndexL", 0);
        CalculateConstants.convertTempIndexR = preferences.getInt("convertTempIndexR", 2);
        CalculateConstants.convertMemoryIndexL = preferences.getInt("convertMemoryIndexL", 3);
        CalculateConstants.convertMemoryIndexR = preferences.getInt("convertMemoryIndexR", 0);
        CalculateConstants.convertPowerIndexL = preferences.getInt("convertPowerIndexL", 1);
        CalculateConstants.convertPowerIndexR = preferences.getInt("convertPowerIndexR", 0);
        CalculateConstants.convertVolumeIndexL = preferences.getInt("convertVolumeIndexL", 3);
        CalculateConstants.convertVolumeIndexR = preferences.getInt("convertVolumeIndexR", 11);
        CalculateConstants.convertMoneyIndexL = preferences.getInt("convertMoneyIndexL", 1);
        CalculateConstants.convertMoneyIndexR = preferences.getInt("convertMoneyIndexR", 0);
        CalculateConstants.convertHeatIndexL = preferences.getInt("convertHeatIndexL", 3);
        CalculateConstants.convertHeatIndexR = preferences.getInt("convertHeatIndexR", 1);
        CalculateConstants.convertAngleIndexL = preferences.getInt("convertAngleIndexL", 0);
        CalculateConstants.convertAngleIndexR = preferences.getInt("convertAngleIndexR", 2);
        CalculateConstants.convertResistanceIndexL = preferences.getInt("convertResistanceIndexL", 3);
        CalculateConstants.convertResistanceIndexR = preferences.getInt("convertResistanceIndexR", 1);
        CalculateConstants.scale = preferences.getInt("scale", 11);
        CalculateConstants.voice = preferences.getBoolean("voice", false);
        CalculateConstants.vibrator = preferences.getBoolean("vibrator", false);
        CalculateConstants.pTag = preferences.getBoolean("pTag", false);
        CalculateConstants.enableTag = preferences.getBoolean("enableTag", true);
        CalculateConstants.statistic = preferences.getBoolean("statistic", true);
        CalculateConstants.moreStatistic = preferences.getBoolean("moreStatistic", true);
        CalculateConstants.themeType = preferences.getInt("themeType", 9);
        CalculateConstants.customColor = preferences.getInt("customColor", 2719737);
        CalculateConstants.fillThemeEnable = preferences.getBoolean("fillThemeEnable", false);
        CalculateConstants.waveThemeEnable = preferences.getBoolean("waveThemeEnable", false);
        CalculateConstants.languageType = preferences.getInt("languageType", 0);
        CalculateConstants.historyShortcutEnable = preferences.getBoolean("historyShortcutEnable", true);
        CalculateConstants.forceUpdateEnable = preferences.getBoolean("forceUpdateEnable", false);
        CalculateConstants.startupCount = preferences.getInt("startupCount", 0);
        CalculateConstants.memoryFunEnable = preferences.getBoolean("memoryFunEnable", false);
        // The menuOder default lists 0 to 32 once each, with 32 first and 28 to 31 ahead of 24 to
        // 27.
        CalculateConstants.shuffleTable = StringUtils.parseIntList(preferences.getString("menuOder", "[32, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, " +
                "12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 28, 29, 30, 31, 24, 25, 26, 27]"));
        CalculateConstants.moreFunLayoutMode = preferences.getBoolean("moreFunLayoutMode", false);
        CalculateConstants.moreDateLayoutMode = preferences.getBoolean("moreDateLayoutMode", false);
        CalculateConstants.wallpaperEnable = preferences.getBoolean("wallpaperEnable", true);
        CalculateConstants.wallpaperIndex = preferences.getInt("wallpaperIndex", 0);
        CalculateConstants.fontSizeStandard = preferences.getInt("fontSizeStandard", 28);
        CalculateConstants.fractionDialogEnable = preferences.getBoolean("fractionDialogEnable", true);
        CalculateConstants.handwriteDialogEnable = preferences.getBoolean("handwriteDialogEnable", true);
        // finish() only schedules closing, so the rest of onCreate still runs and builds the views
        // while the guide opens.
        if (CalculateConstants.guideEnable) {
            startActivity(new Intent(this, GuidePrivacyActivity.class));
            finish();
        }
        AppInitializer.init();

        loadSettings();
        DeviceUiUtils.setLanguage(this, languageType);
        AppUtils.setThemeMode(themeMode);

        setContentView(2131558451);

        // Runs here and again on every onResume.
        initCountdown();
        // Only after the guide. launchCount is written back to startupCount in onPause.
        if (!CalculateConstants.guideEnable) {
            launchCount = CalculateConstants.startupCount + 1;

            // A one-time RequestWork job is queued with WorkManager on each creation once the
            // guide is done.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RequestWork.class).build();
            WorkManager.getInstance(this).enqueue(request);

            boolean showFlag = CalculateConstants.adEnable;
            BaseActivity.showAdIfNeeded(this, countdown, showFlag);
        }

        // The wave view appears only when both fill and wave themes are on; gravity 81 is
        // Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL and -2 is WRAP_CONTENT.
        if (fillThemeEnabled && waveThemeEnabled) {
            waveView = (WaveView) findViewById(2131364147);
            waveView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 81;
            waveView.setOnWaveAnimationListener(new MarginListener(layoutParams, 0));
        }

        moreViewPager = (ViewPager2) findViewById(2131364063);
        pageIndicator = (CircleIndicator3) findViewById(2131364061);
        bottomSheetLayout = (LinearLayout) findViewById(2131362155);

        // Devices that isTablet rejects are held in portrait, value 1 being
        // SCREEN_ORIENTATION_PORTRAIT.
        if (!DeviceUiUtils.isTablet(this)) {
            setRequestedOrientation(1);
        }

        AudioManager manager = (AudioManager) getSystemService("audio");
        audioManager = manager;
        if (manager != null) {
            ringerMode = manager.getRingerMode();
        }

        vibrator = (Vibrator) getSystemService("vibrator");

        // Dark status bar icons are requested only when the night-mode bits report day mode.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        pager = (ViewPager) findViewById(2131364132);
        LayoutInflater inflater = getLayoutInflater();
        pageViews.add(inflater.inflate(2131558751, null, false));
        pageViews.add(inflater.inflate(2131558749, null, false));
        pageViews.add(inflater.inflate(2131558750, null, false));

        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);

        expressionView = (CalTextView) findViewById(2131363902);
        inputEdit = (EditText) findViewById(2131363240);
        resultView = (TextView) findViewById(2131363913);
        statusView = (TextView) findViewById(2131363952);
        angleLabel = (TextView) findViewById(2131363951);
        historyContainer = (LinearLayout) findViewById(2131364134);
        historyList = (RecyclerView) findViewById(2131363243);
        historyImageButton = (ImageButton) findViewById(2131362130);
        fractionView = (TextView) findViewById(2131362872);

        expressionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        expressionView.setClickable(true);
        resultView.setClickable(true);
        // The soft keyboard is not shown when the field gains focus; the keypad pages supply all
        // input.
        inputEdit.setShowSoftInputOnFocus(false);

        // Standard keyboard page
        memoryButton1 = (Button) ((View) pageViews.get(1)).findViewById(2131362174);
        memoryButton2 = (Button) ((View) pageViews.get(1)).findViewById(2131362175);
        memoryButton3 = (Button) ((View) pageViews.get(1)).findViewById(2131362176);
        memoryButton4 = (Button) ((View) pageViews.get(1)).findViewById(2131362177);
        clearButton = (Button) ((View) pageViews.get(1)).findViewById(2131362178);
        bracketNotButton = (Button) ((View) pageViews.get(1)).findViewById(2131362179);
        percentButton = (Button) ((View) pageViews.get(1)).findViewById(2131362180);
        divideButton = (Button) ((View) pageViews.get(1)).findViewById(2131362181);
        digit7Button = (Button) ((View) pageViews.get(1)).findViewById(2131362182);
        digit8Button = (Button) ((View) pageViews.get(1)).findViewById(2131362183);
        digit9Button = (Button) ((View) pageViews.get(1)).findViewById(2131362184);
        multiplyButton = (Button) ((View) pageViews.get(1)).findViewById(2131362185);
        digit4Button = (Button) ((View) pageViews.get(1)).findViewById(2131362186);
        digit5Button = (Button) ((View) pageViews.get(1)).findViewById(2131362187);
        digit6Button = (Button) ((View) pageViews.get(1)).findViewById(2131362188);
        minusButton = (Button) ((View) pageViews.get(1)).findViewById(2131362189);
        digit1Button = (Button) ((View) pageViews.get(1)).findViewById(2131362190);
        digit2Button = (Button) ((View) pageViews.get(1)).findViewById(2131362191);
        digit3Button = (Button) ((View) pageViews.get(1)).findViewById(2131362192);
        plusButton = (Button) ((View) pageViews.get(1)).findViewById(2131362193);
        digit0Button = (Button) ((View) pageViews.get(1)).findViewById(2131362194);
        dotButton = (Button) ((View) pageViews.get(1)).findViewById(2131362195);
        backspaceButton = (ImageButton) ((View) pageViews.get(1)).findViewById(2131362196);
        equalsButton = (Button) ((View) pageViews.get(1)).findViewById(2131362197);

        // Scientific keyboard page
        altClearButton = (Button) ((View) pageViews.get(2)).findViewById(2131362198);
        bracketButton = (Button) ((View) pageViews.get(2)).findViewById(2131362199);
        percentAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362200);
        divideAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362201);
        digit7AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362202);
        digit8AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362203);
        digit9AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362204);
        multiplyAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362205);
        digit4AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362206);
        digit5AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362207);
        digit6AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362208);
        minusAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362209);
        digit1AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362210);
        digit2AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362211);
        digit3AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362212);
        plusAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362213);
        digit0AltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362214);
        dotAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362215);
        backspaceAltButton = (ImageButton) ((View) pageViews.get(2)).findViewById(2131362216);
        equalsAltButton = (Button) ((View) pageViews.get(2)).findViewById(2131362217);
        cotButton = (Button) ((View) pageViews.get(2)).findViewById(2131362218);
        tanButton = (Button) ((View) pageViews.get(2)).findViewById(2131362219);
        cosButton = (Button) ((View) pageViews.get(2)).findViewById(2131362220);
        sinButton = (Button) ((View) pageViews.get(2)).findViewById(2131362221);
        rootButton = (Button) ((View) pageViews.get(2)).findViewById(2131362222);
        sqrtButton = (Button) ((View) pageViews.get(2)).findViewById(2131362223);
        squareButton = (Button) ((View) pageViews.get(2)).findViewById(2131362224);
        powerButton = (Button) ((View) pageViews.get(2)).findViewById(2131362225);
        lnButton = (Button) ((View) pageViews.get(2)).findViewById(2131362226);
        lgButton = (Button) ((View) pageViews.get(2)).findViewById(2131362227);
        eulerButton = (Button) ((View) pageViews.get(2)).findViewById(2131362228);
        piButton = (Button) ((View) pageViews.get(2)).findViewById(2131362229);

        // Programmer keyboard page
        hexClearButton = (Button) ((View) pageViews.get(0)).findViewById(2131362233);
        upperCaseButton = (Button) ((View) pageViews.get(0)).findViewById(2131362237);
        hexDigit1Button = (Button) ((View) pageViews.get(0)).findViewById(2131362246);
        hexDigit0Button = (Button) ((View) pageViews.get(0)).findViewById(2131362250);
        hexBackspaceButton = (ImageButton) ((View) pageViews.get(0)).findViewById(2131362252);
        decimalModeButton = (Button) ((View) pageViews.get(0)).findViewById(2131362253);
        binaryModeButton = (Button) ((View) pageViews.get(0)).findViewById(2131362249);
        octalModeButton = (Button) ((View) pageViews.get(0)).findViewById(2131362245);
        hexModeButton = (Button) ((View) pageViews.get(0)).findViewById(2131362241);
        hexDButton = (Button) ((View) pageViews.get(0)).findViewById(2131362230);
        hexEButton = (Button) ((View) pageViews.get(0)).findViewById(2131362231);
        hexFButton = (Button) ((View) pageViews.get(0)).findViewById(2131362232);
        hexAButton = (Button) ((View) pageViews.get(0)).findViewById(2131362234);
        hexBButton = (Button) ((View) pageViews.get(0)).findViewById(2131362235);
        hexCButton = (Button) ((View) pageViews.get(0)).findViewById(2131362236);
        hexDigit7Button = (Button) ((View) pageViews.get(0)).findViewById(2131362238);
        hexDigit8Button = (Button) ((View) pageViews.get(0)).findViewById(2131362239);
        hexDigit9Button = (Button) ((View) pageViews.get(0)).findViewById(2131362240);
        hexDigit4Button = (Button) ((View) pageViews.get(0)).findViewById(2131362242);
        hexDigit5Button = (Button) ((View) pageViews.get(0)).findViewById(2131362243);
        hexDigit6Button = (Button) ((View) pageViews.get(0)).findViewById(2131362244);
        hexDigit2Button = (Button) ((View) pageViews.get(0)).findViewById(2131362247);
        hexDigit3Button = (Button) ((View) pageViews.get(0)).findViewById(2131362248);
        hexDotButton = (Button) ((View) pageViews.get(0)).findViewById(2131362251);

        // All keys except the four memory buttons, plus the display views and the history button,
        // route to onClick.
        altClearButton.setOnClickListener(this);
        bracketButton.setOnClickListener(this);
        percentAltButton.setOnClickListener(this);
        divideAltButton.setOnClickListener(this);
        digit7AltButton.setOnClickListener(this);
        digit8AltButton.setOnClickListener(this);
        digit9AltButton.setOnClickListener(this);
        multiplyAltButton.setOnClickListener(this);
        digit4AltButton.setOnClickListener(this);
        digit5AltButton.setOnClickListener(this);
        digit6AltButton.setOnClickListener(this);
        minusAltButton.setOnClickListener(this);
        digit1AltButton.setOnClickListener(this);
        digit2AltButton.setOnClickListener(this);
        digit3AltButton.setOnClickListener(this);
        plusAltButton.setOnClickListener(this);
        digit0AltButton.setOnClickListener(this);
        dotAltButton.setOnClickListener(this);
        backspaceAltButton.setOnClickListener(this);
        equalsAltButton.setOnClickListener(this);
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
        eulerButton.setOnClickListener(this);
        piButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        bracketNotButton.setOnClickListener(this);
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
        backspaceButton.setOnClickListener(this);
        equalsButton.setOnClickListener(this);
        hexDButton.setOnClickListener(this);
        hexEButton.setOnClickListener(this);
        hexFButton.setOnClickListener(this);
        hexClearButton.setOnClickListener(this);
        hexAButton.setOnClickListener(this);
        hexBButton.setOnClickListener(this);
        hexCButton.setOnClickListener(this);
        upperCaseButton.setOnClickListener(this);
        hexDigit7Button.setOnClickListener(this);
        hexDigit8Button.setOnClickListener(this);
        hexDigit9Button.setOnClickListener(this);
        hexModeButton.setOnClickListener(this);
        hexDigit4Button.setOnClickListener(this);
        hexDigit5Button.setOnClickListener(this);
        hexDigit6Button.setOnClickListener(this);
        octalModeButton.setOnClickListener(this);
        hexDigit1Button.setOnClickListener(this);
        hexDigit2Button.setOnClickListener(this);
        hexDigit3Button.setOnClickListener(this);
        binaryModeButton.setOnClickListener(this);
        hexDigit0Button.setOnClickListener(this);
        hexDotButton.setOnClickListener(this);
        hexBackspaceButton.setOnClickListener(this);
        decimalModeButton.setOnClickListener(this);
        expressionView.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        resultView.setOnClickListener(this);
        angleLabel.setOnClickListener(this);
        historyImageButton.setOnClickListener(this);

        // Passed to CalcKeyPad2 in the order third, second, first, fourth memory button.
        Button[] memoryButtons = {memoryButton3, memoryButton2, memoryButton1, memoryButton4};
        buttonGroup = new CalcKeyPad2(memoryButtons, resultView);
        buttonGroup.callback = new MainCallback(this);

        resetModeButtons();
        decimalModeButton.setSelected(true);
        decimalModeButton.setTextColor(Color.WHITE);
        if (CalculateConstants.x64) {
            // With x64 set the decimal button shows its alternate label.
            decimalModeButton.setText(2132018105);
        }
        // disabledColor is set here once; every later switchTo call, including those from
        // onResume, reuses it.
        int color = disabledColor = getColor(2131099797);
        Boolean disabled = Boolean.FALSE;
        setBaseButtonsEnabled(disabled, color);
        // updateLabels(FALSE) gives the calculator labels and clears shiftActive until onResume
        // picks the radix.
        updateLabels(disabled);
        // onLongClick returns true for each of these, so a long press does not also trigger the
        // click.
        resultView.setOnLongClickListener(this);
        expressionView.setOnLongClickListener(this);
        equalsAltButton.setOnLongClickListener(this);
        decimalModeButton.setOnLongClickListener(this);
        backspaceButton.setOnLongClickListener(this);
        equalsButton.setOnLongClickListener(this);
        backspaceAltButton.setOnLongClickListener(this);
        hexBackspaceButton.setOnLongClickListener(this);
        hexDigit1Button.setOnLongClickListener(this);
        hexDigit0Button.setOnLongClickListener(this);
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
        bracketNotButton.setOnLongClickListener(this);
        plusAltButton.setOnLongClickListener(this);
        minusAltButton.setOnLongClickListener(this);
        multiplyAltButton.setOnLongClickListener(this);
        divideAltButton.setOnLongClickListener(this);
        bracketButton.setOnLongClickListener(this);

        // With wallpaper on, each page blurs its own root container behind its BlurView.
        if (wallpaperEnabled) {
            BlurView blurView1 = (BlurView) ((View) pageViews.get(1)).findViewById(2131363235);
            BlurView blurView2 = (BlurView) ((View) pageViews.get(2)).findViewById(2131363236);
            BlurView blurView3 = (BlurView) ((View) pageViews.get(0)).findViewById(2131363234);

            ViewGroup rootContainer1 = (ViewGroup) ((View) pageViews.get(1)).findViewById(2131363579);
            ViewGroup rootContainer2 = (ViewGroup) ((View) pageViews.get(2)).findViewById(2131363580);
            ViewGroup rootContainer3 = (ViewGroup) ((View) pageViews.get(0)).findViewById(2131363578);

            setupBlur(rootContainer1, blurView1);
            setupBlur(rootContainer2, blurView2);
            setupBlur(rootContainer3, blurView3);
        }
        boolean showWallpaper = wallpaperEnabled;
        ImageView[] imageViews = new ImageView[3];
        ImageView imageView1 = imageViews[0] = (ImageView) ((View) pageViews.get(1)).findViewById(2131363237);
        ImageView imageView2 = imageViews[1] = (ImageView) ((View) pageViews.get(2)).findViewById(2131363238);
        ImageView imageView3 = imageViews[2] = (ImageView) ((View) pageViews.get(0)).findViewById(2131363239);
        // All three background images follow the wallpaper setting and are loaded only when it is
        // on.
        for (int i = 0; i < 3; i++) {
            imageViews[i].setVisibility(showWallpaper ? View.VISIBLE : View.GONE);
        }

        if (showWallpaper) {
            loadBackgroundImage(this, imageView1);
            loadBackgroundImage(this, imageView2);
            loadBackgroundImage(this, imageView3);
        }
        expressionView.addTextChangedListener(new InputTextWatcher(1, this));

        AppUtils.setTextSizes(fontSize, true, divideButton, digit7Button, digit8Button, digit9Button, digit4Button, digit5Button,
                digit6Button, minusButton, digit1Button, digit2Button, digit3Button, plusButton, digit0Button, dotButton, equalsButton);
        AppUtils.setTextSizes(fontSize, false, memoryButton1, memoryButton2, memoryButton3, memoryButton4, clearButton, bracketNotButton);
        AppUtils.setTextSizes(fontSize, true, hexDButton, hexEButton, hexFButton, hexAButton, hexBButton, hexCButton, hexDigit7Button,
                hexDigit8Button, hexDigit9Button, hexDigit4Button, hexDigit5Button, hexDigit6Button, hexDigit1Button, hexDigit2Button,
                hexDigit3Button, hexDotButton, hexDigit0Button);
        AppUtils.setTextSizes(fontSize, false, hexClearButton, upperCaseButton, hexModeButton, octalModeButton, binaryModeButton,
                decimalModeButton);
        AppUtils.setTextSizes(fontSize, true, eulerButton, divideAltButton, digit7AltButton, digit8AltButton, digit9AltButton,
                multiplyAltButton, digit4AltButton, digit5AltButton, digit6AltButton, minusAltButton, digit1AltButton, digit2AltButton,
                digit3AltButton, plusAltButton, dotAltButton, digit0AltButton, digit0AltButton, percentAltButton, equalsAltButton);
        AppUtils.setTextSizes(fontSize, false, cotButton, tanButton, cosButton, sinButton, rootButton, sqrtButton, squareButton,
                powerButton, lnButton, lgButton, piButton, altClearButton, bracketButton);
        updateShortcuts();

        // Phones use square keys on the standard keyboard
        if (!DeviceUiUtils.isTablet(this)) {
            View[] squareViews = {memoryButton1, memoryButton2, memoryButton3, memoryButton4, clearButton, bracketNotButton,
                    percentButton, divideButton, digit7Button, digit8Button, digit9Button, multiplyButton, digit4Button, digit5Button,
                    digit6Button, minusButton, digit1Button, digit2Button, digit3Button, plusButton, digit0Button, dotButton,
                    backspaceButton, equalsButton};
            // The loop count matches the 24 standard keys listed above.
            for (int i = 0; i < 24; i++) {
                View squareView = squareViews[i];
                ViewGroup.LayoutParams layoutParams1 = squareView.getLayoutParams();
                // Only views laid out with ConstraintLayout.LayoutParams get the 1:1 ratio; others keep their
                // size.
                if (layoutParams1 instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams wrapLayoutParams = (ConstraintLayout.LayoutParams) layoutParams1;
                    wrapLayoutParams.dimensionRatio = "1:1";
                    squareView.setLayoutParams(wrapLayoutParams);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The TTS engine is stopped and shut down, view references are dropped, and buttonGroup is
        // released before it is set to null.
        TextToSpeech tts = this.tts;
        if (tts != null) {
            if (tts.isSpeaking()) {
                tts.stop();
            }
            tts.shutdown();
        }
        this.tts = null;
        pageIndicator = null;
        historyList = null;
        historyContainer = null;
        pageViews = null;
        fractionView = null;
        waveView = null;

        buttonGroup.release();
        buttonGroup = null;
        bottomSheetLayout = null;
    }

    @Override
    public final void onInit(int status) {
        TextToSpeech tts = this.tts;
        // Configuration applies only on SUCCESS and while tts still exists: Chinese locale, pitch
        // 1.0 and speech rate 1.1.
        if (tts != null && status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
            this.tts.setPitch(1.0F);
            this.tts.setSpeechRate(1.1F);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returns true for every id, including the break paths, so a long press never also fires
        // onClick.
        int id = view.getId();
        ExpressionCalc engine = this.engine;
        ActionHandler expressionBuffer = this.expressionBuffer;
        switch (id) {
            // Long-pressing an operator inserts it like a click and may open the statistics
            // dialog, which needs longShortcutEnable and statistic; bracket and plus open it
            // before inserting, the others after.
            case 2131362179:
            case 2131362199:
                showStatisticsDialog();
                applyOperator("()", "()", "NOT", "NOT");
                speakInput(shiftActive ? "非" : "括号");
                return true;
            case 2131362181:
            case 2131362201:
                applyOperator("÷", "÷", "<<", "<<");
                speakInput(shiftActive ? "左移" : "除");
                showStatisticsDialog();
                return true;
            case 2131362185:
            case 2131362205:
                applyOperator("×", "*", "XOR", "XOR");
                speakInput(shiftActive ? "异或" : "乘以");
                showStatisticsDialog();
                return true;
            case 2131362189:
            case 2131362209: {
                applyOperator("-", "-", "OR", "OR");
                String spoken;
                if (shiftActive) {
                    spoken = "或";
                } else {
                    String text = ((StringBuilder) expressionBuffer.target).toString();
                    spoken = engine.canInsertAt(cursorOffset + 1, text) ? "负" : "减";
                }
                speakInput(spoken);
                showStatisticsDialog();
                return true;
            }
            case 2131362193:
            case 2131362213:
                showStatisticsDialog();
                applyOperator("+", "+", "AND", "AND");
                speakInput(shiftActive ? "与" : "加");
                return true;
            // Long-pressing any backspace key clears all input, but unlike the clear keys it keeps
            // historyIndex and the angle label.
            case 2131362196:
            case 2131362216:
            case 2131362252: {
                ActionHandler resultBuffer = this.resultBuffer;
                resultBuffer.deleteRange(0, ((StringBuilder) resultBuffer.target).length());
                expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());
                expressionView.setText(((StringBuilder) expressionBuffer.target).toString());
                resultView.setText(((StringBuilder) resultBuffer.target).toString());
                engine.expression = "0";
                Vibrator vibrator = this.vibrator;
                if (vibrator != null && ringerMode == 2) {
                    vibrator.vibrate(100L);
                }
                focusInputField();
                refreshDisplay();
                return true;
            }
            // With long-press shortcuts on, the standard equals key opens AccountsActivity, while
            // the scientific equals key falls through to flip the alternate function set.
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
                // fall through
            case 2131362218:
            case 2131362219:
            case 2131362220:
            case 2131362221:
            case 2131362224:
            case 2131362225:
            case 2131362226:
            case 2131362227:
                toggleSecondFunctions();
                return true;
            // In binary mode a long press on 1 or 0 enters two digits at once; in other modes the
            // press is consumed without input.
            case 2131362246:
                if (binaryModeButton.isSelected()) {
                    insertHexDigit("11");
                    return true;
                }
                break;
            case 2131362250:
                if (binaryModeButton.isSelected()) {
                    insertHexDigit("00");
                    return true;
                }
                break;
            // Toggles x64, the x64 preference that every radix conversion receives.
            case 2131362253: {
                // The decimal button's label shows the current x64 state; the shown value is not
                // reconverted here, only at the next conversion.
                if (CalculateConstants.x64) {
                    CalculateConstants.x64 = false;
                    decimalModeButton.setText(2132017446);
                    Toast.makeText(getApplicationContext(), 2132018103, Toast.LENGTH_SHORT).show();
                } else {
                    CalculateConstants.x64 = true;
                    decimalModeButton.setText(2132018105);
                    Toast.makeText(getApplicationContext(), 2132018104, Toast.LENGTH_SHORT).show();
                }
                Vibrator vibrator = this.vibrator;
                if (vibrator != null && ringerMode == 2) {
                    vibrator.vibrate(100L);
                    return true;
                }
                break;
            }
            case 2131363913:
                // The copied text drops surrounding spaces and all grouping commas, e.g. "1,234.5"
                // copies as "1234.5"; an empty result is not copied.
                if (DeviceUiUtils.areAllNotEmpty(resultView.getText().toString())) {
                    ((ClipboardManager) getApplicationContext().getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText(null,
                                    resultView.getText().toString().trim().replaceAll(",", "")));
                    Toast.makeText(getApplicationContext(), 2132017419, Toast.LENGTH_SHORT).show();
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent makes the getIntent calls in onResume see this intent, so a shortcut's page
        // choice is applied again there.
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            // History_index falls back to the current historyIndex when the extra is absent.
            historyIndex = getIntent().getIntExtra("History_index", historyIndex);
        }
        if (getIntent() != null && "LOCATION_SHORTCUT1".equals(getIntent().getAction())) {
            switchPage(pagerIndex = getIntent().getIntExtra("startPager", CalculateConstants.pager));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The sheet is expanded, then the page, history index, launch count and wallpaper flag are
        // written to CalculateConstants before SettingsStore.save receives the index and current
        // page.
        bottomSheet.setState(3);
        tintCursor(inputEdit, themeColor);
        CalculateConstants.pager = pager.getCurrentItem();
        int index = CalculateConstants.historyIndex = historyIndex;
        CalculateConstants.startupCount = launchCount;
        CalculateConstants.wallpaperEnable = wallpaperEnabled;
        SettingsStore.save(index, pager.getCurrentItem(), this);
        // Programmer mode is left on pause, after the page was saved; onResume picks the radix
        // again from bitwiseMode.
        if (shiftActive) {
            switchToDecimalMode();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // loadSettings overwrites shiftActive from bitwiseMode, so the radix chosen below comes from the
        // settings.
        loadSettings();
        Context context = getApplicationContext();
        // A new TextToSpeech is created on each resume after the previous one is shut down, so
        // only one engine is held at a time.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(context, this);

        // XOR
        if (CalculateConstants.inverseEnable ^ cotButton.isSelected()) {
            // Example: inverseEnable true with cotButton unselected gives true ^ false = true, so
            // the set flips to the alternate state; when both already agree nothing happens.
            toggleSecondFunctions();
        }

        AudioManager manager = audioManager;
        if (manager != null) {
            ringerMode = manager.getRingerMode();
        }
        // Programmer mode resumes in binary, not in the last radix used.
        if (shiftActive) {
            switchToBinaryMode();
        } else {
            switchToDecimalMode();
        }
        // The memory keys are active only in decimal mode with memoryFunEnable set.
        buttonGroup.setActive(!shiftActive && memoryFunEnabled);
        // A LOCATION_SHORTCUT1 intent overrides the saved page with its startPager extra,
        // defaulting to the current pagerIndex; switchPage below covers the normal case.
        if (getIntent() != null && "LOCATION_SHORTCUT1".equals(getIntent().getAction())) {
            switchPage(pagerIndex = getIntent().getIntExtra("startPager", pagerIndex));
        }

        switchPage(pagerIndex);
        // refreshHistory must run before restoreState, which reads the lists it fills.
        refreshHistory();

        // The history area gets height only on the standard page with autoHeightMode not 0;
        // getHistoryHeight sizes it.
        historyContainer.getLayoutParams().height = pager.getCurrentItem() == 1 && autoHeightMode != 0 ? getHistoryHeight() : 0;
        restoreState();
        initCountdown();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        RecyclerView.Adapter adapter = new TabPagerAdapter(fragmentManager, lifecycle, 0);

        // The menu order from refreshShuffleTable is loaded before the tab adapter is attached to
        // moreViewPager.
        EditMenuOrderFragment.loadMenuData(CalculateConstants.refreshShuffleTable(), this);
        moreViewPager.setAdapter(adapter);
        pageIndicator.setViewPager(moreViewPager);
        adapter.registerAdapterDataObserver(pageIndicator.getAdapterDataObserver());

        // The behavior and its callback are set up on every resume; peek height is half the screen
        // height, e.g. 1200 px on a 2400 px display, and the sheet can't be hidden. STATE_EXPANDED
        // is set both before and after the callback is added.
        bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheet.setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2);
        bottomSheet.setHideable(false);
        bottomSheet.setState(3);
        bottomSheet.addBottomSheetCallback(new SheetCallback(2, this));
        bottomSheet.setState(3);

        // Theme colors
        int placeholder4 = AppUtils.resolveColor(themeType, customColor, this);
        // A zero color means no theme color, and all tinting below is skipped so layout defaults
        // stay.
        if (placeholder4 != 0) {
            clearButton.setTextColor(placeholder4);
            bracketNotButton.setTextColor(placeholder4);
            backspaceButton.setColorFilter(placeholder4);
            divideButton.setTextColor(placeholder4);
            multiplyButton.setTextColor(placeholder4);
            minusButton.setTextColor(placeholder4);
            plusButton.setTextColor(placeholder4);
            equalsButton.setBackgroundColor(placeholder4);
            altClearButton.setTextColor(placeholder4);
            bracketButton.setTextColor(placeholder4);
            backspaceAltButton.setColorFilter(placeholder4);
            divideAltButton.setTextColor(placeholder4);
            multiplyAltButton.setTextColor(placeholder4);
            minusAltButton.setTextColor(placeholder4);
            plusAltButton.setTextColor(placeholder4);
            equalsAltButton.setBackgroundColor(placeholder4);
            hexClearButton.setTextColor(placeholder4);
            upperCaseButton.setTextColor(placeholder4);
            hexBackspaceButton.setColorFilter(placeholder4);

            // From API 29 the existing selector's first state drawable is recolored in place;
            // older versions get a new selector with a color only for the selected state,
            // replacing the whole background.
            if (Build.VERSION.SDK_INT >= 29) {
                StateListDrawable selectorDrawable1 = (StateListDrawable) hexModeButton.getBackground();
                StateListDrawable selectorDrawable2 = (StateListDrawable) octalModeButton.getBackground();
                StateListDrawable selectorDrawable3 = (StateListDrawable) binaryModeButton.getBackground();
                StateListDrawable selectorDrawable4 = (StateListDrawable) decimalModeButton.getBackground();

                selectorDrawable1.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(placeholder4, BlendMode.SRC_OVER));
                selectorDrawable2.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(placeholder4, BlendMode.SRC_OVER));
                selectorDrawable3.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(placeholder4, BlendMode.SRC_OVER));
                selectorDrawable4.getStateDrawable(0).setColorFilter(new BlendModeColorFilter(placeholder4, BlendMode.SRC_OVER));
            } else {
                StateListDrawable selectorDrawable1 = new StateListDrawable();
                StateListDrawable selectorDrawable2 = new StateListDrawable();
                StateListDrawable selectorDrawable3 = new StateListDrawable();
                StateListDrawable selectorDrawable4 = new StateListDrawable();
                selectorDrawable1.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(placeholder4));
                selectorDrawable2.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(placeholder4));
                selectorDrawable3.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(placeholder4));
                selectorDrawable4.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(placeholder4));

                hexModeButton.setBackground(selectorDrawable1);
                octalModeButton.setBackground(selectorDrawable2);
                binaryModeButton.setBackground(selectorDrawable3);
                decimalModeButton.setBackground(selectorDrawable4);
            }
            // themeType 0 to 6 picks the matching indicator drawable from this table; any other
            // value uses the fallback resource.
            int[] indexes = {2131230886, 2131230910, 2131230897, 2131230900, 2131230906, 2131230903, 2131230894};
            CircleIndicator3 indicator = pageIndicator;
            int themeIndex = themeType;
            indicator.changeIndicatorResource(themeIndex >= 0 && themeIndex < 7 ? indexes[themeIndex] : 2131231058);
            pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            moreViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
            tintCursor(inputEdit, placeholder4);
            inputEdit.setHighlightColor(getColor(2131099687));
            // Fill theme also colors the status bar, gives the bottom sheet a bottom-left to
            // top-right gradient from two createDarkColors shades, and recolors the text views and
            // history button.
            if (fillThemeEnabled) {
                int statusColor5 = AppUtils.getStatusColor(this, placeholder4);
                int labelColor = DeviceUiUtils.blendColor(statusColor5, DeviceUiUtils.isLightColor(placeholder4) ? Color.WHITE : Color.BLACK, 0.75);
                DeviceUiUtils.setStatusBarColorAndStyle(this, placeholder4, AppUtils.shouldUseAltColor(this, placeholder4));
                GradientDrawable.Orientation orientation1 = GradientDrawable.Orientation.BL_TR;
                int[] colors = {DeviceUiUtils.createDarkColors(placeholder4)[1], DeviceUiUtils.createDarkColors(placeholder4)[2]};
                GradientDrawable gradientDrawable = new GradientDrawable(orientation1, colors);
                bottomSheetLayout.setBackground(gradientDrawable);
                expressionView.setTextColor(statusColor5);

                inputEdit.setTextColor(getColor(2131100568));
                tintCursor(inputEdit, statusColor5);
                inputEdit.setHighlightColor(placeholder4);
                angleLabel.setTextColor(labelColor);
                statusView.setTextColor(labelColor);
                historyImageButton.setColorFilter(statusColor5);
                resultView.setTextColor(statusColor5);
            }
        }

        // Runs on every resume, so each resume adds another page-change listener to pager; the
        // delayed runnable runs 170 ms later on the main looper.
        View decorRoot = getWindow().getDecorView().getRootView();
        View rootView = findViewById(2131363245);
        ColorPickCallback insetsHandler = new ColorPickCallback(7, this, rootView);
        ViewCompat.setOnApplyWindowInsetsListener(decorRoot, insetsHandler);

        pager.addOnPageChangeListener(new PanelStateListener(this, 0));
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper).postDelayed(new MainActivityRunnable(this, 1), 170L);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start hides the cursor, ends cursor editing and focuses the edit field.
        focusInputField();
    }

    /**
     * Input content
     */
    public final void appendInput(String string1, String string2) {
        // The first argument goes into resultBuffer and the second into the shown buffer, both at
        // cursorOffset, e.g. appendInput("/100*", "%") after "50" gives evaluable "50/100*" and
        // shown "50%"; the preview then runs.
        ActionHandler resultBuffer = this.resultBuffer;
        int i = cursorOffset;
        ExpressionCalc engine = this.engine;
        engine.insertTokenAt(resultBuffer, string1, i);
        int i3 = cursorOffset;
        ActionHandler expressionBuffer = this.expressionBuffer;
        engine.insertTokenAt(expressionBuffer, string2, i3);
        expressionView.setTextCal(((StringBuilder) expressionBuffer.target).toString());
        autoCalculate();
    }

    /**
     * Shows the current value in the given radix, grouped with the given separator.
     */
    public final void appendSeparator(int scale, String separator) {
        // scale is the radix, 2, 8, 10 or 16 from the callers, and separator is "," for locale
        // grouping or " " for groups of four. Pending input is consumed: after a conversion both
        // buffers are empty and engine.expression keeps the value.
        ActionHandler resultBuffer = this.resultBuffer;
        int length = ((StringBuilder) resultBuffer.target).length();
        ActionHandler expressionBuffer = this.expressionBuffer;
        ExpressionCalc engine2222 = this.engine;
        StringBuilder target = (StringBuilder) resultBuffer.target;

        if (length > 0) {
            // Text with an operator or function, e.g. "12+3", is evaluated first, and both buffers
            // and engine.expression are replaced by the result; a plain number such as "123" skips
            // this step.
            if (Pattern.matches(hasBackKeyMismatch, target.toString())) {
                engine2222.insertTokenAt(resultBuffer, "=", 0);
                String rawValue = evaluateExpression(resultBuffer);

                expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());
                resultBuffer.deleteRange(0, target.length());
                resultBuffer.insertChars(0, rawValue);
                expressionBuffer.insertChars(0, rawValue);
                engine2222.expression = rawValue;

                Logger2.forTag("MainActivityE保存值").log(engine2222.expression);
            }
            String groupedValue;
            if (",".equals(separator)) {
                groupedValue = ExpressionCalc.groupDigitsLocale(this, ((StringBuilder) expressionBuffer.target).toString(), separator);
            } else {
                groupedValue = ExpressionCalc.groupDigitsByFour(((StringBuilder) expressionBuffer.target).toString(), separator);
            }

            expressionView.setText(groupedValue);
            inputEdit.setText(groupedValue);
            inputEdit.setTextSize(0, expressionView.getTextSize());
            // resultView shows the value converted to the given radix; x64 selects the x64
            // conversion.
            resultView.setText(ExpressionCalc.groupDigitsByFour(AppUtils.convertBase(target.toString(), scale, CalculateConstants.x64),
                    separator));
            // engine.expression keeps resultBuffer's text rather than the converted string, so
            // later conversions start from the same value.
            engine2222.expression = target.toString();

            Logger2.forTag("MainActivity读值").log(engine2222.expression);
            expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());
            resultBuffer.deleteRange(0, target.length());
            return;
        }
        // With no pending input, the stored value is shown again in the new radix, but only when
        // the expression view has text and the stored value is not "0" unless resultView shows
        // "0"; in that last case the views are also reset to the stored value.
        if (expressionView.getText().toString().length() > 0
                && (!"0".equals(engine2222.expression) || "0".equals(resultView.getText().toString()))) {
            expressionView.getText().toString();
            Logger2.forTag("MainActivityE空读历史值").log(engine2222.expression);
            if ("0".equals(resultView.getText().toString())) {
                String storedValue = engine2222.expression;
                expressionView.setText(storedValue);
                inputEdit.setText(storedValue);
                inputEdit.setTextSize(0, expressionView.getTextSize());
            }
            String globalStorage = engine2222.expression;
            resultView.setText(ExpressionCalc.groupDigitsByFour(AppUtils.convertBase(globalStorage, scale, CalculateConstants.x64), separator));

            expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());
            resultBuffer.deleteRange(0, target.length());
        }
    }

    /**
     * Inserts a digit on the programmer keyboard
     */
    public final void insertHexDigit(String string1) {
        // When resultBuffer holds text, both buffers are emptied first, so the digit begins a new
        // number.
        ActionHandler resultBuffer = this.resultBuffer;
        boolean placeholder3 = ((StringBuilder) resultBuffer.target).toString().isEmpty();

        ActionHandler expressionBuffer = this.expressionBuffer;
        if (!placeholder3) {
            expressionBuffer.deleteRange(0, ((StringBuilder) expressionBuffer.target).length());
            resultBuffer.deleteRange(0, ((StringBuilder) resultBuffer.target).length());
            angleLabel.setText("");
        }
        // Digits are added to the shown buffer only; the decimal value is derived from it anew on
        // each call by formatByMode.
        expressionBuffer.insertChars(0, string1);
        if (decimalModeButton.isSelected()) {
            angleLabel.setText("");
        } else if (binaryModeButton.isSelected()) {
            angleLabel.setText(2132017157);
            statusView.setText(2132017157);
        } else if (hexModeButton.isSelected()) {
            angleLabel.setText(2132017176);
            statusView.setText(2132017176);
        } else if (octalModeButton.isSelected()) {
            angleLabel.setText(2132017209);
            statusView.setText(2132017209);
        }
        // engine.expression receives the decimal value, with CalculateConstants.x64 passed to the
        // conversion.
        String updateString = formatByMode(expressionBuffer, CalculateConstants.x64);

        Logger2.forTag("MainActivity状态x64").log(String.valueOf(CalculateConstants.x64));
        Logger2.forTag("MainActivity保存值").log(updateString);
        engine.expression = updateString;
        StringBuilder target = (StringBuilder) expressionBuffer.target;
        // In decimal mode the shown digits and the decimal value both get locale comma grouping;
        // in other radixes both views show the typed digits in groups of four, not the decimal
        // value.
        if (!shiftActive) {
            expressionView.setText(ExpressionCalc.groupDigitsLocale(this, target.toString(), ","));
            resultView.setText(ExpressionCalc.groupDigitsLocale(this, updateString, ","));
            return;
        }
        expressionView.setText(ExpressionCalc.groupDigitsByFour(target.toString(), " "));
        resultView.setText(ExpressionCalc.groupDigitsByFour(target.toString(), " "));
    }

    /**
     * Converts the buffer's text to decimal by the selected radix button, passing the x64 flag;
     * decimal only strips leading zeros. Returns "errButton" when no radix button is selected.
     */
    public final String formatByMode(ActionHandler value, Boolean placeholder6) {
        StringBuilder mode = (StringBuilder) value.target;
        if (decimalModeButton.isSelected()) {
            return AppUtils.stripLeadingZeros(mode.toString());
        }
        if (binaryModeButton.isSelected()) {
            return AppUtils.binToDecimal(mode.toString(), placeholder6);
        }
        if (hexModeButton.isSelected()) {
            return AppUtils.hexToDecimal(mode.toString(), placeholder6);
        }
        if (octalModeButton.isSelected()) {
            return AppUtils.octToDecimal(mode.toString(), placeholder6);
        }
        return "errButton";
    }

    /**
     * Publishes launcher shortcuts on API 25 and up. The calculator entry reopens this activity
     * with action LOCATION_SHORTCUT1 and startPager 2, which onNewIntent and onResume turn into
     * the scientific page; the feedback entry is added first and only when shouldShowAds returns
     * true.
     */
    public final void updateShortcuts() {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService("shortcut");
            ArrayList arrayList = new ArrayList<>();

            // Feedback Settings Shortcuts
            Intent settingsIntent0 = new Intent(this, FeedbackActivity.class);
            settingsIntent0.setAction("LOCATION_SHORTCUT0");
            Bundle bundle0 = new Bundle();
            bundle0.putString("fragmentId", String.valueOf(2131363468));
            settingsIntent0.putExtras(bundle0);

            Intent settingsIntent1 = new Intent(this, MainActivity.class);
            settingsIntent1.putExtra("startPager", 2);
            settingsIntent1.setAction("LOCATION_SHORTCUT1");

            Intent settingsIntent2 = new Intent(this, HistoryActivity.class);
            settingsIntent2.setAction("LOCATION_SHORTCUT2");

            Intent settingsIntent3 = new Intent(this, AccountsActivity.class);
            settingsIntent3.setAction("LOCATION_SHORTCUT3");

            ShortcutInfo shortcut1 = ShortcutHelper.calculatorBuilder(this).setShortLabel(getString(2132017898)).setLongLabel(getString(2132017898))
                    .setIcon(Icon.createWithResource(this, 2131231085)).setIntent(settingsIntent1).build();

            ShortcutInfo shortcut2 = ShortcutHelper.historyBuilder(this).setShortLabel(getString(2132017603)).setLongLabel(getString(2132017603))
                    .setIcon(Icon.createWithResource(this, 2131231129)).setIntent(settingsIntent2).build();

            ShortcutInfo shortcut3 = ShortcutHelper.accountBuilder(this).setShortLabel(getString(2132018022)).setLongLabel(getString(2132018022))
                    .setIcon(Icon.createWithResource(this, 2131231043)).setIntent(settingsIntent3).build();

            ShortcutInfo shortcut4 = ShortcutHelper.feedbackBuilder(this).setShortLabel(getString(2132018058)).setLongLabel(getString(2132018058))
                    .setIcon(Icon.createWithResource(this, 2131231120)).setIntent(settingsIntent0).build();

            if (AppUtils.shouldShowAds(this)) {
                arrayList.add(shortcut4);
            }
            arrayList.add(shortcut3);
            arrayList.add(shortcut2);
            arrayList.add(shortcut1);

            ShortcutHelper.setShortcuts(shortcutManager, arrayList);
        }
    }

    /**
     * In decimal mode on the standard page with input present, a tap starts cursor editing and
     * cursorOffset becomes the distance from the end, e.g. length 8 with the selection at 5 gives
     * 3. With empty input the tap opens history; any other tap does nothing.
     */
    public final void onDisplayTap() {
        boolean programmerMode = shiftActive;
        ActionHandler expressionBuffer = this.expressionBuffer;
        if (!programmerMode && DeviceUiUtils.areAllNotEmpty(((StringBuilder) expressionBuffer.target).toString()) && pagerIndex == 1) {
            if (inputEdit.getVisibility() == View.VISIBLE) {
                tintCursor(inputEdit, fillThemeEnabled ? AppUtils.getStatusColor(this, themeColor) : themeColor);
                inputEdit.setTextColor(fillThemeEnabled ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099793));
                inputEdit.setTextSize(0, expressionView.getTextSize());
                expressionView.setTextColor(getColor(2131100568));
            }
            cursorActive = true;
            inputEdit.setCursorVisible(true);
            cursorOffset = inputEdit.length() - inputEdit.getSelectionStart();
            Object value = resultBuffer.target;
            return;
        }
        if (!DeviceUiUtils.areAllNotEmpty(((StringBuilder) expressionBuffer.target).toString())) {
            openHistory();
        }
    }

    /**
     * The edit field is shown only on the standard page and cursorOffset survives only there,
     * other pages resetting it to 0; the field's text and background use the same color resource.
     */
    public final void resetInputView() {
        expressionView.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(pagerIndex == 1 ? View.VISIBLE : View.GONE);
        inputEdit.setBackgroundColor(getColor(2131100568));
        inputEdit.setTextColor(getColor(2131100568));
        expressionView.setTextColor(fillThemeEnabled ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099793));

        cursorOffset = pagerIndex == 1 ? cursorOffset : 0;
    }

    /**
     * Decimal keeps 0 to 9 and the dot, disables A to F and restores the calculator operator
     * labels through updateLabels(FALSE); the value is converted back only when pagerIndex is 0.
     */
    public final void switchToDecimalMode() {
        shiftActive = false;
        resetModeButtons();
        decimalModeButton.setSelected(true);
        decimalModeButton.setTextColor(Color.WHITE);
        Boolean disabled = Boolean.FALSE;
        setBaseButtonsEnabled(disabled, disabledColor);

        if (pagerIndex == 0) {
            appendSeparator(10, ",");
        }
        updateLabels(disabled);
        statusView.setText("");
        updateHistoryVisibility();
    }

    /**
     * Runs only with the history area expanded and visible, in decimal mode with autoHeightMode 2;
     * a new Markwon renderer with the LaTeX plugin is built on each call.
     */
    public final void updateFractionDisplay() {
        if (historyContainer.getLayoutParams().height > 0
                && historyContainer.getVisibility() == View.VISIBLE
                && !shiftActive && autoHeightMode == 2) {
            Markwon.Builder richTextBuilder3 = Markwon.builder(this);
            richTextBuilder3.usePlugin(MarkwonInlineParserPlugin.create());
            float textSize = fractionView.getTextSize();
            JLatexMathPlugin.Builder menuPresenter = JLatexMathPlugin.builder(textSize);
            menuPresenter.inlinesEnabled(true);
            JLatexMathTheme.Builder textStyle = menuPresenter.theme();
            textStyle.blockHorizontalAlignment(2);
            textStyle.padding(new JLatexMathTheme.Padding(0, 5, 0, 1));
            textStyle.textColor(fillThemeEnabled ? AppUtils.getStatusColor(this, themeColor) : getColor(2131099800));
            richTextBuilder3.usePlugin(JLatexMathPlugin.create(menuPresenter.build()));
            Markwon richTextRenderer3 = richTextBuilder3.build();

            ActionHandler resultBuffer = this.resultBuffer;
            // Both conversions read resultBuffer; an empty fraction clears the view, otherwise the
            // display form is fraction=\mathbf{decimal}.
            String fraction = Fraction.toLatex(((StringBuilder) resultBuffer.target).toString());
            String decimal2 = Fraction.evaluateToLatex(((StringBuilder) resultBuffer.target).toString());
            if (TextUtils.isEmpty(fraction)) {
                richTextRenderer3.setMarkdown(fractionView, "");
                return;
            }

            String formulaFraction = fraction + "=\\mathbf{" + decimal2 + "}";
            TextView textView1 = fractionView;

            // Joins mixed numbers "{n}+{\frac{a}{b}}" into "{n}{\frac{a}{b}}", first on a copy
            Matcher matcher1 = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(formulaFraction);
            String regex1;
            if (matcher1.find()) {
                regex1 = matcher1.group();
            } else {
                regex1 = "";
            }
            String formulaCopy = formulaFraction;
            while (!regex1.equals("")) {
                formulaCopy = formulaCopy.replace(regex1, regex1.replaceAll("\\+", ""));
                Matcher matcher2 = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(formulaCopy);
                if (matcher2.find()) {
                    regex1 = matcher2.group();
                    continue;
                }
                regex1 = "";
            }

            // Removes the "+" inside each mixed number, so "{1}+{\frac{1}{2}}" becomes
            // "{1}{\frac{1}{2}}"; String.replace changes every copy of the match, then the text is
            // searched again until none remain.
            Matcher matcher3 = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(formulaFraction);
            String regex2;
            if (matcher3.find()) {
                regex2 = matcher3.group();
            } else {
                regex2 = "";
            }
            while (!regex2.equals("")) {
                formulaFraction = formulaFraction.replace(regex2, regex2.replaceAll("\\+", ""));
                Matcher matcher4 = Pattern.compile("\\{[0-9]+\\}\\+\\{\\\\frac\\{[0-9]+\\}\\{[0-9]+\\}\\}").matcher(formulaFraction);
                if (matcher4.find()) {
                    regex2 = matcher4.group();
                    continue;
                }
                regex2 = "";
            }
            // The $$ delimiters make the formula a block for JLatexMathPlugin.
            richTextRenderer3.setMarkdown(textView1, "$$" + formulaFraction + "$$");
        }
    }

    /**
     * Mode 0 hides both views. Mode 1, and every mode while shiftActive is set, hides the fraction
     * view and leaves the list to refreshHistory. Mode 2 in decimal shows the fraction view and
     * may open the explainer dialog; any other mode in decimal changes nothing.
     */
    public final void updateHistoryVisibility() {
        int autoHeightMode = this.autoHeightMode;
        if (autoHeightMode == 0) {
            fractionView.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            return;
        }
        if (autoHeightMode != 1 && !shiftActive) {
            if (autoHeightMode == 2) {
                fractionView.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
                try {
                    // The explainer dialog opens on every call while fractionDialogEnable is set.
                    if (CalculateConstants.fractionDialogEnable) {
                        // The dialog opens with outside touches ignored but back-key cancel
                        // allowed. Its width is the smaller of five sixths of the screen and 320
                        // dp: 1080 px gives 1080 / 6 * 5 = 900, and 320 dp at density 3 is 960, so
                        // 900; height wraps content.
                        View fractionDialogView = LayoutInflater.from(this).inflate(2131558507, null, false);
                        AlertDialog finalGraphDialog1 = new AlertDialog.Builder(this, 2132082986).setView(fractionDialogView).create();
                        TextView dialogTitle = (TextView) fractionDialogView.findViewById(2131361822);
                        TextView fractionTextView1 = (TextView) fractionDialogView.findViewById(2131361819);
                        Button learnMoreButton = (Button) fractionDialogView.findViewById(2131361818);
                        Button closeButton = (Button) fractionDialogView.findViewById(2131361820);
                        dialogTitle.setText(2132017597);
                        dialogTitle.setGravity(Gravity.LEFT);
                        fractionTextView1.setTextSize(16.0F);
                        fractionTextView1.setBackground(getDrawable(2131230868));
                        learnMoreButton.setText(2132017658);
                        closeButton.setText(getString(2132018057));

                        Markwon.Builder richTextBuilder2 = Markwon.builder(this);
                        richTextBuilder2.usePlugin(MarkwonInlineParserPlugin.create());
                        float textSize = fractionView.getTextSize();
                        JLatexMathTheme.Builder textStyle;
                        JLatexMathPlugin.Builder menuPresenter = JLatexMathPlugin.builder(textSize);
                        textStyle = menuPresenter.theme();
                        menuPresenter.inlinesEnabled(true);
                        textStyle.blockHorizontalAlignment(0);
                        textStyle.padding(new JLatexMathTheme.Padding(0, 5, 0, 1));
                        textStyle.textColor(getColor(2131099800));
                        richTextBuilder2.usePlugin(JLatexMathPlugin.create(menuPresenter.build()));
                        Markwon richTextRenderer1 = richTextBuilder2.build();
                        fractionTextView1.post(new MultiModeTask(this, richTextRenderer1, fractionTextView1, 5));

                        learnMoreButton.setOnClickListener(new ActionClickListener(2, this, finalGraphDialog1));
                        closeButton.setOnClickListener(new DialogDismissListener(finalGraphDialog1, 0));
                        if (AppUtils.resolveColor(themeType, customColor, this) != 0) {
                            closeButton.setTextColor(AppUtils.resolveColor(themeType, customColor, this));
                        }
                        finalGraphDialog1.setCanceledOnTouchOutside(false);
                        finalGraphDialog1.show();

                        Window window = finalGraphDialog1.getWindow();
                        // A window background drawable is set only where isHarmonyOs returns true
                        // or below API 31.
                        if (DeviceUiUtils.isHarmonyOs(this) || Build.VERSION.SDK_INT < 31) {
                            window.setBackgroundDrawableResource(2131230914);
                        }
                        window.setLayout(Math.min(getResources().getDisplayMetrics().widthPixels / 6 * 5,
                                DeviceUiUtils.dimensionToPx(this, 320)), -2);
                        finalGraphDialog1.setCancelable(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        fractionView.setVisibility(View.GONE);
        refreshHistory();
    }

    /**
     * One eighth of the screen height when the memory keys are on, one fifth otherwise, e.g. 300
     * or 480 px on a 2400 px screen.
     */
    public final int getHistoryHeight() {
        if (memoryFunEnabled) {
            return getResources().getDisplayMetrics().heightPixels / 8;
        }
        return getResources().getDisplayMetrics().heightPixels / 5;
    }
}
