// Stand-in for TimeLineStepView's com.joketng.timelinestepview.view.TimeLineStepView (library not
// served here): a vertical list of steps on a timeline; setSteps gives it the steps and the
// binder of their content, and timeLineStepAdapter holds the line and marker settings.
package com.joketng.timelinestepview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.joketng.timelinestepview.OnInitDataCallBack;
import com.joketng.timelinestepview.adapter.TimelineStepAdapter;

import java.util.List;

public class TimeLineStepView extends RecyclerView {
    public TimelineStepAdapter timeLineStepAdapter;

    public TimeLineStepView(Context context) {
        this(context, null);
    }

    public TimeLineStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setSteps(List<?> steps, OnInitDataCallBack binder) {
        timeLineStepAdapter = new TimelineStepAdapter(steps, binder);
        setAdapter(timeLineStepAdapter);
    }
}
