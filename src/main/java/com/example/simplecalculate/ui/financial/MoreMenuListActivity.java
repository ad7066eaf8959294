/*
 * Hosts a navigation graph and chooses, on each resume, which destination to show from the extras
 * of the current intent. onCreate enables edge-to-edge, locks portrait on non-tablets, sets the
 * status-bar icon style from the night flag and inflates the layout that holds the nav host.
 * onNewIntent stores the new intent for the following onResume. A day/night change recreates the
 * activity.
 */
package com.example.simplecalculate.ui.financial;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.activity.EdgeToEdge;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import com.example.simplecalculate.R;

public class MoreMenuListActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);

		//强制竖屏
		if (!DeviceUiUtils.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//根据夜间和日间模式配色沉浸式状态栏
		int nightModeFlags=getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK;
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons; it is set only when
		// night mode is off.
		if(nightModeFlags==Configuration.UI_MODE_NIGHT_NO){
			View decor=getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		setContentView(R.layout.activity_more_menu_list);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent in onResume would keep returning the intent that first started
		// the activity.
		setIntent(intent);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Intent intent = getIntent();
		NavController navController= Navigation.findNavController(this, R.id.nav_financial_host);
		Bundle receivedBundle = intent.getExtras();
		try {
			// Without extras the list is shown, unless it is already the current destination, so
			// repeated resumes do not push it again.
			if(receivedBundle==null){
				if (navController.getCurrentDestination() == null
						|| navController.getCurrentDestination().getId() != R.id.more_fun_list_id)
					navController.navigate(R.id.more_fun_list_id);
			}else {
				// fragmentId holds a destination id as decimal text. Unless popEnable is true, the
				// current destination is popped first, so the target replaces it instead of
				// stacking on it. The intent keeps its extras, so every resume repeats this step.
				String id = receivedBundle.getString("fragmentId");
				boolean repeat = receivedBundle.getBoolean("popEnable", false);
				if (StringUtils.areAllNotEmpty(id)) {
					if (!repeat)
						navController.popBackStack();
					navController.navigate(Integer.parseInt(id));
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Other night values leave the local mode as it was, but the activity is still recreated
		// in every case.
		switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
			case Configuration.UI_MODE_NIGHT_NO:
				getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;
			case Configuration.UI_MODE_NIGHT_YES:
				getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;
		}
		recreate();
	}
}
