/*
 * Routes several unrelated framework callbacks through one class, where the final kind field fixed
 * at construction picks what each call does. For window insets, kinds 5, 6, 13, 16 and 18 push the
 * view down by setting its top margin to the insets' top and consume the insets. Every other kind
 * pads the view on all four sides and passes the insets on. The p and e methods log under the
 * StrokeManager tag, and the date, save, data and query callbacks do nothing. No state lives
 * between calls except kind, so one instance can serve several views.
 */
package app.transition;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.example.simplecalculate.ui.activity.PromotionActivity;
import com.example.simplecalculate.ui.activity.UpdateHistoryActivity;
import com.example.simplecalculate.ui.handwrite.HandwriteActivity;
import com.veldevio.handwrite.RecognitionActivity;
import com.veldevio.pythoncal.PythonActivity;
import com.veldevio.pythoncal.script.view.ScriptFullActivity;
import com.veldevio.pythoncal.store.model.CalData;

import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.List;

import org.litepal.crud.callback.SaveCallback;

public final class MultiCallback implements OnApplyWindowInsetsListener, SaveCallback, app.listener.DateSelectListener,
        RoomDatabase.QueryCallback {
    /**
     * kinds 0 to 4 match no case in onApplyWindowInsets(), so these shared instances all take its padding branch.
     */
    public static final MultiCallback topMarginInsets = new MultiCallback(0);
    public static final MultiCallback paddingInsets = new MultiCallback(1);
    public static final MultiCallback paddingInsetsAlt = new MultiCallback(2);
    public static final MultiCallback loggingCallback = new MultiCallback(3);
    public static final MultiCallback paddingCallback = new MultiCallback(4);
    // selects the behaviour of the shared callbacks
    public final int kind;

    /**
     * Any int is accepted. A kind with no case in onApplyWindowInsets() takes its padding default,
     * and any kind other than 24 gets the general message in p().
     */
    public MultiCallback(int i) {
        this.kind = i;
    }

    /**
     * Ignores the data; no kind does anything here.
     */
    public void onDataReady(CalData calData) {
    }

    @Override
    public void onDateChanged(Date date) {
    }

    /**
     * Logs the exception at error level under the StrokeManager tag. Kind 24 logs one fixed
     * message and every other kind logs a second one.
     */
    public void p(Exception e) {
        switch (this.kind) {
            case 24:
                Log.e("StrokeManager", "识别模型下载失败", e);
                return;
            default:
                Log.e("StrokeManager", "识别失败", e);
                return;
        }
    }

    /**
     * Kind 7 is the query callback of script_ui.db (LocationUiDatabase). The release build keeps
     * nothing of its body, so a reported query does nothing.
     */
    @Override
    public void onQuery(String sqlQuery, List<? extends Object> bindArgs) {
    }

    /**
     * Ignores the save result for every kind.
     */
    @Override // org.litepal.crud.callback.SaveCallback
    public void onFinish(boolean z) {
    }

    /**
     * Logs a fixed info message under the StrokeManager tag, whatever obj is and whatever the
     * kind.
     */
    public void e(Object obj) {
        Log.i("StrokeManager", "识别模型下载成功");
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Stays 0 below API level 30, so the margin branches then set the top margin to 0 rather
        // than leaving it unchanged.
        int i = 0;
        switch (this.kind) {
            case 5: {
                // Example: on API 30 with an insets top of 63 px, the margin becomes 63; on API 29
                // the insets are never read and the margin becomes 0.
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.getInsets(519).top;
                }
                // The cast needs the view's layout params to be MarginLayoutParams; any other type
                // throws ClassCastException.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                // Setting the params back is what makes the view request a layout with the new
                // margin; changing the field alone would not.
                view.setLayoutParams(marginLayoutParams);
                // Returns WindowInsetsCompat.CONSUMED rather than the incoming insets, unlike the padding branches.
                return WindowInsetsCompat.CONSUMED;
            }
            // Same as kind 5: the top margin follows the top inset and the insets stop here.
            case 6: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.getInsets(519).top;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            case 8: {
                // the value read here is not used
                int defaultMode = ScriptFullActivity.DEFAULT_MODE;
                // setPadding replaces all four existing paddings, so padding set by the layout is
                // lost rather than added to.
                Insets systemInsets = windowInsetsCompat.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                // Passing the insets on unchanged lets child views still receive and apply them.
                return windowInsetsCompat;
            }
            // Kinds 13, 16 and 18 repeat the margin logic of kind 5 exactly.
            case 13: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.getInsets(519).top;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            // Kinds 14, 19, 20 and 22 repeat the padding logic of kind 8 and the default.
            case 14: {
                int defaultFlag = HandwriteActivity.DEFAULT_FLAG;
                Insets systemInsets = windowInsetsCompat.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return windowInsetsCompat;
            }
            case 16: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.getInsets(519).top;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            case 18: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.getInsets(519).top;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            case 19: {
                int unsetValue = PromotionActivity.UNSET_VALUE;
                Insets systemInsets = windowInsetsCompat.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return windowInsetsCompat;
            }
            case 20: {
                int defaultValue = UpdateHistoryActivity.DEFAULT_VALUE;
                Insets systemInsets = windowInsetsCompat.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return windowInsetsCompat;
            }
            case 22: {
                int noAction = RecognitionActivity.NO_ACTION;
                Insets systemInsets = windowInsetsCompat.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return windowInsetsCompat;
            }
            // Reached by kind 7, kind 24 and any other value without a case; it pads exactly like
            // kind 8.
            default: {
                int noTheme = PythonActivity.NO_THEME;
                Insets systemInsets = windowInsetsCompat.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return windowInsetsCompat;
            }
        }
    }
}
