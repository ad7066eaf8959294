/*
 * Shows a script in a bottom sheet that fills the screen width, with editable title and
 * description fields and a read-only code view. onCreateDialog reads the ScriptData from the
 * arguments and sets up the CodeView's font, line numbers, pair completion, completion adapter and
 * indentation. The cancel button is wired to DismissClickListener, and the confirm button to
 * DialogActionListener kind 0, which writes the edited fields back into script and notifies
 * callback. SheetShowListener kind 0 opens the sheet fully expanded. The lifecycle overrides drop
 * view references and the callback, and each resume queues a task on a single background thread.
 */
package app.background;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.editor.CompletionAdapter;
import app.layout.ViewUtils;
import androidx.core.content.res.ResourcesCompat;
import app.callbacks.ScriptSelectionListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.amrdeveloper.codeview.CodeView;
import com.example.simplecalculate.R;
import com.veldevio.pythoncal.data.ScriptData;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScriptEditDialog extends BottomSheetDialogFragment {


    public CodeView codeView;
    /**
     * May be null, and the confirm listener checks for that. onDetach clears it.
     */
    public ScriptSelectionListener callback;
    /**
     * Filled from the arguments in onCreateDialog and changed in place by the confirm listener.
     */
    public ScriptData script;
    public nd codeHelper;

    /**
     * Passed, together with variant, to the code helper; language alone also picks the completion
     * hints and the indentation characters.
     */
    public final int language = 2;
    public final int variant = 2;
    /**
     * A single thread, so tasks queued by onResume run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ScriptEditDialog() {
        super();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog( Bundle savedInstanceState) {
        // Without an activity, the plain dialog from super is returned and none of the views below
        // are set up.
        if (this.getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            BottomSheetDialog dialog = new BottomSheetDialog(this.requireContext(), R.style.TransparentAllowScreen);
            View view = LayoutInflater.from(this.requireContext()).inflate(R.layout.script_dialog_view, null);
            dialog.setContentView(view);

            //当对话框弹出时的监听器
            dialog.setOnShowListener(new SheetShowListener(this, 0));

            var args = getArguments();
            if (args != null) {

                // From API 33 the class-checked lookup is used, and older versions use the untyped
                // overload. The arguments must hold a ScriptData under "ScriptData", because
                // script is dereferenced unconditionally further down.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    script = (ScriptData) BundleCompat.getScriptData(args);
                } else {
                    //否则如果 Android 版本低于 Tiramisu, 则使用旧的方法获取 Parcelable 对象。
                    script = (ScriptData) args.getParcelable("ScriptData");
                }

                // 获取背景色
                args.getInt("themeColor", requireContext().getColor(R.color.back_color));
                new Gson().toJson(script);

            }

            Button cancel = view.findViewById(R.id.close);
            Button addWordLine = view.findViewById(R.id.confirm_button);

            EditText titleText = view.findViewById(R.id.title_input);
            EditText descText = view.findViewById(R.id.dec_input);
            codeView = view.findViewById(R.id.code_content);

            Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.fira_code_regular);
            codeView.setTypeface(typeface);
            codeView.setEnableLineNumber(true);
            codeView.setLineNumberTextColor(Color.GRAY);
            // Sets the line-number text size to 50.
            codeView.setLineNumberTextSize(50f);
            codeView.setEnableHighlightCurrentLine(true);
            codeView.setHighlightCurrentLineColor(Color.WHITE);
            codeView.setTabLength(4);
            codeView.setEnableAutoIndentation(true);

            // 设置代码自动完成相关
            codeHelper = new nd(29, requireContext(), codeView);
            codeHelper.l(language, variant);
            // Typing an opening character inserts its partner, and with centring enabled the
            // cursor lands between the two. Quote characters pair with themselves.
            Map<Character, Character> pairCompleteMap = new HashMap<>();
            pairCompleteMap.put('{', '}');
            pairCompleteMap.put('[', ']');
            pairCompleteMap.put('(', ')');
            pairCompleteMap.put('<', '>');
            pairCompleteMap.put('"', '"');
            pairCompleteMap.put('\'', '\'');
            codeView.setPairCompleteMap(pairCompleteMap);
            codeView.enablePairComplete(true);
            codeView.enablePairCompleteCenterCursor(true);

            var hintList =
                    codeHelper.h(language);
            // Completion suggestions come from the hint list the code helper returns for this
            // language.
            var adapter = new CompletionAdapter(requireContext(), hintList);
            codeView.setAdapter(adapter);
            codeView.setIndentationStarts(nd.s(language));
            codeView.setIndentationEnds(nd.r(language));

            // A missing title is replaced by the placeholder "标题", the same one used in the code
            // header below.
            titleText.setText(script.getTitle() == null ? "标题" : script.getTitle());
            titleText.setFocusable(true);
            titleText.setFocusableInTouchMode(true);
            titleText.requestFocus();
            // The keyboard stays up with the title field focused as soon as the sheet opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            descText.setText(script.getDec() == null ? "" : script.getDec());


            String title = script.getTitle();
            String codeContent = script.getCode(requireContext());

            // The code view starts with a header line built from the title, so a title of "Sum"
            // shows "#Sum" on the first line. The header is set only once, so later edits to the
            // title field do not change it.
            codeView.setText("#" + (title == null ? "标题" : title) + "\n" + codeContent);
            // With no key listener, no cursor and no focus, the code can be viewed but not edited.
            codeView.setKeyListener(null); // 防止用户输入键盘
            codeView.setCursorVisible(false);
            codeView.setFocusable(false);
            codeView.setFocusableInTouchMode(false);

            // 重写对应的用户事件
            cancel.setOnClickListener(new DismissClickListener(dialog, 0));
            // The title field goes in as view and the description field as data, which is the
            // order kind 0 reads them in.
            addWordLine.setOnClickListener(new DialogActionListener(this, titleText, descText, dialog, 0));

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The sheet is as wide as the display and 93% as tall, so a 2400-pixel-tall screen
            // gives a height of 2232.
            layoutParams.width = requireContext().getResources().getDisplayMetrics().widthPixels;

            // 高度限制!
            double scale = 0.93;
            layoutParams.height = (int) (requireContext().getResources().getDisplayMetrics().heightPixels * scale);
            view.setLayoutParams(layoutParams);

            // 判断系统主题并设置背景图片
            if (ViewUtils.isNightMode(requireContext()) || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                view.setBackground(requireContext().getDrawable(R.drawable.check_list_top_back_night));
            }

            // Touching outside the sheet does not close it, so it closes only through its buttons
            // or back.
            dialog.setCanceledOnTouchOutside(false);

            int windowAnimations = R.style.DialogBounceAnimation;
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(windowAnimations);
            }

            return dialog;
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view and the helper so the destroyed view is not kept alive, which means
        // neither may be used after this point.
        codeView = null;
        codeHelper = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the listener keeps a detached dialog from reporting to its former host.
        callback = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
       // Every resume queues a new task with kind 0, so resuming several times runs several tasks
       // one after another.
       var task = new TaskRunnable(0, this);
        executor.execute(task);

    }
}
