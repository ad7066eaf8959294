/*
 * Runs the first guide screen. On phones it locks the screen to portrait, then binds the title,
 * subtitle, skip text and Next button, and passes Next clicks to a shared click handler. onResume
 * shows all four views unless the shared privacyExited flag is set; GuidePrivacyActivity sets that
 * flag when the user presses back.
 */
package com.example.simplecalculate.ui.guide;

import app.callbacks.ClickHandler;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import app.layout.SettingsStore;
import app.layout.DeviceUiUtils;

public class GuideActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public TextView titleView, subtitleView, skipView;
    public Button nextButton;

    @Override
    public final void onCreate(final Bundle bundle) {
        // Edge-to-edge is turned on before super.onCreate, so the window is set up before any
        // content view is attached.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);

        // Tablets keep free rotation, and only phones are pinned to portrait.
        if (!DeviceUiUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_guide);
        nextButton = findViewById(R.id.guideButtonNext);
        titleView = findViewById(R.id.guideTitle);
        subtitleView = findViewById(R.id.guideSubtitle);
        skipView = findViewById(R.id.guideSkip);
        nextButton.setOnClickListener(new ClickHandler(6,this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        SettingsStore.save(0,1,this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Once the user has backed out of the privacy screen this flag stays true, so coming back
        // here leaves the views as the layout declares them.
        if (!CalculateConstants.privacyExited) {
            nextButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.VISIBLE);
        }
    }
}
