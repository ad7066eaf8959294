/*
 * Sets the stored view's top margin to the top inset of insets type 16 and returns CONSUMED. All
 * four branches do the same work, so the action number does not change the result.
 */
package com.example.simplecalculate.ui.account;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.layout.DeviceUiUtils;

/**
 * Window Insets 监听器
 * 功能：处理窗口区域变化，调整视图边距
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {

    public final int action;
    /**
     * The margin goes on this stored view, not on the view the callback is invoked for.
     */
    public final View view; // 需要调整边距的目标视图

    /**
     * 构造函数
     * @param view 需要调整边距的目标视图
     * @param action 监听器类型
     */
    public WindowInsetsListener(View view, int action) {
        this.action = action;
        this.view = view;
    }

    /**
     * Window Insets 变化时的回调方法
     * @param targetView 目标视图
     * @param insets 窗口区域变化信息
     * @return 始终返回 WindowInsetsCompat.CONSUMED 表示事件被消费
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View targetView, WindowInsetsCompat insets) {
        // Each inset change sets the margin again from the new insets, so the latest top value is
        // the one applied.
        switch (action) {
            case 0: {
                // 获取类型 16 对应区域的顶部值并设为视图顶部边距
                int top = insets.getInsets(16).top;
                DeviceUiUtils.setTopMargin(view, top);
                // 返回消费事件，防止 Insets 继续传播
                return WindowInsetsCompat.CONSUMED;
            }
            case 1: {
                int top = insets.getInsets(16).top;
                DeviceUiUtils.setTopMargin(view, top);
                return WindowInsetsCompat.CONSUMED;
            }
            case 2: {
                int top = insets.getInsets(16).top;
                DeviceUiUtils.setTopMargin(view, top);
                return WindowInsetsCompat.CONSUMED;
            }
            default: {
                int top = insets.getInsets(16).top;
                DeviceUiUtils.setTopMargin(view, top);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }
}
