/*
 * Inflates the home calculator layout and adds no behaviour of its own.
 */
package com.example.simplecalculate.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.simplecalculate.R;

public class HomeCalFragment extends androidx.fragment.app.Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_calculate_home_home, container, false);
        return root;
    }

}
