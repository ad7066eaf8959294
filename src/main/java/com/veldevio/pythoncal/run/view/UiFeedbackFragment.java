/*
 * Shows a feedback page with close and submit buttons, using a theme colour from the arguments or
 * purple by default. While its view exists, it installs a HomeInsetsListener for the button
 * container on the window's root view and removes it in onDestroyView. onResume sets a light
 * status bar with layout behind it. Close goes back through backFragmentNearest.
 */
package com.veldevio.pythoncal.run.view;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.HomeInsetsListener;

public class UiFeedbackFragment extends  BaseNavFragment implements View.OnClickListener {
	public int themeColor;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// 解析主题色，解析不到使用默认的主色
			themeColor = args.getInt("themeColor", requireContext().getColor(R.color.purple_500));
			args.getString("uiName");
			args.getLong("authorId", 0L);
		} else {
			themeColor = requireContext().getColor(R.color.purple_500);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ui_feedback_page, container, false);
		View layoutContainer = rootView.findViewById(R.id.scrollOperationBtns);
		final View decorView = requireActivity().getWindow().getDecorView().getRootView();
		// Installed on the window's root view, which the whole activity shares, so it replaces any
		// earlier listener there.
		ViewCompat.setOnApplyWindowInsetsListener(decorView, new HomeInsetsListener(layoutContainer, 8));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		final View decorView = requireActivity().getWindow().getDecorView().getRootView();
		// Cleared before super so the listener does not keep using this page's container after the
		// view is gone.
		ViewCompat.setOnApplyWindowInsetsListener(decorView, null);
		super.onDestroyView();
	}

	@Override
	public final void onResume() {
		super.onResume();
		final View decorView = requireActivity().getWindow().getDecorView();
		// 设置状态栏样式
		final int uiOptions = 0
				| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		// Replaces all visibility flags rather than adding to the current ones.
		decorView.setSystemUiVisibility(uiOptions);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Button closeButton = view.findViewById(R.id.btnClose);
		Button submitButton = view.findViewById(R.id.btnSubmit);
		// Replaces the button's background with a flat colour.
		submitButton.setBackgroundColor(themeColor);
		closeButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Only the close button has this fragment as its click listener.
		if (v.getId() == R.id.btnClose) {
			backFragmentNearest();
		}
	}

}
