/*
 * Works as a pass-through: it launches the handwriting RecognitionActivity with the list turned
 * off, the shared dialog flag, a resolved theme colour and language type 0, then finishes itself
 * at once.
 */
package com.example.simplecalculate.ui.handwrite;

import app.transition.MultiCallback;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.EdgeToEdge;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.veldevio.handwrite.RecognitionActivity;

import java.util.WeakHashMap;

import app.layout.AppUtils;

public class HandwriteActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_handwrite);

        MultiCallback multiCallback = new MultiCallback(14);
        View rootView = this.findViewById(R.id.toolbar);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, multiCallback);

        Intent intent = new Intent(this, RecognitionActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("listEnable", false);
        data.putBoolean("handwriteDialogEnable", CalculateConstants.handwriteDialogEnable);
        int themeColorInt = AppUtils.resolveColor(0,0,this);
        data.putInt("themeColor", themeColorInt);
        data.putInt("languageType", 0);

        intent.putExtras(data);
        startActivity(intent);

        // The flag is cleared only after it has been copied into the extras, so only this launch
        // carries true, and later launches pass false until other code sets it again.
        CalculateConstants.handwriteDialogEnable = false;
        finish();
    }
}
