/*
 * Shows the menu items in a RecyclerView whose layout manager and adapter are rebuilt on every
 * resume from freshly loaded data. onCreate copies the saved mode from the static field into
 * linearLayout. onResume picks a LinearLayoutManager or a four-column GridLayoutManager from that
 * field. onPause writes it back. switchLayoutMode changes the manager on the existing adapter and
 * keeps the first visible item in view. An ItemTouchHelper built around each new adapter handles
 * drags, and the previous helper is detached first.
 */
package com.example.simplecalculate.ui.financial;

import app.layout.AppUtils;
import app.ui.holder.CardViewHolder;

import androidx.core.view.ViewCompat;

import app.ui.common.FragmentClickListener;
import widgets.InsetsApplier;
import widgets.ItemTouchCallback;
import app.menu.fun.MenuFunAdapter;
import widgets.ScrollListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.setting.EditMenuOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu list shown either as a four-column grid or as a single column, with drag reordering. The
 * chosen mode lives in linearLayout and is carried across instances through
 * CalculateConstants.moreFunLayoutMode.
 */
public class MoreFunListFragment extends Fragment {

	public MenuFunAdapter adapter;
	public RecyclerView recyclerView;
	public Toolbar toolbar;
	public boolean linearLayout;
	public int themeStyle, themeColor;
	public int scrollPosition;
	public List menuItems  = new ArrayList<>() ;
	public View bottomView;
	private ItemTouchHelper touchHelper;

	/**
	 * Passes the destination id as text under the "fragmentId" extra, so 42 arrives as the String
	 * "42", not as an int.
	 */
	public final void startFinancialActivity(int fragmentId) {
		Intent intent = new Intent(requireContext(), FinancialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("fragmentId", String.valueOf(fragmentId));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more_fun_list, container, false);
		View appbar = view.findViewById(R.id.appbar);
		// Insets are listened for on the window's root view rather than on this fragment's view,
		// and InsetsApplier is given the app bar to adjust.
		View v = requireActivity().getWindow().getDecorView().getRootView();
		ViewCompat.setOnApplyWindowInsetsListener(v, new InsetsApplier(appbar, 0));

		recyclerView=view.findViewById(R.id.recyclerView);
		toolbar=view.findViewById(R.id.toolbar);
		((MoreMenuListActivity) requireActivity()).setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new FragmentClickListener(this, 0));
		toolbar.setTitle("");
		ImageButton modeButton=view.findViewById(R.id.modeSelect);
		bottomView=view.findViewById(R.id.bottomV);
		modeButton.setOnClickListener(new FragmentClickListener(this, 1));
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// View-bound fields are dropped with the view, but touchHelper is kept so the next
		// onResume can detach it before attaching a new one.
		recyclerView = null;
		adapter = null;
		bottomView = null;
		toolbar = null;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Saved on pause so that a newly created instance reads the same mode in onCreate.
		CalculateConstants.moreFunLayoutMode = linearLayout;
	}

	@Override
	public final void onResume() {
		super.onResume();
		Context context = requireContext();
		// Items are reloaded on every resume, and a new adapter is built around them, so the list
		// shows the data returned at this moment rather than the previous adapter's contents.
		menuItems = EditMenuOrderFragment.loadMenuData(
				CalculateConstants.refreshShuffleTable(), context
		);

		adapter = new MenuFunAdapter();
		adapter.items = menuItems;
		if (linearLayout) {
			adapter.linearMode = true;
			recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		} else {
			adapter.linearMode = false;
			recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
		}

		// attachToRecyclerView(null) detaches the helper built for the previous adapter, so only
		// one helper is attached at a time.
		if (touchHelper != null) {
			touchHelper.attachToRecyclerView(null);
		}
		ItemTouchHelper helper = new ItemTouchHelper(
				new ItemTouchCallback(adapter,0)
		);
		helper.attachToRecyclerView(recyclerView);
		touchHelper = helper;
		recyclerView.setAdapter(adapter);

		adapter.listener = new CardViewHolder(22,this);
		recyclerView.addOnScrollListener(new ScrollListener(0,this));
	}

	/**
	 * Records the first visible position before replacing the manager, then scrolls back to it. If
	 * the manager already matches, scrollPosition keeps its earlier value.
	 */
	public final void switchLayoutMode(boolean linear) {
		if (linear) {
			adapter.linearMode = true;
			if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
				GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
				scrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
				recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
			}
		} else {
			adapter.linearMode = false;
			// GridLayoutManager extends LinearLayoutManager, so this test also passes when a grid
			// is already installed, and a new grid manager replaces it.
			if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
				recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
			}
		}
		// Setting the adapter again makes every holder bind anew under the changed linearMode.
		recyclerView.setAdapter(adapter);
		recyclerView.scrollToPosition(scrollPosition);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeStyle = CalculateConstants.themeType;
		themeColor = CalculateConstants.customColor;
		int colorA = AppUtils.resolveColor(themeStyle, themeColor, requireContext());
		if (colorA == 0) {
			colorA = requireContext().getColor(R.color.colorReason);
		} else {
			colorA = AppUtils.resolveColor(themeStyle, themeColor, requireContext());
		}
		// The mode is taken from the static field, so it survives across fragment instances but
		// not across process restarts.
		linearLayout = CalculateConstants.moreFunLayoutMode;
	}
}
