// Stand-in for TimeLineStepView's step binder (library not served here): the app makes the
// content view beside each step's marker and fills it for the step's position.
package com.joketng.timelinestepview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface OnInitDataCallBack {
    View createCustomView(LayoutInflater inflater, ViewGroup parent);

    void onBindDataViewHolder(View content, int position);
}
