package app.callbacks;

import android.util.Log;

/**
 * The subscription is registered in the fragment's disposables, so it is disposed along with them.
 */
public final class ScriptSubscriber implements p5.a_2 {
    public final HistoryListFragment fragment;

    public ScriptSubscriber(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(Throwable e) {
        Log.e("ScriptHistoryFragment", "onComplete: 删除收藏Python数据失败");
    }

    @Override
    public void c(q5.c_2 d) {
        fragment.disposables.a(d);
    }

}
