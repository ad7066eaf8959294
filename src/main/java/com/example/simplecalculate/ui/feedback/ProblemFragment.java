/*
 * Shows the problem screen, with its toolbar set as the activity's action bar and four contact
 * buttons, each handled by a ProblemClickListener whose id selects the action. The view is
 * inflated in onCreateView and wired in onViewCreated, once the hierarchy exists.
 */
package com.example.simplecalculate.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.FeedbackActivity;

public class ProblemFragment extends Fragment {
    public Toolbar toolbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_problem, container, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.toolbar =  null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolbar = view.findViewById(R.id.problem_tool);
        // The cast requires the fragment to be hosted by FeedbackActivity; any other activity
        // makes it throw ClassCastException.
        FeedbackActivity activity = (FeedbackActivity) requireActivity();
        activity.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new ProblemClickListener(this, 0));
        Button btn1 = (Button) view.findViewById(R.id.connect_phone);
        Button btn2 = (Button) view.findViewById(R.id.connect_qq);
        Button btn3 = (Button) view.findViewById(R.id.connect_wx);
        Button btn4 = (Button) view.findViewById(R.id.connect_other);
        btn1.setOnClickListener(new ProblemClickListener(this, 1));
        btn2.setOnClickListener(new ProblemClickListener(this, 2));
        btn3.setOnClickListener(new ProblemClickListener(this, 3));
        // The other button shares id 0 with toolbar navigation, so both take the same action.
        btn4.setOnClickListener(new ProblemClickListener(this, 0));
    }
}
