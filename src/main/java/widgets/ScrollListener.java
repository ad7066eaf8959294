/*
 * Passes RecyclerView scroll events to the screen that owns the list, with one int mode per screen
 * and the same target object serving both callbacks. onScrolled adds the vertical delta to a
 * counter on the target and tells it whether that counter is still below a threshold.
 * onScrollStateChanged does one of two jobs. It either hides a bottom or empty view once the list
 * settles at its top, or it records the first visible row's pixel top and adapter position so the
 * list can be restored. Some modes keep that position in plain fields and others in a ViewModel.
 */
package widgets;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.ui.account.AccountFragment;
import com.example.simplecalculate.ui.account.AccountListFragment;
import com.example.simplecalculate.ui.account.IntPair;
import com.example.simplecalculate.ui.account.PairViewModel;
import com.example.simplecalculate.ui.account.TransactionListFragment;
import com.example.simplecalculate.ui.account.YearFilterFragment;
import com.example.simplecalculate.ui.financial.MoreFunListFragment;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.example.simplecalculate.ui.home.HomeMenuFragment;
import com.veldevio.pythoncal.run.view.ManagePagerFragment;


/**
 * One listener that serves many screens. Mode selects both the behaviour and the type that target
 * is cast to, so a target of the wrong type throws ClassCastException on the first callback. Modes
 * without a case do nothing; fast scrollers and page indicators track scrolling themselves.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    /**
     * The expected type depends on mode. Most modes expect a fragment, but mode 3 expects a View.
     */
    public final Object target;
    public ScrollListener(int mode, Object target){
        super();
        this.mode = mode;
        this.target = target;
    }
    private void ignoreScroll(RecyclerView recyclerView,int state){
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode){
            case 8->{
                HomeMenuFragment fragment = (HomeMenuFragment) target;
                // dy is positive when scrolling down, so scrollOffset is a running total. With
                // maxScroll 300, offsets 0, 120 and 310 pass true, true and then false.
                fragment.scrollOffset += dy;
                final boolean hasScrolledPast = fragment.scrollOffset < fragment.maxScroll;
                fragment.updateTheme(hasScrolledPast);
            }
            case 9 -> {
                ManagePagerFragment fragment = (ManagePagerFragment) target;
                // Keeps the same running sum as mode 8. updateBackground gets true while progress
                // stays below maxProgress.
                fragment.progress += dy;
                final boolean hasScrolledPast = fragment.progress < fragment.maxProgress;
                fragment.updateBackground(hasScrolledPast);
            }
            default -> {}
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // This runs only when the scroll state changes, not for every pixel. Saved positions
        // therefore reflect the list at its last transition.
        switch (mode){
            case 0->{
                MoreFunListFragment fragment = (MoreFunListFragment) target;
                // The view is hidden only when scrolling has stopped and the list cannot scroll
                // further up, which means it rests at the top. Any other state change, such as
                // starting a drag, shows it again if it was GONE. A view that is INVISIBLE is
                // changed by neither branch.
                if (state == RecyclerView.SCROLL_STATE_IDLE&&!recyclerView.canScrollVertically(-1)&&fragment.bottomView.getVisibility()==View.VISIBLE) {
                    fragment.bottomView.setVisibility(View.GONE);
                } else if (fragment.bottomView.getVisibility()==View.GONE) fragment.bottomView.setVisibility(View.VISIBLE);
            }
            case 2->{
                FavoriteHistoryFragment fragment = (FavoriteHistoryFragment) target;
                // Mode 2 applies the same top-of-list rule to the fragment's emptyView.
                if (state == RecyclerView.SCROLL_STATE_IDLE&&!recyclerView.canScrollVertically(-1)&&fragment.emptyView.getVisibility()==View.VISIBLE) {
                    fragment.emptyView.setVisibility(View.GONE);
                } else if (fragment.emptyView.getVisibility()==View.GONE) fragment.emptyView.setVisibility(View.VISIBLE);
            }
            case 3->{
                // Mode 3 receives the view itself as target instead of a fragment.
                View bottomView = (View) target;
                if (state == RecyclerView.SCROLL_STATE_IDLE&&!recyclerView.canScrollVertically(-1)&&bottomView.getVisibility()==View.VISIBLE) {
                    bottomView.setVisibility(View.GONE);
                } else if (bottomView.getVisibility()==View.GONE) bottomView.setVisibility(View.VISIBLE);
            }
            case 4->{
                // With no layout manager there is no child to read, so the callback returns early.
                // A manager that is not a LinearLayoutManager would fail the cast below.
                if (recyclerView.getLayoutManager() == null)return;
                // 获取当前可见的第一个位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Child 0 is the topmost attached view and may be partly scrolled off. Its getTop
                // is then negative, for example -40 for a row 40 px above the edge.
                View topView = layoutManager.getChildAt(0);
                if (topView != null) {
                    AccountListFragment fragment = (AccountListFragment) target;
                    // Mode 4 stores the pixel top in savedPosition and the adapter position in
                    // savedOffset.
                    fragment.savedPosition = topView.getTop();
                    fragment.savedOffset = layoutManager.getPosition(topView);
                }
            }
            case 5->{
                if (recyclerView.getLayoutManager() == null)return;
                // 获取当前可见的第一个位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View topView = layoutManager.getChildAt(0);
                if (topView != null) {
                    // 保存当前位置到 ViewModel
                    AccountFragment fragment = (AccountFragment) target;
                    PairViewModel pairViewModel = fragment.pairViewModel;
                    // The IntPair holds the pixel top first and the adapter position second.
                    pairViewModel.getPairA().setValue(new IntPair(topView.getTop(), layoutManager.getPosition(topView)));
                }
            }
            case 6 ->{
                if (recyclerView.getLayoutManager() == null)return;
                // 获取当前可见的第一个位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View topView = layoutManager.getChildAt(0);
                if (topView != null) {
                    TransactionListFragment fragment = (TransactionListFragment) target;
                    // Mode 6 stores the pixel top in savedOffset and the adapter position in
                    // savedPosition.
                    fragment.savedOffset = topView.getTop();
                    fragment.savedPosition = layoutManager.getPosition(topView);
                }
            }
            case 7->{
                YearFilterFragment fragment = (YearFilterFragment) target;
                // Mode 7 reads the layout manager from the fragment's own recyclerView field, not
                // from the recyclerView passed in. It can therefore record a different list from
                // the one whose state changed.
                if (fragment.recyclerView.getLayoutManager() == null)return;
                // 获取当前可见的第一个位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
                View topView = layoutManager.getChildAt(0);
                if (topView != null) {
                    // 保存当前位置到 ViewModel
                    PairViewModel pairViewModel = fragment.yearViewModel;
                    // Uses the same IntPair order as mode 5, pixel top then adapter position, but
                    // writes to the fragment's yearViewModel.
                    pairViewModel.getPairA().setValue(new IntPair(topView.getTop(), layoutManager.getPosition(topView)));
                }
            }
            default -> {}
        }
    }

}
