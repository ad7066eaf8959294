/*
 * Handles clicks on the problem screen's buttons, with one listener per button and the behaviour
 * chosen by the action code given at construction. Codes 0 to 2 start a new activity and then
 * finish the hosting one. Code 0 returns to the home activity, while 1 and 2 open the feedback
 * activity with the feedback destination id and a position of 0 or 1. Any other code opens the
 * system app-details settings page for this package.
 */
package com.example.simplecalculate.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.FeedbackActivity;
import com.example.simplecalculate.ui.home.MainHomeActivity;

public final class ProblemClickListener implements View.OnClickListener {
    // Selects which button action this listener performs
    public final int action;
    public final ProblemFragment fragment;

    /**
     * Any int is accepted, and every value outside 0 to 2 falls to the settings case.
     */
    public ProblemClickListener(ProblemFragment problemFragment, int i) {
        this.action = i;
        this.fragment = problemFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProblemFragment problemFragment = this.fragment;
                problemFragment.startActivity(new Intent(problemFragment.requireContext(), MainHomeActivity.class));
                // Finishing removes the problem screen, so pressing Back from home does not come
                // back here.
                problemFragment.requireActivity().finish();
                return;
            case 1:
                ProblemFragment problemFragment2 = this.fragment;
                problemFragment2.getClass();
                Intent intent = new Intent(problemFragment2.requireContext(), FeedbackActivity.class);
                Bundle bundle = new Bundle();
                // The destination id travels as its decimal string. The position of 0 here,
                // against 1 in the next case, is the only difference between the two feedback
                // actions.
                bundle.putString("fragmentId", String.valueOf(R.id.nav_app_feedback));
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                problemFragment2.startActivity(intent);
                problemFragment2.requireActivity().finish();
                return;
            case 2:
                ProblemFragment problemFragment3 = this.fragment;
                problemFragment3.getClass();
                Intent intent2 = new Intent(problemFragment3.requireContext(), FeedbackActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("fragmentId", String.valueOf(R.id.nav_app_feedback));
                bundle2.putInt("position", 1);
                intent2.putExtras(bundle2);
                problemFragment3.startActivity(intent2);
                problemFragment3.requireActivity().finish();
                return;
            default:
                ProblemFragment problemFragment4 = this.fragment;
                problemFragment4.getClass();
                Intent intent3 = new Intent();
                intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from this app's own package name selects whose details
                // page opens. This case does not finish the activity, so Back returns here.
                intent3.setData(Uri.fromParts("package", problemFragment4.requireContext().getPackageName(), null));
                problemFragment4.startActivity(intent3);
                return;
        }
    }
}
