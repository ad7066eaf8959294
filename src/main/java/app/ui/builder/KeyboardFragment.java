/*
 * Builds one page of keyboard buttons inside a parent fragment. The page index comes from the
 * fragment arguments. The model comes from a parent UiFragment, and the buttons are either that
 * page's list or the model's flat list. For each button it builds a style map, makes the view
 * through the "button" ViewFactory, adds it to the ConstraintLayout and registers its id with the
 * Flow helper. Clicks are reported to a ButtonClickListener, which is either set from outside or
 * taken from the parent fragment.
 */
package app.ui.builder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.StyleConfig;
import com.veldevio.pythoncal.run.view.UiFragment;

import java.util.HashMap;
import java.util.List;

import app.layout.ColorUtils;

public class KeyboardFragment extends Fragment {

    /**
     * Which keyboard page this fragment shows; read from the "keyboardIndex" argument in onCreate.
     */
    public int keyboardIndex; // 用于标识键盘索引
    public List<InfoModel.ButtonConfig> buttons; // 存储键盘按钮数据
    public InfoModel model; // 当前的InfoModel
    /**
     * Cleared in onDetach; a click that comes while it is null is ignored.
     */
    public ButtonClickListener listener; // 按钮点击监听器

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 绑定监听器
        if (listener == null && getParentFragment() instanceof ButtonClickListener) {

            listener = (ButtonClickListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过参数获取键盘索引
        if (getArguments() != null) {
            // Missing arguments or a missing key both fall back to page 0.
            keyboardIndex = getArguments().getInt("keyboardIndex", 0);
        } else {
            keyboardIndex = 0;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载键盘布局：R.layout.fragment_keyboard需要包含ConstraintLayout
        return inflater.inflate(R.layout.fragment_keyboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment pf = getParentFragment();
        if (pf instanceof UiFragment){
            UiFragment uiFragment = (UiFragment) pf;
            InfoModel model = uiFragment.getInfoPyModel();
            this.model = model;

            // With keyboard pages the button list is that page's; otherwise every page uses the
            // model's flat button list.
            if (model.keyboard.hasKeyboard()) {
                this.buttons = model.keyboard.getButtons(keyboardIndex);
            } else {
                this.buttons = model.buttons;
            }
        }
        // 检查数据是否有效
        if (model == null || buttons == null) {
            Log.e("KeyboardFragment", "onViewCreated 数据异常 ");
            return;
        }

        // 代码中查找ConstraintLayout
        ConstraintLayout constraintLayout = view.findViewById(R.id.fragment_container);
        // 查找容器内的Flow控件
        Flow flowHelper= constraintLayout.findViewById(R.id.flowHelper);
        // 先清空之前的引用
        flowHelper.setReferencedIds(new int[]{});
        List<InfoModel.ButtonConfig> buttons1 = this.buttons;

        int[] referencedIds = new int[buttons1.size()];
        int referencedIndex = 0;
        // 遍历创建按钮（核心逻辑）
        for (InfoModel.ButtonConfig button : buttons1) {
            // 从常量中获取对应布局的构建器
            ViewFactory builder = ElementBuilders.builders.get("button");
            View item = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_button, constraintLayout, false);

            if (builder != null) {

                // Four built-in styles: plain keys, a gradient submit key in the theme colour,
                // operator keys with theme-coloured text, and variable keys with their own
                // background.
                StyleConfig keyStyle = new StyleConfig.Builder()
                        .setTextColor(ColorUtils.toColorString(requireContext().getColor(R.color.keyboard_btn_text_color)))
                        .setGradient(false)
                        .setTextSize(22)
                        .build();
                StyleConfig finishStyle = new StyleConfig.Builder()
                        .setTextColor(ColorUtils.toColorString(requireContext().getColor(R.color.keyboard_btn_finish_text_color)))
                        .setTextSize(22)
                        .setGradient(true)
                        .setBackgroundColor(model.theme.themeColor)
                        .build();
                StyleConfig oprStyle = new StyleConfig.Builder()
                        .setTextColor(model.theme.themeColor)
                        .setGradient(false)
                        .setTextSize(22)
                        .build();
                StyleConfig varStyle = new StyleConfig.Builder()
                        .setTextColor(ColorUtils.toColorString(requireContext().getColor(R.color.keyboard_btn_text_color)))
                        .setTextSize(22)
                        .setGradient(false)
                        .setBackgroundColor(ColorUtils.toColorString(requireContext().getColor(R.color.keyboard_btn_bg_var_text_color)))
                        .build();
                // Theme styles go in first and the built-in keys after, so a theme style with id
                // "submit" or "opr" is replaced by the built-in one.
                HashMap<String,StyleConfig> styleMap = new HashMap<>();
                if (model.theme.styles != null) {
                    for (StyleConfig style : model.theme.styles) {
                        styleMap.put(style.id, style);
                    }
                }
                styleMap.put("default",keyStyle);
                styleMap.put("默认",keyStyle);

                styleMap.put("submit",finishStyle);
                styleMap.put("确定",finishStyle);

                styleMap.put("opr",oprStyle);
                styleMap.put("operator",oprStyle);
                styleMap.put("操作符",oprStyle);

                styleMap.put("var",varStyle);
                styleMap.put("variable",varStyle);
                styleMap.put("变量",varStyle);

                // 创建布局然后回填数据
                View btnView = builder.createView(requireContext(), item,button,styleMap);
                int viewId = View.generateViewId();
                // Replaces the id that ButtonElementBuilder already generated; this id is the one
                // the Flow references.
                btnView.setId(viewId);
                referencedIds[referencedIndex] = viewId;
                btnView.setOnClickListener(v -> {
                    // 通知父Fragment按钮被点击
                    if (listener != null) {

                        // The lambda captures this button's configuration, so each view reports
                        // its own config.
                        listener.onButtonClick(button);
                    }
                });
                // 将按钮添加到ConstraintLayout
                constraintLayout.addView(btnView);

                referencedIndex++;
            }
        }
        // 将创建的按钮添加到Flow中
        flowHelper.setReferencedIds(referencedIds);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The next onAttach binds the parent fragment again if it is a ButtonClickListener.
        listener = null; // 解绑监听器
    }
}
