/*
 * Runs a Python script editor screen. The user types code into a CodeView, and the run button
 * blocks certain imports and calls, adds a matplotlib font setup when the code plots, and checks
 * any UI-model metadata the script declares. It then passes the script to a single-thread
 * executor. Results come back through handlerText, handlerImages and handlerHtmls, which post view
 * updates to the UI thread, each guarded against the view having been torn down. onViewCreated
 * creates the executor, views and view models and onDestroyView releases them, so onResume and
 * onClick depend on that order. resultReady links a run to its handlers, and two static helpers
 * show an image or an HTML chart in a full-width dialog.
 */
package com.veldevio.pythoncal.script;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.storage.EncryptedPrefs;
import app.storage.ExpressionCalc;

import app.dialog.ActionClickListener;
import app.dialog.ConfirmDialogBuilder;

import app.ui.holder.HistoryState;

import app.callbacks.ScriptDialogFragment;
import app.callbacks.ScriptSelectionListener;

import app.viewmodel.HistoryViewModel;
import app.viewmodel.ViewModelFactory;

import app.script.PendingRunnable;

import app.viewmodel.ManagePagerViewModel;

import app.script.ClickDispatchListener;
import app.script.CloseDialogClickListener;
import app.script.InsetsMarginListener;
import app.script.PageFinishedClient;
import app.script.PythonInitTask;
import app.script.ResultConsumer;
import app.script.MultiModeTask;
import app.script.ScriptEventTask;
import app.script.ScrollVisibilityListener;
import app.script.ShareBitmapClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.dispatch.TaskHandler;

import com.amrdeveloper.codeview.CodeView;
import com.chaquo.python.PyObject;
import com.example.simplecalculate.R;
import com.veldevio.pythoncal.compose.ResultTextView;
import com.veldevio.pythoncal.data.PythonResult;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.run.database.LocationUiDatabase;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.veldevio.pythoncal.run.view.BaseNavFragment;
import com.veldevio.pythoncal.script.view.ScriptFullActivity;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.getstream.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;


import io.reactivex.rxjava3.disposables.CompositeDisposable;


import app.layout.DeviceIdUtils;
import app.layout.AppVersionUtils;
import app.layout.FileUtils;
import app.layout.ViewUtils;

import app.editor.CompletionAdapter;

/**
 * Acts as the click listener for every toolbar button and receives script picks through
 * onScriptSelected.
 */
public class PyScriptFragment extends BaseNavFragment implements View.OnClickListener, ScriptSelectionListener {
    // Language id handed to the editor helper for highlighting and completion
    public final int languageId = 2;
    public static String lastCode = "";
    // "from os import x", "import json, os" and the like, whatever the spacing (the line break
    // ends an import list, so a later use of a name does not count).
    private static final Pattern BLOCKED_IMPORT = Pattern.compile(
            "\\b(from[ \\t]+|import[ \\t]+([\\w.]+[ \\t]*(as[ \\t]+\\w+[ \\t]*)?,[ \\t]*)*)(os|sys|subprocess|socket|shutil)\\b");
    /**
     * View references are set in onViewCreated and nulled in onDestroyView, so they are only
     * usable between those two callbacks.
     */
    public ImageButton copyButton, helpButton, fullScreenButton, themeButton, runButton;
    public CodeView codeView;
    /**
     * Single-thread executor: the init task and each script run execute one at a time, in
     * submission order.
     */
    public ExecutorService executor;
    public PyObject pyGlobals;
    public CompositeDisposable resourceHolder;
    public ResultTextView resultView;
    public int themeColor;
    public boolean fillThemeEnable;
    /**
     * Future of the init task submitted in onViewCreated, kept so onDestroyView can cancel it with
     * interruption if it is still running.
     */
    public Future runTask = null;
    /**
     * Read from the "loadFlag" argument; when true, onResume loads code from the selected model
     * instead of starting a Python init task.
     */
    public boolean loadFromModel = false;
    public boolean initialized;
    /**
     * True only when the last run built a UI model from the script's metadata; handlerHtmls and
     * handlerImages then skip their output.
     */
    public boolean resultReady;
    public HistoryViewModel runViewModel;
    public ManagePagerViewModel scriptViewModel;
    public ScriptData scriptData;
    public UiModel uiModel;
    /**
     * Removed from resultView's message queue in onDestroyView so it cannot run against views that
     * are gone.
     */
    public final PendingRunnable pendingRunnable = new PendingRunnable(6, this);
    public nd codeEditor;

    /**
     * Replaces the whole editor text with the script's title as a comment line followed by its
     * code, e.g. title "Area" and code "x=1" give "#Area\nx=1". If the code is empty, the editor
     * is left unchanged, but scriptData is still replaced.
     */
    @Override
    public void onScriptSelected(View view, ScriptData scriptData) {
        this.scriptData = scriptData;
        String code = scriptData.getCode(requireContext());
        if (!TextUtils.isEmpty(code))
            codeView.setText("#" + scriptData.getTitle() + "\n" + code);
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Without arguments, themeColor, loadFromModel and fillThemeEnable keep their Java
        // defaults (0, false, false); with arguments, a missing themeColor falls back to the
        // primary color.
        Bundle args = getArguments();
        if (args != null) {
            themeColor = args.getInt("themeColor", requireContext().getColor(R.color.primary));
            loadFromModel = args.getBoolean("loadFlag", false);
            fillThemeEnable = args.getBoolean("fillThemeEnable", false);
        }
        // A fresh ScriptData each time the view is created, so a pick from an earlier view does
        // not carry over.
        scriptData = new ScriptData();
        initialized = true;
        return inflater.inflate(R.layout.fragment_py_script, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // shutdownNow interrupts a running task and drops queued ones; the field is nulled so
        // nothing can submit to a dead executor.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (runTask != null && !runTask.isDone())
            runTask.cancel(true);

        // Must run before resultView is nulled below, since the pending runnable is posted on that
        // view.
        if (resultView != null) {
            resultView.removeCallbacks(pendingRunnable);
        }

        themeButton = null;
        helpButton = null;
        resultView = null;
        runButton = null;
        codeView = null;
        codeEditor = null;
        pyGlobals = null;
        runViewModel = null;
        // Disposes every subscription still held; onViewCreated creates a new holder for the next
        // view.
        resourceHolder.clear();
        resourceHolder.dispose();
        resourceHolder = null;
        copyButton = null;
        scriptViewModel = null;
        fullScreenButton = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the editor text under "pyEdit01" each time the screen pauses; apply() writes
        // asynchronously, so pausing is not delayed.
        EncryptedPrefs encryptedPrefs = EncryptedPrefs.getInstance(requireContext());
        String code = codeView.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            SharedPreferences.Editor editor = encryptedPrefs.editor;
            editor.putString("pyEdit01", code);
            editor.apply();
        } else {
            // An empty editor is saved as a fixed comment line instead, so the stored value is
            // never empty.
            SharedPreferences.Editor editor = encryptedPrefs.editor;
            editor.putString("pyEdit01", "#输入函数代码");
            editor.apply();
        }
        // Keeps the soft keyboard hidden when the screen is left.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = requireActivity();
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // ADJUST_PAN shifts the window rather than resizing it when the keyboard opens, and
        // STATE_ALWAYS_HIDDEN keeps the keyboard closed when the screen comes back.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The full-screen button clears loadFromModel, so coming back from that activity takes the
        // init-task branch and does not reload the model's code.
        if (loadFromModel) {
            // selectedModel lives in the activity-scoped view model, so a model chosen on another
            // screen of the same activity is visible here.
            UiModel model = scriptViewModel.selectedModel.getValue();
            if (model != null) {
                codeView.setText(ViewUtils.readCode(requireContext(), model));
                codeView.requestFocus();
            }
        } else {
            // Queued behind the mode-1 init task from onViewCreated, because the single-thread
            // executor runs tasks in order.
            executor.execute(new PythonInitTask(this, 0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeView = view.findViewById(R.id.textPy);
        Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat);
        codeView.setTypeface(typeface);
        // Line numbers in gray, size 50, and a current-line highlight that is black for the fill
        // theme and white otherwise.
        codeView.setEnableLineNumber(true);
        codeView.setLineNumberTextColor(Color.GRAY);
        codeView.setLineNumberTextSize(50f);
        codeView.setEnableHighlightCurrentLine(true);
        codeView.setHighlightCurrentLineColor(fillThemeEnable ? Color.BLACK : Color.WHITE);
        codeView.setTabLength(4);
        codeView.setEnableAutoIndentation(true);
        codeEditor = new nd(29, requireContext(), codeView);
        // Passes 3 for the fill theme and 2 otherwise.
        int isFill = fillThemeEnable ? 3 : 2;
        codeEditor.l(languageId, isFill);

        // Pair completion: typing an opening character such as '(' also inserts its closing ')',
        // and the cursor is placed between them.
        Map<Character, Character> pairs = new HashMap<>();
        pairs.put('{', '}');
        pairs.put('[', ']');
        pairs.put('(', ')');
        pairs.put('<', '>');
        pairs.put('"', '"');
        pairs.put('\'', '\'');
        codeView.setPairCompleteMap(pairs);
        codeView.enablePairComplete(true);
        codeView.enablePairCompleteCenterCursor(true);

        // Completion list for this language, shown through CompletionAdapter as the user types.
        ArrayList<String> baseList = codeEditor.h(languageId);
        CompletionAdapter autoAdapter = new CompletionAdapter(requireContext(), baseList);
        codeView.setAdapter(autoAdapter);
        codeView.setIndentationStarts(
                nd.s(
                        languageId));
        codeView.setIndentationEnds(
                nd.r(languageId));

        View fab = view.findViewById(R.id.fab);
        View fabBgView = view.findViewById(R.id.fabBgView);
        View decorView = requireActivity().getWindow().getDecorView().getRootView();
        // Installed on the root decor view, so the listener gets the insets for the whole window
        // and can use them to place the FAB and its background.
        ViewCompat.setOnApplyWindowInsetsListener(decorView,
                new InsetsMarginListener(fab, fabBgView, 0));

        ImageButton backButton = view.findViewById(R.id.backBtn);
        copyButton = view.findViewById(R.id.copyBtn);
        backButton.setOnClickListener(this);
        LocationUiDatabase database = LocationUiDatabase.getInstance(requireContext());
        HistoryState historyState = new HistoryState(database);
        ViewModelFactory factoryV = new ViewModelFactory(1, historyState);
        // Scoped to the activity's ViewModelStore, so this ManagePagerViewModel is the same
        // instance other fragments in the activity get.
        scriptViewModel = new ViewModelProvider(
                requireActivity().getViewModelStore(),
                factoryV,
                CreationExtras.Empty.INSTANCE).get(ManagePagerViewModel.class);
        themeButton = view.findViewById(R.id.themeBtn);
        helpButton = view.findViewById(R.id.helpBtn);
        runButton = view.findViewById(R.id.runBtn);
        fullScreenButton = view.findViewById(R.id.fullScreenBtn);
        resultView = view.findViewById(R.id.sourceText);
        // The result view gets a reference to the run button, which onClick disables at the start
        // of a run.
        resultView.setRunBtn(runButton);
        resourceHolder = new CompositeDisposable();
        TaskHandler reportHandler = TaskHandler.forLocation(requireContext());
        ViewModelFactory factory = new ViewModelFactory(0, reportHandler);
        // Scoped to this fragment's own store, so its HistoryViewModel lives only as long as the
        // fragment.
        runViewModel = new ViewModelProvider(
                getViewModelStore(),
                factory,
                CreationExtras.Empty.INSTANCE).get(HistoryViewModel.class);
        // Created before the init task is submitted just below and before onResume may queue
        // another task.
        executor = Executors.newSingleThreadExecutor();
        themeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        runButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        runTask = executor.submit(new PythonInitTask(this, 1));
        NestedScrollView nestedScrollView = view.findViewById(R.id.scrollInPyScreen);
        nestedScrollView.setBackgroundTintList(
                ColorStateList.valueOf(
                        requireContext().getColor(
                                fillThemeEnable ? R.color.primary_fill_dark : R.color.primary_fill)));
        // The scroll listener receives this fragment, so it can reach the fragment's views while
        // the user scrolls.
        nestedScrollView.setOnScrollChangeListener(new ScrollVisibilityListener(this));
    }

    /**
     * Builds the history record for a script that declares UI metadata. The script text is saved
     * to a new "py_<millis>.cal" file under "cal_data/", and the stored code is that file path
     * plus a SHA-256 of the text.
     */
    public UiModel buildUiModel(String script, InfoModel infoModel) {
        UiModel uiModel = new UiModel();
        uiModel.codeType = 1;
        uiModel.groupId = 200501L;
        // Each timestamp calls currentTimeMillis separately, so the two values can differ by a
        // millisecond.
        uiModel.timestamp = System.currentTimeMillis();
        uiModel.updateTime = System.currentTimeMillis();
        uiModel.historyFlag = true;
        uiModel.source = true;
        String filePath = FileUtils.saveFile(requireContext(), script, "cal_data/", "py_" + System.currentTimeMillis() + ".cal");
        uiModel.setCode(filePath);
        uiModel.sha256 = ViewUtils.sha256(script);
        // The device id is turned into a string and its hashCode fills both halves of the UUID.
        // The same device and the same title therefore always give the same calId.
        String xxId = "" + DeviceIdUtils.getDeviceId(requireContext());
        uiModel.calId = infoModel.title + (new UUID(xxId.hashCode(), xxId.hashCode())).toString();
        uiModel.verCode = infoModel.version.verCode;
        uiModel.name = infoModel.title;
        uiModel.dec = infoModel.dec;
        uiModel.themeColor = infoModel.theme.themeColor;
        // A miniEnv of 0 means no minimum was declared, so the installed app's version code is
        // recorded instead.
        if ((infoModel.version.miniEnv == 0)) {
            uiModel.miniEnv = AppVersionUtils.getVersionCode(requireContext());
        } else {
            uiModel.miniEnv = infoModel.version.miniEnv;
        }
        return uiModel;
    }

    public void handlerHtmls(PythonResult pResult, StringBuffer result) {
        if (!resultReady) {
            if ((pResult.htmls != null && !pResult.htmls.isEmpty())) {
                for (int i = 0; i < pResult.htmls.size(); i++) {
                    String fileName = "plotly_chart_" + i + ".html";
                    File htmlFile = new File(requireActivity().getFilesDir(), fileName);
                    FileUtils.writeFile(htmlFile, pResult.htmls.get(i));
                    String fileUrl = "file://" + htmlFile.getAbsolutePath();
                    requireActivity().runOnUiThread(new MultiModeTask(this, result, fileUrl, 0));
                }
            }
        }
    }

    /**
     * Each Base64 string is decoded to a Bitmap on the calling thread. Only the display step is
     * posted, as a single UI task for all images, so UI work waits until decoding is done.
     */
    public void handlerImages(PythonResult result, StringBuffer text) {
        if (!resultReady)
            if ((result.images != null && !result.images.isEmpty())) {
                ArrayList<Bitmap> imgs = new ArrayList<>();
                for (int i = 0; i < result.images.size(); i++) {
                    byte[] bitmapData = Base64.decode(result.images.get(i), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                    imgs.add(bitmap);
                }
                requireActivity().runOnUiThread(() -> {
                    if (!isAdded() || resultView == null) return;   // the screen was left meanwhile
                    if (!imgs.isEmpty()) {
                        new MultiModeTask(this, text, imgs, 2).run();
                    }
                });
            }
    }

    /**
     * Posts up to three independent UI updates, and they run in the order posted. If both text and
     * error are set, the error update runs last.
     */
    public void handlerText(PythonResult result, StringBuffer resultAll) {
        if (!TextUtils.isEmpty(result.text))
            requireActivity().runOnUiThread(() -> {
                if (!isAdded() || resultView == null) return;   // the screen was left meanwhile
                resultView.setTextColor(requireContext().getColor(R.color.success));
                new MultiModeTask(this, resultAll, result, 1).run();
            });

        if (!TextUtils.isEmpty(result.error))
            requireActivity().runOnUiThread(() -> {
                if (!isAdded() || resultView == null) return;   // the screen was left meanwhile
                resultView.setTextColor(requireContext().getColor(R.color.error));
                resultView.setResText(result.error);
            });

        // With no text, images, HTML or error, the accumulated resultAll is shown instead, e.g. a
        // metadata error collected in onClick.
        if (TextUtils.isEmpty(result.text) && result.images.isEmpty() && result.htmls.isEmpty()
                && TextUtils.isEmpty(result.error))
            requireActivity().runOnUiThread(() -> {
                if (!isAdded() || resultView == null) return;   // the screen was left meanwhile
                resultView.setTextColor(requireContext().getColor(R.color.success));
                resultView.setResText(resultAll.toString());

            });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            backFragmentNearest();
        } else if (v.getId() == R.id.themeBtn) {
            // Opens the theme dialog with the current color; the choice comes back through
            // ScriptSelectionListener.
            int curColor = themeColor;
            ScriptDialogFragment scriptDialogFragment = new ScriptDialogFragment();
            Bundle args = new Bundle();
            args.putInt("themeColor", curColor);
            scriptDialogFragment.setArguments(args);
            scriptDialogFragment.show(getChildFragmentManager(), scriptDialogFragment.getTag());
        } else if (v.getId() == R.id.helpBtn) {
            ConfirmDialogBuilder confirmBuilder = new ConfirmDialogBuilder(requireContext());
            confirmBuilder.zdyColor = themeColor;
            String titleText = getString(R.string.quick_reference_for_function_and_importing_code_files);
            if (!TextUtils.isEmpty(titleText)) confirmBuilder.title = titleText;
            String messageText = getString(R.string.quick_reference_for_function_information_description);
            if (!TextUtils.isEmpty(messageText)) confirmBuilder.message = messageText;
            // Mode 0 of ResultConsumer handles the help dialog's answer, while mode 1 below
            // handles script results.
            confirmBuilder.callback = new ResultConsumer(this, 0);
            ConfirmDialogBuilder build = new ConfirmDialogBuilder(confirmBuilder);
            build.show();
        } else if (v.getId() == R.id.runBtn) {
            runButton.setEnabled(false);
            ViewUtils.hideKeyboard(requireContext(), v);
            String code = String.valueOf(codeView.getText());
            ViewUtils.vibrate(requireContext().getApplicationContext(), 50);
            // Matching runs on lowercased text, so "Import OS" is blocked like "import os".
            String codes = code.toLowerCase();
            String[] prohibited = {
                    "import os", "import sys", "import subprocess", "import socket", "import shutil",
                    "eval(", "exec(", "__import__", "input(", "compile("
            };
            boolean emptyText = false;
            for (String code01 : prohibited) {
                if (codes.contains(code01)) {
                    emptyText = true;
                    break;
                }
            }
            // The regex catches forms the substring list misses, e.g. "import json, os" contains
            // no "import os" but matches through the comma list.
            if (BLOCKED_IMPORT.matcher(codes).find()) {
                emptyText = true;
            }
            // Blocked code stops here with a message, before any script reaches the executor.
            if (emptyText) {
                resultView.setResText(getString(R.string.code_contains_prohibited_operations));
                resultView.setTextColor(requireContext().getColor(R.color.error));
                return;
            }
            ExpressionCalc expressionCalc = new ExpressionCalc(code);
            Context context = requireContext();
            // Path of the font file in the app's files directory, set as matplotlib's font family
            // when the script plots.
            File fontDir = new File(context.getFilesDir(), "font/Alibaba-PuHuiTi-Regular.otf");
            String fontPath = fontDir.getAbsolutePath();
            String pltSet = "import matplotlib as mpl\n"
                    + "from matplotlib import rcParams\n"
                    + "from matplotlib.font_manager import FontProperties\n"
                    + "font_path = r'" + fontPath + "'\n"
                    + "_sys_font = FontProperties(fname=font_path, size=14)\n"
                    + "mpl.font_manager.fontManager.addfont(font_path)\n"
                    + "mpl.rcParams['font.family'] = _sys_font.get_name()\n";
            // The check reads the user text before the two replace calls run, and the font setup
            // is added only when plotting is used.
            if (expressionCalc.expression.contains("plt.show")) {
                expressionCalc.expression = pltSet + "\n" + expressionCalc.expression;
            }
            expressionCalc.replacePltShow();
            expressionCalc.replaceShowWithHtml();
            String script = expressionCalc.expression;
            StringBuffer resultAll = new StringBuffer();
            try {
                List<InfoModel> infoModels = UiFragment.getPythonModels(script);
                // No metadata: the only hint given is for a full-width '＠', which the parser does
                // not read as '@'.
                if (infoModels.isEmpty()) {
                    if (script.contains("＠")) {
                        resultAll.append(getString(R.string.error));
                        resultAll.append("'@'为全角符号无法识别");
                        resultAll.append("\n");
                    }
                } else if ((infoModels.get(0).version.verCode == 0)) {
                    resultAll.append(getString(R.string.error));
                    resultAll.append("版本过低或'verCode'属性未设置");
                    resultAll.append("\n");
                } else if ((infoModels.get(0).version.miniEnv != 0)
                        && (infoModels.get(0).version.miniEnv > (AppVersionUtils.getVersionCode(requireContext())))) {
                    resultAll.append(getString(R.string.error));
                    resultAll.append("APP版本过低,请到应用市场升级");
                    resultAll.append("\n");
                } else {
                    uiModel = buildUiModel(script, infoModels.get(0));
                    // emptyText is always false at this point, because blocked code returned
                    // earlier; it is reused here to mark that a UI model was built.
                    emptyText = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultAll.append(getString(R.string.error));
                resultAll.append(e.getMessage());
                resultAll.append("\n");
            }
            // True only after a UI model was built, so the image and HTML handlers skip their
            // output for that run.
            resultReady = emptyText;
            ResultConsumer consumer = new ResultConsumer(this, 1);
            if (TextUtils.isEmpty(script)) {
                resultView.setResText(getString(R.string.expression_field_is_empty));
                resultView.setTextColor(requireContext().getColor(R.color.error));
            } else {
                resultView.setTextColor(requireContext().getColor(R.color.primary_emphasis));
                resultView.setResText(getString(R.string.information_is_calculating_please_wait));
                // Runs on the same single-thread executor, so it starts only after any queued init
                // task has finished.
                executor.execute(new ScriptEventTask(this, script, resultAll, consumer));
            }
        } else if (v.getId() == R.id.copyBtn) {
            String result = resultView.getText().toString();
            if (resultView != null && !TextUtils.isEmpty(result)) {
                ClipboardManager scanClipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the result text as plain text; the clip label is not shown to the user.
                ClipData clip = ClipData.newPlainText("Label", result);
                scanClipboard.setPrimaryClip(clip);
                ViewUtils.vibrate(requireContext(), 50);
                Toast.makeText(requireContext().getApplicationContext(), getString(R.string.code_copied_to_clipboard),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.fullScreenBtn) {
            // Cleared before leaving, so onResume on return runs the init task instead of
            // reloading model code.
            loadFromModel = false;
            Intent scriptFullIntent = new Intent(requireContext(), ScriptFullActivity.class);
            Bundle args = new Bundle();
            args.putInt("themeColor", themeColor);
            args.putBoolean("fillThemeEnable", fillThemeEnable);
            scriptFullIntent.putExtras(args);
            requireActivity().startActivity(scriptFullIntent);
        }
    }

    /**
     * Shows a bitmap in a dialog with zoom, share, download and an action button. Glide skips its
     * memory and disk caches, so the bitmap is not kept after the dialog, and the image gets
     * 15-pixel rounded corners.
     */
    public static void dialogImgView(Context context, Bitmap bitmap, String title, View.OnClickListener listener) {
        @SuppressLint("InflateParams") View coverageView = LayoutInflater.from(context).inflate(R.layout.dialog_image, null, false);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.dialog)
                .setView(coverageView)
                .create();
        TextView titleTextView = coverageView.findViewById(R.id.dialogTitle);
        Button cancelButton = coverageView.findViewById(R.id.cancelButton);
        Button copyButton = coverageView.findViewById(R.id.copyButton);
        ImageButton appButton = coverageView.findViewById(R.id.appButton);
        ImageButton downloadButton = coverageView.findViewById(R.id.downloadButton);
        PhotoView photoView = coverageView.findViewById(R.id.imageView);
        // Opens the image already zoomed to twice its fitted size.
        photoView.setScale(2.0f);
        titleTextView.setGravity(Gravity.LEFT);
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(15));
        Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(bitmap)
                .fitCenter()
                .apply(options)
                .into(photoView);
        cancelButton.setOnClickListener(new CloseDialogClickListener(context, dialog, 0));
        copyButton.setOnClickListener(new ShareBitmapClickListener(context, bitmap, title, dialog, 0));
        // The action button is shown only on Android 10 (Q) and later and is hidden everywhere
        // else.
        appButton.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? View.VISIBLE : View.GONE);
        appButton.setOnClickListener(new ActionClickListener(8, listener, dialog));
        downloadButton.setOnClickListener(new ShareBitmapClickListener(context, bitmap, title, dialog, 1));
        // Touching outside does not close the dialog, but back does, because it stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is read after show(), and its width is set to the full screen width in pixels
        // with a wrapped height.
        Window window = dialog.getWindow();
        // 设置Dialog背景为透明
        if (ViewUtils.isLargeScreen(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 获取屏幕宽度
        int screenWidth = displayMetrics.widthPixels;
        // 设置Dialog的宽度和高度
        window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT); // 宽度为屏幕宽度，高度为自适应
        dialog.setCancelable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void dialogWebView(Context context, String plotlyFileUrl) {
        @SuppressLint("InflateParams") View coverageView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_web, null, false);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.dialog)
                .setView(coverageView)
                .create();
        TextView titleTextView = coverageView.findViewById(R.id.webDialogTitle);
        Button cancelButton = coverageView.findViewById(R.id.webCancelButton);
        Button openButton = coverageView.findViewById(R.id.openButton);
        titleTextView.setGravity(Gravity.LEFT);
        WebView plotView = coverageView.findViewById(R.id.dialogWebView);
        TextView alertView = coverageView.findViewById(R.id.textAlert);
        plotView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = plotView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Small and normal screens get a wide viewport scaled to fit, so the page is not clipped.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // On those screens the WebView is full width and half the screen height, e.g.
            // 1080x2400 pixels gives 1080x1200.
            plotView.setLayoutParams(new LinearLayout.LayoutParams(
                    context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels / 2)
            );
        }
        // An empty URL loads nothing, and the dialog opens blank.
        if (!TextUtils.isEmpty(plotlyFileUrl))
            plotView.loadUrl(plotlyFileUrl);
        // PageFinishedClient gets the alert text view, so it can change that text once the page
        // has loaded.
        plotView.setWebViewClient(new PageFinishedClient(alertView, 0));
        cancelButton.setOnClickListener(new CloseDialogClickListener(context, dialog, 1));
        // The open button receives the same URL, so the chart can be opened outside the dialog.
        openButton.setOnClickListener(new ClickDispatchListener(context,
                plotlyFileUrl, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // 设置Dialog背景为透明
        if (ViewUtils.isLargeScreen(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 获取屏幕宽度
        int screenWidth = displayMetrics.widthPixels;
        // 设置Dialog的宽度和高度
        window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT); // 宽度为屏幕宽度，高度为自适应
        dialog.setCancelable(true);
    }

}
