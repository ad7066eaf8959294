package com.joketng.timelinestepview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joketng.timelinestepview.view.TimeLineStepView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 52's release timeline (TimeLineStepView replacement): one bound row per step. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineStepViewTest {
    @Test
    public void showsOneBoundRowPerStep() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> releases = List.of("V2.05", "V2.04", "V1.44");
        TimeLineStepView timeline = new TimeLineStepView(context);
        timeline.setSteps(releases, new OnInitDataCallBack() {
            @Override public View createCustomView(LayoutInflater inflater, ViewGroup parent) { return new TextView(parent.getContext()); }
            @Override public void onBindDataViewHolder(View content, int position) { ((TextView) content).setText(releases.get(position)); }
        });
        timeline.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 400, 800);
        assertEquals(3, timeline.getChildCount());
        TextView last = (TextView) ((LinearLayout) timeline.getChildAt(2)).getChildAt(1);
        assertEquals("V1.44", last.getText().toString());
    }
}
