/*
 * Copies one edge of the insets reported for type mask 16 onto the margin of a single view, then
 * consumes the insets. The mode given at construction picks the edge. The listed bottom modes set
 * the bottom margin, and four of those branches log the bottom height first. Every other mode,
 * including any unlisted value through default, sets the top margin.
 */
package widgets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import app.layout.DeviceUiUtils;

import com.example.simplecalculate.ui.activity.AboutActivity;
import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.activity.UpdateHistoryActivity;

import app.logging.Logger2;

public final class InsetsApplier implements OnApplyWindowInsetsListener {
    /**
     * Picks which edge is copied and whether it is logged. It is fixed for the life of the
     * listener.
     */
    public final int mode;
    /**
     * The view whose margin changes. It can differ from the view v that the insets are dispatched
     * to.
     */
    public final View view;
    public InsetsApplier(View view, int mode){
        this.mode = mode;
        this.view = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Cases 3, 4/8, 9 and 11 act like the bottom-margin group but log the bottom inset first.
        // Cases 17 to 28 outside the bottom list, and default, all end in setTopMargin.
        switch (mode){
            case 0 ->DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            case 1,2,5,6,7,10,12,13,14,15,16,19,26 -> DeviceUiUtils.setBottomMargin(view, insets.getInsets(16).bottom);
            case 3 -> {
                Logger2.logger.log("执行Density 加载底部高度：%s", insets.getInsets(16).bottom);
                DeviceUiUtils.setBottomMargin(view, insets.getInsets(16).bottom);
            }
            case 4, 8 -> {
                Logger2.logger.log("执行power 加载底部高度：%s", insets.getInsets(16).bottom);
                DeviceUiUtils.setBottomMargin(view, insets.getInsets(16).bottom);
            }
            case 9 -> {
                Logger2.logger.log("执行Pressure 加载底部高度：%s", insets.getInsets(16).bottom);
                DeviceUiUtils.setBottomMargin(view, insets.getInsets(16).bottom);
            }
            case 11 -> {
                Logger2.logger.log("执行Resistance 加载底部高度：%s", insets.getInsets(16).bottom);
                DeviceUiUtils.setBottomMargin(view, insets.getInsets(16).bottom);
            }
            case 17,18,25, 27,28 -> DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            case 20 -> DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            case 21 -> {
                int  DEFAULT_FLAG= AboutActivity.DEFAULT_FLAG;
                DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            }
            case 22 -> {
                int  DEFAULT_FLAG= ConvertActivity.DEFAULT_FLAG;
                DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            }
            case 23 -> {
                int  DEFAULT_VALUE= UpdateHistoryActivity.DEFAULT_VALUE;
                DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            }
            case 24 -> {
                DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
            }
            default -> DeviceUiUtils.setTopMargin(view, insets.getInsets(16).top);
        }
        // Returning CONSUMED means child views receive consumed insets, so they do not apply the
        // same edge a second time.
        return WindowInsetsCompat.CONSUMED;
    }
}
