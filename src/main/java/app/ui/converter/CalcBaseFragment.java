/*
 * Base for the converter screens: it implements click and long-click listening with empty
 * defaults, resolves a theme color through AppUtils with a fallback, and attaches a BlurView to a
 * root view.
 */
package app.ui.converter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import eightbitlab.com.blurview.BlurView;

import app.layout.AppUtils;

public class CalcBaseFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener {

    public int themeKey;
    public int themeVariant;
    public int themeColor;

    /**
     * Returning false leaves a long press unconsumed, so a subclass must override this to handle
     * one.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the theme keys and sets themeColor from AppUtils.resolveColor, falling back to
     * color_blue_purple when the resolved color is 0. It calls requireContext, so the fragment
     * must be attached.
     */
    public void loadConfig(){
        themeKey = CalculateConstants.themeType;
        themeVariant = CalculateConstants.customColor;
        int derivedColor = AppUtils.resolveColor(themeKey, themeVariant, requireContext());
        if(derivedColor == 0){//如果取色结果为0则设置为默认颜色
            themeColor = requireContext().getColor(R.color.color_blue_purple);
        }else{
            themeColor = AppUtils.resolveColor(themeKey, themeVariant, requireContext());
        }
    }

    /**
     * Blur is skipped when either view is null. API 31 and higher use RenderEffectBlur, older ones
     * RenderScriptBlur. rootView must be a ViewGroup, or the cast throws.
     */
    public void applyBlur(BlurView blurView, View rootView){
        ViewGroup group = (ViewGroup) rootView;
        if(group == null || blurView == null) return;
        if (Build.VERSION.SDK_INT  >= 31) {
            blurView.setupWith(group, new RenderEffectBlur());
        }else {
            blurView.setupWith(group, new RenderScriptBlur(requireContext()));
        }
    }
}
