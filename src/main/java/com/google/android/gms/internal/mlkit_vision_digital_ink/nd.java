/*
 * Gives one class several roles, picked by kind and by the methods a caller uses. x builds a
 * SharedPreferences store that v reads and B writes; w, y, G and F serve a MenuData; l, h, s and r
 * serve a CodeView; and the observer methods follow background writes. Every method casts a to the
 * type its role expects, so calling a method on an instance built for another role throws
 * ClassCastException. onSuccess can start a DAO insert whose result comes back to the same
 * object's onComplete and onError.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.example.simplecalculate.ui.account.AccountViewModel;
import com.example.simplecalculate.ui.menu.data.MenuData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.dao.DaoCallable;
import app.tasks.TaskRunnable;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.LocationScriptDatabase;
import com.veldevio.pythoncal.history.database.ScriptDataDao;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import com.amrdeveloper.codeview.CodeView;

import app.layout.StringUtils;

/**
 * The app's own helper (not ML Kit). Kind 18 wraps one menu entry: its icon (w), title (y),
 * refreshed title text (G) and launch (F). x(context) is the app's key-value store of JSON lists
 * such as "countdown_list_install": v reads a value (null when absent), B writes one. Kind 29 is
 * the helper of a code editor (a CodeView): highlighting (l), completion words (h) and the
 * indentation characters (s, r) of a language; language 2 is Python, style 3 the dark editor.
 */
public final class nd implements CompletableObserver, SingleObserver<Object> {
    /**
     * Name of the private SharedPreferences file behind every store that x makes.
     */
    private static final String STORE = "app_key_value_store";

    public final int kind;
    public final Object a;
    /**
     * The context that w, y, G and F use for resources and launches. The data constructor leaves
     * it null, so those methods cannot run on such an instance.
     */
    public final Context b;

    public nd(int kind, Object a, Context b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    public nd(int kind, Context b, View a) {
        this(kind, (Object) a, b);
    }

    /**
     * The observer of a background write or check (kinds 3, 5, 10, 12): a is its screen or view
     * model, data the record concerned. Kind 3 is the script editor and its ScriptData, told
     * whether a script of the same hash is stored already; kind 5 the countdown editor and its
     * DateData; kind 10 the ledger's view model and the inserted records; kind 12 the UI project
     * grid and the removed UiModel. A script not stored yet is inserted into the script history; a
     * removed UI project's files are deleted. The ledger's lists and totals are one-shot queries,
     * so a finished insert (kind 10) loads them again, as the ledger screen does when it opens.
     */
    public Object data;

    public nd(int kind, Object a, Object data, boolean unused) {
        this(kind, a, (Context) null);
        this.data = data;
    }

    /**
     * The Disposable is dropped, so nothing here can cancel a write once it has started.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        // Kind 12 posts TaskRunnable 10 to the main looper, so the follow-up runs on the main
        // thread whichever thread finished the write. Kinds 3 and 5 do nothing on completion, and
        // that includes the script insert started in onSuccess.
        if (kind == 12) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(10, this, data));
        } else if (kind == 10) {
            // Both values 0 and 1 are reloaded, followed by the per-category and per-month totals
            // for the year that getAccountYear2 reports.
            AccountViewModel viewModel = (AccountViewModel) a;
            viewModel.loadAccounts(0);
            viewModel.loadAccounts(1);
            viewModel.loadYearlyTotals(0);
            viewModel.loadYearlyTotals(1);
            viewModel.loadCategoryTotalsForAll(viewModel.getAccountYear2());
            viewModel.loadMonthlyTotalsForAll(viewModel.getAccountYear2());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The editor may have left its view (a UI project it built opened) before this answer
        // comes, so the insert goes through the database's DAO and reports here.
        if (kind == 3 && !((Boolean) result)) {
            // The insert runs on the IO scheduler and reports back on the main thread to this same
            // object, whose onComplete does nothing for kind 3 and whose onError logs the failure.
            ScriptDataDao dao = LocationScriptDatabase.instance.scriptDataDao();
            Completable.fromCallable(new DaoCallable(6, dao, new ScriptData[]{(ScriptData) data}))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((CompletableObserver) this);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors from every kind, including the script insert, end here as a log line such as
        // "background write 10 failed".
        Log.e("nd", "background write " + kind + " failed", e);
    }

    public static nd x(Context context) {
        // The store is opened through the application context, so it does not hold an activity. b
        // still keeps the context that was passed in, and each call builds a new wrapper.
        return new nd(0, context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE), context);
    }

    public String v(String key) {
        return ((SharedPreferences) a).getString(key, null);
    }

    /**
     * apply makes the value readable through v at once but writes the file later in the
     * background, so a crash right after the call may lose it.
     */
    public void B(String key, String value) {
        ((SharedPreferences) a).edit().putString(key, value).apply();
    }

    public Drawable w() {
        MenuData menuData = (MenuData) a;
        // A drawable id of 0 means no icon and gives null; an id that names no drawable throws
        // Resources.NotFoundException.
        return menuData.getDrawableId() == 0 ? null : b.getDrawable(menuData.getDrawableId());
    }

    public String y() {
        MenuData menuData = (MenuData) a;
        // Uses the string resource when its id is set; for example, an id of 0 falls back to the
        // stored desc text.
        return menuData.getResStringId() != 0 ? b.getString(menuData.getResStringId()) : menuData.getDesc();
    }

    // Re-reads the title from the string resource named by the entry, so a saved entry searches
    // and shows in the current language.
    public void G() {
        MenuData menuData = (MenuData) a;
        if (!StringUtils.isEmpty(menuData.getDrawableName())) {
            // getIdentifier returns 0 when no string resource has that name, and the old desc is
            // then kept.
            int id = b.getResources().getIdentifier(menuData.getDrawableName(), "string", b.getPackageName());
            if (id != 0) {
                menuData.setDesc(b.getString(id));
            }
        }
    }

    // Opens the entry's host activity; the bound data (e.g. "position" = the CalFun name that
    // selects the page) travels as string extras.
    public void F() {
        MenuData menuData = (MenuData) a;
        Intent intent = new Intent();
        intent.setClassName(b, menuData.getTargetSuperClass());
        if (menuData.getBoundData() != null) {
            for (Map.Entry<String, String> entry : menuData.getBoundData().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Starting an activity from a context that is not an Activity needs a new task, or Android
        // refuses the launch.
        if (!(b instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        b.startActivity(intent);
    }

    private static final String[] PY_KEYWORDS = {"False", "None", "True", "and", "as", "assert",
            "break", "class", "continue", "def", "del", "elif", "else", "except", "finally", "for",
            "from", "global", "if", "import", "in", "is", "lambda", "nonlocal", "not", "or", "pass",
            "raise", "return", "try", "while", "with", "yield"};
    /**
     * Builtin, module and alias names, which l colours apart from the keywords and h offers after
     * them.
     */
    private static final String[] PY_BUILTINS = {"abs", "all", "any", "bin", "bool", "dict",
            "divmod", "enumerate", "filter", "float", "format", "hex", "int", "isinstance", "len",
            "list", "map", "max", "min", "oct", "pow", "print", "range", "reversed", "round", "set",
            "sorted", "str", "sum", "tuple", "type", "zip", "math", "numpy", "np", "matplotlib",
            "pyplot", "plt", "_sys_result"};

    public void l(int language, int style) {
        CodeView codeView = (CodeView) a;
        // Style 3 selects the dark palette, and every other style value gets the light one.
        boolean dark = style == 3;
        // Clearing first lets l be called again, for example when the style changes, without
        // piling up earlier patterns.
        codeView.resetSyntaxPatternList();
        codeView.setTextColor(dark ? 0xFFECEFF1 : 0xFF212121);
        // The word boundaries stop partial matches, so "in" is not coloured inside "print".
        codeView.addSyntaxPattern(Pattern.compile("\\b(" + String.join("|", PY_KEYWORDS) + ")\\b"),
                dark ? 0xFFCC7832 : 0xFF0033B3);
        codeView.addSyntaxPattern(Pattern.compile("\\b(" + String.join("|", PY_BUILTINS) + ")\\b"),
                dark ? 0xFFFFC66D : 0xFF00627A);
        codeView.addSyntaxPattern(Pattern.compile("\\b\\d+(\\.\\d+)?\\b"), dark ? 0xFF6897BB : 0xFF1750EB);
        // A string ends at the first matching quote and never spans a line.
        codeView.addSyntaxPattern(Pattern.compile("\"[^\"\\n]*\"|'[^'\\n]*'"), dark ? 0xFF6A8759 : 0xFF067D17);
        codeView.addSyntaxPattern(Pattern.compile("#[^\\n]*"), dark ? 0xFF808080 : 0xFF8C8C8C);
        codeView.reHighlightSyntax();
    }

    public ArrayList<String> h(int language) {
        // Returns a fresh list of the 33 keywords followed by the 39 builtins, 72 words in all,
        // which the caller may change freely.
        ArrayList<String> words = new ArrayList<>(Arrays.asList(PY_KEYWORDS));
        words.addAll(Arrays.asList(PY_BUILTINS));
        return words;
    }

    // A line ending in ':' opens a block in Python; nothing closes one.
    public static Set<Character> s(int language) {
        // A new mutable set is built on each call, so one caller can alter it without affecting
        // any other.
        return new HashSet<>(Collections.singletonList(':'));
    }

    public static Set<Character> r(int language) {
        return new HashSet<>();
    }
}
