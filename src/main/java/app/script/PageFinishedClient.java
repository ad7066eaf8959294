/*
 * Hides a loading view once a WebView finishes a page. The mode set at construction picks the cast
 * in onPageFinished: 0 hides the stored view as a TextView, and any other value hides the gifImg
 * of the stored WebActivity.
 */
package app.script;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.simplecalculate.ui.activity.WebActivity;

public final class PageFinishedClient extends WebViewClient {

    public final int mode;
    public final KeyEvent.Callback view;

    /**
     * 处理不同场景下的 WebView
     *
     * @param mode 0 页面加载完成后隐藏传入的 TextView，其他 隐藏 WebActivity 的 imageView
     */
    public PageFinishedClient(KeyEvent.Callback view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Pairing a mode with the wrong view type throws ClassCastException, but only when a page
        // finishes, not at construction.
        switch (mode) {
            default:
                super.onPageFinished(view, url);
                ((WebActivity) this.view).gifImg.setVisibility(View.GONE);
                break;
            case 0:
                super.onPageFinished(view, url);
                ((TextView) this.view).setVisibility(View.GONE);
                break;
        }
    }
}
