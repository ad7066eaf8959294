/*
 * Decides at random whether to show a promotion screen and closes itself at once when it should
 * not. When the screen is shown, it draws edge to edge, attaches an insets listener to the pager
 * and wires two buttons to listeners told apart by 0 and 1. It starts a countdown timer on each
 * resume.
 */
package com.example.simplecalculate.ui.activity;

import androidx.activity.EdgeToEdge;
import app.transition.MultiCallback;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;
import java.util.WeakHashMap;

public class PromotionActivity extends AppCompatActivity {

    //default value is zero
    public static final int UNSET_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling finish() inside onCreate sends the activity straight to onDestroy, so onResume
        // and its timer do not run when the promotion is skipped.
        if (!shouldShowPromotion()) {
            finish();
            return;
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_promotion);
        View f_pager = findViewById(R.id.f_pager);
        MultiCallback insetsCallback = new MultiCallback(19);
        ViewCompat.setOnApplyWindowInsetsListener(f_pager, insetsCallback);
        Button button = (Button) findViewById(R.id.gg);

        ((Button) findViewById(R.id.bb)).setOnClickListener(new PromotionClickListener(this, 0));

        button.setOnClickListener(new PromotionClickListener(this, 1));
    }

    // The promotion is shown with a chance of one in the configured maximum (at least 400, else 500).
    public static boolean shouldShowPromotion() {
        int bound = CalculateConstants.maxPromotion;
        // For example, maxPromotion 300 gives nextInt(500), which is true for 1 draw in 500;
        // maxPromotion 1000 gives a 1 in 1000 chance.
        boolean show = new Random().nextInt(bound < 400 ? 500 : bound) == UNSET_VALUE;
        int maxPromotion = CalculateConstants.maxPromotion;
        // Logs the same effective bound that the draw used.
        Log.e("PromotionActivity", "maxPromotion:" + (maxPromotion >= 400 ? maxPromotion : 500));
        return show;
    }


    @Override
    public final void onResume() {
        super.onResume();
        AdCountDownTimer countDownTimer = new AdCountDownTimer(this);
        countDownTimer.start();
    }
}
