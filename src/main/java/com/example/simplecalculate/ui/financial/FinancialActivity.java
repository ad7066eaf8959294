/*
 * Hosts a navigation graph for the financial screens, keeps its day/night mode in step with the
 * system, and on resume jumps to the destination named by the launching intent. onCreate enables
 * edge-to-edge drawing, locks phones to portrait and sets a light status bar in day mode, all
 * before inflating the layout. onResume reads the "fragmentId" extra once and blanks it, so later
 * resumes do not navigate again.
 */
package com.example.simplecalculate.ui.financial;

import app.logging.Logger2;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;
import com.example.simplecalculate.base.BaseActivity;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public class FinancialActivity extends BaseActivity {
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Mask 48 isolates the night bits of uiMode: 16 is night off and 32 is night on, which map
        // to local modes 1 (no) and 2 (yes). Any other value keeps the current local mode, but the
        // activity is still recreated.
        int i = configuration.uiMode & 48;
        if (i == 16) {
            getDelegate().setLocalNightMode(1);
        } else if (i == 32) {
            getDelegate().setLocalNightMode(2);
        }
        recreate();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        if (!DeviceUiUtils.isTablet(this)) {
            // Orientation 1 is portrait.
            setRequestedOrientation(1);
        }
        if ((getResources().getConfiguration().uiMode & 48) == 16) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        setContentView(R.layout.finacial_activity);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            NavController findNavController = Navigation.findNavController(this, R.id.fragment_container_view);
            Bundle extras = getIntent().getExtras();
            getIntent().putExtra("fragmentId", "");  // only the first start navigates
            if (extras == null) {
                // extras was read before the blanking put, so this runs only on the first resume
                // of an activity started without extras. Later resumes then see the blank id and
                // return early.
                findNavController.navigate(R.id.launch_main);
                return;
            }
            String[] fragmentIds = {extras.getString("fragmentId")};
            if (StringUtils.isAnyBlank(fragmentIds)) {
                return;
            }
            // Later resumes find the blank id set above and stay. A non-numeric id throws and is
            // caught below.
            findNavController.navigate(Integer.parseInt(fragmentIds[0]));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logger.warn("跳转更多功能列表出现异常了", new Object[0]);
        }
    }
}
