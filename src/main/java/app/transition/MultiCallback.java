package app.transition;

import Q.x0_2;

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

/**
 * A single class serves as the inset, save, log and download callbacks. kind picks the branch in
 * each method.
 */
public final class MultiCallback implements Q.u_2, SaveCallback, app.listener.DateSelectListener, d4.w_2, B3.f_2, B3.e_2,
        RoomDatabase.QueryCallback {
    /**
     * kinds 0 to 4 match no case in l(), so these shared instances all take its padding branch.
     */
    public static final MultiCallback topMarginInsets = new MultiCallback(0);
    public static final MultiCallback paddingInsets = new MultiCallback(1);
    public static final MultiCallback paddingInsetsAlt = new MultiCallback(2);
    public static final MultiCallback loggingCallback = new MultiCallback(3);
    public static final MultiCallback paddingCallback = new MultiCallback(4);
    // selects the behaviour of the shared callbacks
    public final int kind;

    public MultiCallback(int i) {
        this.kind = i;
    }

    public void onDataReady(CalData calData) {
    }

    @Override
    public void onDateChanged(Date date) {
    }

    @Override
    public void p(Exception e) {
        // Only kind 24 logs the download-failure message. Every other kind logs the other message.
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
    public void onQuery(String sqlQuery, List<Object> bindArgs) {
    }

    @Override // org.litepal.crud.callback.SaveCallback
    public void onFinish(boolean z) {
    }

    @Override
    public void e(Object obj) {
        Log.i("StrokeManager", "识别模型下载成功");
    }

    @Override
    public x0_2 l(View view, x0_2 windowInsetsCompat) {
        int i = 0;
        switch (this.kind) {
            // The top margin comes from the inset's top edge on API 30 and above. Below that it is
            // forced to 0, which replaces any margin set in the layout. Example: a top value of 63
            // gives topMargin 63. The layout params must be MarginLayoutParams, or the cast
            // throws.
            case 5: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.a.f(519).b;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                // Returns x0_2.b rather than the incoming insets, unlike the padding branches.
                return x0_2.b;
            }
            case 6: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.a.f(519).b;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return x0_2.b;
            }
            case 8: {
                // the value read here is not used
                int defaultMode = ScriptFullActivity.DEFAULT_MODE;
                I.c_2 systemInsets = windowInsetsCompat.a.f(519);
                // The insets replace all four existing paddings. Example: left 0, top 63, right 0,
                // bottom 42 gives padding (0, 63, 0, 42), and any padding set in XML is lost.
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                // The incoming insets are returned unchanged, so children still receive them.
                return windowInsetsCompat;
            }
            case 13: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.a.f(519).b;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return x0_2.b;
            }
            case 14: {
                int defaultFlag = HandwriteActivity.DEFAULT_FLAG;
                I.c_2 systemInsets = windowInsetsCompat.a.f(519);
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                return windowInsetsCompat;
            }
            case 16: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.a.f(519).b;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return x0_2.b;
            }
            case 18: {
                if (Build.VERSION.SDK_INT >= 30) {
                    i = windowInsetsCompat.a.f(519).b;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = i;
                view.setLayoutParams(marginLayoutParams);
                return x0_2.b;
            }
            case 19: {
                int unsetValue = PromotionActivity.UNSET_VALUE;
                I.c_2 systemInsets = windowInsetsCompat.a.f(519);
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                return windowInsetsCompat;
            }
            case 20: {
                int defaultValue = UpdateHistoryActivity.DEFAULT_VALUE;
                I.c_2 systemInsets = windowInsetsCompat.a.f(519);
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                return windowInsetsCompat;
            }
            case 22: {
                int noAction = RecognitionActivity.NO_ACTION;
                I.c_2 systemInsets = windowInsetsCompat.a.f(519);
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                return windowInsetsCompat;
            }
            // kinds 0 to 4 and all other unlisted kinds apply the same padding as the cases above.
            default: {
                int noTheme = PythonActivity.NO_THEME;
                I.c_2 systemInsets = windowInsetsCompat.a.f(519);
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d);
                return windowInsetsCompat;
            }
        }
    }
}
