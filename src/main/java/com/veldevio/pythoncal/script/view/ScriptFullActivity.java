/*
 * Runs a full-screen, landscape Python code editor whose text is saved to encrypted preferences.
 * onCreate reads the theme color and fill-theme flag from the launching intent, falling back to
 * defaults. It then sets up the CodeView: font, line numbers, current-line highlight,
 * auto-indentation, bracket pairing, a completion adapter and indentation markers, several of them
 * taken from codeHelper for one language setting. Save and close buttons and the scroll view are
 * wired to handler objects that receive this activity. onResume runs after onCreate and depends on
 * the executor created there: it hides the system bars, forces landscape and queues a background
 * task on that executor.
 */
package com.veldevio.pythoncal.script.view;

import app.storage.EncryptedPrefs;


import app.transition.MultiCallback;

import handlers.ActionClickListener;
import handlers.ActivityTask;
import handlers.ScrollChangeListener;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import androidx.activity.EdgeToEdge;

import androidx.core.view.WindowInsetsControllerCompat;

import com.amrdeveloper.codeview.CodeView;
import com.example.simplecalculate.R;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.content.res.ResourcesCompat;

import app.layout.ViewUtils;

import app.editor.CompletionAdapter;

public class ScriptFullActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0x0;
    /**
     * Every codeHelper call in onCreate receives this same value, so the style, completion list
     * and indentation markers are all requested for a single language setting.
     */
    public final int languageType = 2;
    public int themeColor; //主题色
    public boolean fillThemeEnabled; //启用主题色填充
    public CodeView codeView;
    public ExecutorService executor;
    public nd codeHelper;
    public View bottomBar;

    public final void onCloseClick(View view) {
        finish();
    }

    public final void onSaveClick(View view) {
        EncryptedPrefs prefs = EncryptedPrefs.getInstance(this);
        String code = codeView.getText().toString();
        // TextUtils.isEmpty is true for null and for "", so a whitespace-only buffer is still
        // saved as is, while an empty editor stores a placeholder Python comment line, and a save
        // never leaves the "pyEdit01" key empty.
        if(!TextUtils.isEmpty(code)){
            SharedPreferences.Editor editor = prefs.editor;
            editor.putString("pyEdit01",code);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so the toast below does not wait for the write.
            editor.apply();
        } else{
            SharedPreferences.Editor editor = prefs.editor;
            editor.putString("pyEdit01","#输入函数代码");
            editor.apply();
        }
        ViewUtils.delay(this, 50L);
        // The application context is used, so the toast does not hold a reference to this activity
        // after finish().
        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The extra keys are "themeColor" and "fillThemeEnable" (without a trailing d), and
            // the same keys are read by the store fragments; a missing key falls back to the
            // resource color or false.
            themeColor = arguments.getInt("themeColor", getColor(R.color.themeColor));
            fillThemeEnabled = arguments.getBoolean("fillThemeEnable", false);
            String.format("%X", themeColor);
        } else{
            themeColor = getColor(R.color.themeColor);
            fillThemeEnabled = false;
        }
        String.format("%X", themeColor);
        // Called before setContentView so the content lays out behind the system bars, and the top
        // bar then receives window insets through its own listener.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_script_full);
        View topBar = findViewById(R.id.topBar);
        MultiCallback cv = new MultiCallback(8);
        ViewCompat.setOnApplyWindowInsetsListener(topBar, cv);
        // A single-thread executor runs queued tasks one at a time in submission order, which
        // onResume relies on when it queues a task on every resume.
        executor = Executors.newSingleThreadExecutor();
        codeView = findViewById(R.id.codeView);
        Typeface SourceHan;
        SourceHan = ResourcesCompat.getFont(this, R.font.source_code_pro_var);
        codeView.setTypeface(SourceHan);
        codeView.setEnableLineNumber(true);
        codeView.setLineNumberTextColor(Color.GRAY);
        codeView.setLineNumberTextSize(50f);
        codeView.setEnableHighlightCurrentLine(true);
        // The highlight color follows the fill flag: black when fill is on, white when it is off.
        codeView.setHighlightCurrentLineColor(fillThemeEnabled ? Color.BLACK : Color.WHITE);
        codeView.setTabLength(4);
        codeView.setEnableAutoIndentation(true);
    
        codeHelper = new nd(29, this, codeView);
        int languageVarStyle = fillThemeEnabled?3:2;
        codeHelper.l(languageType, languageVarStyle);
        // Typing an opening character inserts its partner; both quote kinds map to themselves, so
        // typing a quote inserts a second identical one.
        HashMap<Character, Character> pairCompleteMap = new HashMap<>();
        pairCompleteMap.put('{', '}');
        pairCompleteMap.put('[', ']');
        pairCompleteMap.put('(', ')');
        pairCompleteMap.put('<', '>');
        pairCompleteMap.put('"', '"');
        pairCompleteMap.put('\'', '\'');
        codeView.setPairCompleteMap(pairCompleteMap);
    
        // 启用自动补全
        codeView.enablePairComplete(true);
        codeView.enablePairCompleteCenterCursor(true);
    
        // 自动补全
        ArrayList result = codeHelper.h(languageType);
        CompletionAdapter myAdapter = new CompletionAdapter(this, result);
        codeView.setAdapter(myAdapter);
    
        // 设置代码缩进符号
        codeView.setIndentationStarts(codeHelper.s(languageType));
        codeView.setIndentationEnds(codeHelper.r(languageType));
    
        bottomBar = findViewById(R.id.bottomBar);
        ImageButton saveButton = findViewById(R.id.saveButton);
        Button closeButton = findViewById(R.id.closeButton);
        // With fill on, the close text is white and the save icon uses iconButtonBackground; with
        // fill off, the text takes themeColor and the icon uses fullButtonBackground.
        closeButton.setTextColor(fillThemeEnabled?Color.WHITE:themeColor);
        int saveButtonColor = fillThemeEnabled?R.color.iconButtonBackground:R.color.fullButtonBackground;
        saveButton.setImageTintList(ColorStateList.valueOf(saveButton.getContext().getColor(saveButtonColor)));
    
        saveButton.setOnClickListener(new ActionClickListener(this, 0));
        closeButton.setOnClickListener(new ActionClickListener(this, 1));
    
        NestedScrollView nestedScrollView = findViewById(R.id.funEditerScrollView);
        int color = getColor(fillThemeEnabled?R.color.codeEditorBackground02:R.color.codeEditorBackground);
        nestedScrollView.setBackgroundTintList(ColorStateList.valueOf(color));
        // A one-element array gives the scroll listener a reference to a mutable int that starts
        // at 0, rather than a copy of the value, so the same cell persists across scroll
        // callbacks.
        final int[] previousTranslation = {0};
        nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener(this, previousTranslation));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        // 0x0207: status bars (1), navigation bars (2), caption bar (4) and system overlays (512).
        int types = 0x0207;
        // Reapplied on every resume, not only once in onCreate, so the bars are hidden again each
        // time the activity returns to the foreground.
        new WindowInsetsControllerCompat(window, decorView).hide(types);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A new task is queued on each resume, so repeated resumes queue several tasks that run
        // one after another on the same thread.
        executor.execute(new ActivityTask(this, 0));
    }
}
