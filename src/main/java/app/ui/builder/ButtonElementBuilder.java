/*
 * Turns a button configuration into a styled Button inside an inflated row: it sets the text,
 * gives the button a fresh view id and zero-size constraint layout params, then applies text
 * colour, size and background from the style map entry named by the config's styleId. Backgrounds
 * are StateListDrawables with a pressed and a not-pressed state. They are built either as a flat
 * recoloured shape or as a three-stop diagonal gradient.
 */
package app.ui.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.StyleConfig;

import java.util.HashMap;

import app.layout.ColorUtils;
import androidx.appcompat.content.res.AppCompatResources;

public final class ButtonElementBuilder implements ViewFactory {

    @Override
    public View createView(Context context, View item, Object data, HashMap<String, StyleConfig> styleMap) {
        InfoModel.ButtonConfig buttonConfig = (InfoModel.ButtonConfig) data;
        Button button = item.findViewById(R.id.button);

        button.setText(buttonConfig.text);
        // A generated id keeps buttons inflated from the same layout from sharing R.id.button.
        button.setId(View.generateViewId());
        // Width and height of 0 mean match-constraints in ConstraintLayout, so the button's size
        // comes from its constraints rather than its content.
        button.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));


        // 应用样式
        StyleConfig style = styleMap.get(buttonConfig.styleId);
        if (style != null) {
            // 字体颜色
            button.setTextColor(ColorUtils.parseColor(0xFFED8233, style.textColor));
            // 字体大小
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            // 背景颜色
            if (!TextUtils.isEmpty(style.background)) {
                setButtonBackground(context, button, style.gradient,ColorUtils.parseColor(0xFFED8233, style.background));
            }
        }
        return button;
    }

    /**
     * 设置按钮背景颜色，带按下效果
     */
    public static void setButtonBackground(Context context, @NonNull Button button, boolean gradient, int baseColor) {
        // The gradient flag chooses between the two background builders; both use btn_bg_normal
        // when pressed and btn_bg_round otherwise.
        if (gradient) {
            setGradientBackground(context,button, baseColor);
        } else {
            setStateBackground(context,button, baseColor);
        }
    }


    /**
     * 设置单色背景，带按下效果
     */
    private static void setStateBackground(Context context,@NonNull View view, int baseColor) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable pressedDrawable = AppCompatResources.getDrawable(context, R.drawable.btn_bg_normal);
        Drawable normalDrawable = AppCompatResources.getDrawable(context, R.drawable.btn_bg_round);
        if (normalDrawable != null) {
            // mutate() gives this drawable its own state, so recolouring it does not change other
            // users of the same resource; the cast expects the resource to be a shape drawable.
            normalDrawable = normalDrawable.mutate();
            ((GradientDrawable) normalDrawable).setColor(baseColor);
        }
        // StateListDrawable picks the first matching state, so the pressed entry goes first; the
        // negated attribute on the next line matches any not-pressed state.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        view.setBackground(stateDrawable);
    }

    /**
     * 设置渐变背景，带按下效果
     */
    private static void setGradientBackground(Context context,@NonNull View view, int baseColor) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable pressedDrawable = AppCompatResources.getDrawable(context, R.drawable.btn_bg_normal);
        Drawable normalDrawable = AppCompatResources.getDrawable(context, R.drawable.btn_bg_round);


        // If either resource fails to load, no background is set at all.
        if (pressedDrawable != null && normalDrawable != null) {
            Drawable pressedGradient
                    = pressedDrawable.mutate();
            Drawable normalGradient
                    = normalDrawable.mutate();

            // When the normal drawable is not a shape, both resource drawables are used unchanged.
            if (normalGradient instanceof GradientDrawable) {
                GradientDrawable gradientBg = (GradientDrawable) normalGradient;

                // 获取原本的圆角半径
                float radius = gradientBg.getCornerRadius();

                // 正常状态下的渐变背景
                // 计算加深20%的颜色
                int darkerColor = Color.argb(
                        0xff,
                        (int) (Color.red(baseColor) * 0.8f),
                        (int) (Color.green(baseColor) * 0.8f),
                        (int) (Color.blue(baseColor) * 0.8f)
                );
                int startColor = ColorUtils.setAlpha(baseColor, 0xff); // 起始颜色（可加透明度）
                int endColor = baseColor ; // 中间颜色
                // 创建渐变
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR, // 渐变方向：从左上到右下
                        new int[]{startColor, endColor, darkerColor}
                );
                gradientDrawable.setCornerRadius(radius); // 可设置圆角
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // The built gradient replaces the resource drawable for the not-pressed state.
                normalGradient =  gradientDrawable;

                // 2. 按下状态的 shape
                ((GradientDrawable) pressedGradient).setColor(baseColor); // 按下状态实心颜色
            }

            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
            stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalGradient);
            view.setBackground(stateDrawable);
        }
    }



}
