/*
 * Row holder for the menu-order list whose view fields are public and start null. The constructor
 * only passes itemView to RecyclerView.ViewHolder, so whoever creates it must fill the fields in
 * before use.
 */
package com.example.simplecalculate.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;

public final class MenuOrderViewHolder extends RecyclerView.ViewHolder {
        public BlurView blurView;
        public TextView titleView;
        public ImageView iconView;
        public View dividerView;
        public Button actionButton;
        public ImageButton menuButton;

        public MenuOrderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
