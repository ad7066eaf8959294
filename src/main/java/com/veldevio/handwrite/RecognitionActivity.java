/*
 * Hosts the recognition screen inside a navigation graph. onCreate locks portrait below the large
 * screen size and enables edge-to-edge drawing. It then copies four settings from the intent
 * extras into fields. onResume attaches a toolbar insets listener to the decor view. It then
 * passes those fields as arguments to the nav_recognition destination, popping the top back stack
 * entry first.
 */
package com.veldevio.handwrite;

import app.transition.MultiCallback;

import androidx.core.view.ViewCompat;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.home.HomeInsetsListener;

import java.util.WeakHashMap;

public class RecognitionActivity extends AppCompatActivity {
    public static final int NO_ACTION = 0;
    public int themeColor;
    public int languageType;
    public boolean listEnable;
    public boolean handwriteDialogEnable;

    @Override
    public final void onCreate(Bundle _icicle) {
        super.onCreate(_icicle);
        // Screens below large, such as normal (2) versus large (3), count as phone size, as does
        // an undefined size (0).
        boolean isPortraitSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isPortraitSize) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_recognition);
        View rootView = findViewById(R.id.main);
        // Reads the static map so its holder class is initialized
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new MultiCallback(22));
        // Without extras, every field keeps its Java default: themeColor 0 rather than the default
        // colour, both flags false, and languageType 0.
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            themeColor = intentExtras.getInt("themeColor", getColor(R.color.default_md_color));
            listEnable = intentExtras.getBoolean("listEnable", false);
            handwriteDialogEnable = intentExtras.getBoolean("handwriteDialogEnable", false);
            // With no default given, a missing key yields 0.
            languageType = intentExtras.getInt("languageType");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View toolbar = findViewById(R.id.toolbar);
        View decorView = getWindow().getDecorView().getRootView();
        HomeInsetsListener insetsListener = new HomeInsetsListener(toolbar, 14);
        // A new listener is set on each resume and replaces the one set before.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_recognition);

        Bundle nBundle = new Bundle();
        nBundle.putInt("themeColor", themeColor);
        nBundle.putBoolean("listEnable", listEnable);
        nBundle.putBoolean("handwriteDialogEnable", handwriteDialogEnable);
        nBundle.putInt("languageType", languageType);
        // Popping first lets each resume replace the top entry instead of stacking another copy of
        // the destination.
        navController.popBackStack();
        navController.navigate(R.id.nav_recognition, nBundle);
    }
}
