/*
 * Shows a bottom-sheet dialog with help text: onCreate reads a color and two texts from the
 * fragment arguments, and onCreateDialog builds the sheet from them. Instruction text takes
 * priority and is rendered as Markdown with LaTeX through disPlayLaTeX, while the plain
 * description is shown only when no instruction is given. The sheet's height grows with the
 * instruction's length, and from Android 12 the window also gets blur-behind settings.
 */
package com.veldevio.pythoncal.run;

import app.callbacks.ClickHandler;



import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.example.simplecalculate.R;


import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import app.layout.ViewUtils;


import app.background.SheetShowListener;

import app.callbacks.SystemBarsDialog;

import app.blur.ApiCompat;

public class UiHintDialogFragment extends BottomSheetDialogFragment {
    public String description;
    public String instruction;
    public int themeColor;

    /**
     * Builds a new Markwon renderer on every call, so the LaTeX size follows the given TextView's
     * current text size; the rendered result is written straight into that TextView.
     */
    @Keep
    public static void disPlayLaTeX(Context context, TextView textView, String latexText) {
        final Markwon.Builder renderConfig = Markwon.builder(context);

        // The inline parser plugin is needed for the inline formulas that inlinesEnabled turns on.
        renderConfig.usePlugin(MarkwonInlineParserPlugin.create());
        renderConfig.usePlugin(JLatexMathPlugin.create(textView.getTextSize(), latexConfig -> {
            latexConfig.inlinesEnabled(true);
            latexConfig.theme()
                    .blockHorizontalAlignment(0)
                    .padding(new JLatexMathTheme.Padding(8, 8, 8, 8))
                    .textColor(context.getColor(R.color.code_title_color));
        }));
        renderConfig.usePlugin(new AbstractMarkwonPlugin() {
            @Override
            public void configureTheme(MarkwonTheme.Builder config) {
                // These colors and the zero margin apply only to Markdown code spans and blocks,
                // not to LaTeX.
                config.codeBlockMargin(0)
                        .codeBackgroundColor(context.getColor(R.color.setting_text_color))
                        .codeTextColor(context.getColor(2131100572))
                        .codeBlockTextColor(context.getColor(R.color.setting_text_color));
            }
        });
        renderConfig.build().setMarkdown(textView, latexText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // Without arguments the fields keep their Java defaults: both strings stay null and
        // themeColor stays 0.
        if (arguments != null) {
            // Each fallback applies only when its key is absent; for example, a bundle without
            // "dec" yields the built-in description text.
            this.themeColor = arguments.getInt("themeColor", requireContext().getColor(R.color.color_8));
            this.description = arguments.getString("dec", "没有描述内容");
            this.instruction = arguments.getString("inst", "");
            String.format("%X", themeColor);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int theme = R.style.Theme_M3_Dialog;
        final FragmentActivity activity = this.getActivity();
        // With no attached activity the default dialog is returned, without the custom layout or
        // any of the settings below.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        final SystemBarsDialog dialog = new SystemBarsDialog(theme, 1, requireContext());
        final View inflatedView = LayoutInflater.from(this.requireContext()).inflate(R.layout.bottom_sheet_showcase_v2, null);
        dialog.setContentView(inflatedView);
        dialog.setOnShowListener(new SheetShowListener(this, 2));
        final Button btnClose = inflatedView.findViewById(R.id.btn_close);
        btnClose.setTextColor(this.themeColor);
        btnClose.setOnClickListener(new ClickHandler(1, dialog));
        final TextView tvContent = inflatedView.findViewById(R.id.tv_content);
        // Instruction wins when both texts are set; if both are null or empty, the content view
        // keeps its inflated text.
        if (!TextUtils.isEmpty(instruction)) {
            disPlayLaTeX(this.requireContext(), tvContent, instruction);
        } else if (!TextUtils.isEmpty(description)) {
            tvContent.setText(description);
        }
        ViewGroup.LayoutParams layoutParams = inflatedView.getLayoutParams();
        layoutParams.width = this.requireContext().getResources().getDisplayMetrics().widthPixels;
        float scale;
        // A null instruction counts as length 0, so it falls into the smallest band.
        final int instructionLength = instruction == null ? 0 : instruction.length();
        // Picks the share of screen height from the instruction length only: 350 characters gives
        // 0.6, so a 2400-pixel-tall display gets a 1440-pixel sheet, while a long description
        // alone still gets 0.45.
        if (instructionLength < 200) {
            scale = 0.45f;
        } else if (instructionLength < 500) {
            scale = 0.6f;
        } else if (instructionLength < 800) {
            scale = 0.8f;
        } else {
            scale = 0.95f;
        }
        layoutParams.height = (int) (this.requireContext().getResources().getDisplayMetrics().heightPixels * scale);
        inflatedView.setLayoutParams(layoutParams);
        // The drawable background is set only on large screens or below Android 12; other devices
        // keep the layout's own background.
        if (ViewUtils.isLargeScreen(requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            inflatedView.setBackground(requireContext().getDrawable(R.drawable.persistent_sheet_surface));
        }
        dialog.setCanceledOnTouchOutside(true);
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.Animation_M3_Dialog_AlphaFade);
            // The blur-related flags are applied only from Android 12 (API 31), where window blur
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ApiCompat.clearWindowBlur(dialogWindow);
                // The attributes are edited and then passed back to setAttributes, which is what
                // makes the window apply the changed flags.
                final WindowManager.LayoutParams windowAttributes = dialogWindow.getAttributes();
                windowAttributes.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                ApiCompat.clearBlurBehind(windowAttributes);
                dialogWindow.setAttributes(windowAttributes);
            }
        }
        return dialog;
    }
}
