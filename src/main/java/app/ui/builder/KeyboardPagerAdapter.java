/*
 * Supplies ViewPager2 pages, one new KeyboardFragment per position. The position is passed as the
 * "keyboardIndex" argument, which the fragment reads in onCreate.
 */
package app.ui.builder;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.veldevio.pythoncal.run.model.InfoModel;

public final class KeyboardPagerAdapter extends FragmentStateAdapter {

    /**
     * Must be set before the pager asks for its count; while it is null the pager has no pages.
     */
    public InfoModel model;

    public KeyboardPagerAdapter(@NonNull FragmentManager fa, @NonNull Lifecycle lifecycle) {
        super(fa, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new KeyboardFragment();
        // 传递索引参数到Fragment
        Bundle args = new Bundle();
        args.putInt("keyboardIndex", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        if (model == null){
            return 0;
        }
        // With keyboard pages the count comes from the model; without them there is one page,
        // which shows the model's flat button list.
        if (model.keyboard.hasKeyboard()) {
            return this.model.keyboard.getCount();
        }else {
            return 1;
        }
    }

}
