/*
 * Reacts to the forget-password switch on the config screen. When the switch is checked it tints
 * the track with the fragment's theme colour, and it stores the new state in the shared ConfigData
 * in either case. Turning the feature off also brings a toast and a 100 ms vibration. The
 * ConfigData is changed in place and not posted, so config observers are not notified.
 */
package com.example.simplecalculate.ui.account;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.ConfigData;

/**
 * 忘记密码开关状态监听器
 * 功能：处理密码恢复功能开关状态变化，更新开关样式并提供用户反馈
 */
public final class ForgetPwdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ConfigFragment fragment; // 配置界面引用

    /**
     * 构造函数
     * @param fragment 关联的配置界面
     */
    public ForgetPwdSwitchListener(ConfigFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 处理开关状态变化事件
     * @param buttonView 开关视图
     * @param isChecked 开关当前状态 (true=开启, false=关闭)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 获取主题色作为开关激活颜色
        int themeColor = fragment.themeColor;
        // Reads the fragment's switch rather than buttonView. The casts below assume the track is
        // a StateListDrawable whose current item is a GradientDrawable; any other drawable type
        // throws ClassCastException.
        SwitchCompat switchCompat = fragment.forgetPwdSwitch;

        // 如果开关当前被选中，更新开关的背景色
        if (switchCompat.isChecked()) {
            // 获取开关的轨道背景 (StateListDrawable 结构)
            StateListDrawable stateListDrawable = (StateListDrawable) switchCompat.getTrackDrawable();
            // 获取当前状态下的背景项
            GradientDrawable gradientDrawable = (GradientDrawable) stateListDrawable.getCurrent();
            // 应用主题色到开关背景
            gradientDrawable.setColor(themeColor);
        }

        // 更新应用配置：设置忘记密码功能启用状态
        ConfigData accountConfig = fragment.accountViewModel.getConfigLiveData().getValue();
        // Mutates the ConfigData object that getConfigLiveData returns, so later readers see the
        // flag without a post.
        accountConfig.setForgetPwdEnable(isChecked);

        // 如果关闭忘记密码功能，显示提示信息和震动反馈
        if (!isChecked) {
            // 显示提示信息
            Toast.makeText(fragment.requireContext().getApplicationContext(),
                    fragment.requireContext().getString(R.string.tips_forget_pwd),
                    Toast.LENGTH_SHORT).show();

            // 触发震动反馈
            Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // getSystemService may return null, so the vibration is skipped in that case while the
            // toast is still shown.
            if (vibrator != null) {
                vibrator.vibrate(100); // 震动100毫秒作为反馈
            }
        }
    }
}
