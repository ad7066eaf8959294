/*
 * Click handler for the layout-choice dialog: action 0 sets DateCalFragment's layout mode to
 * false, any other action sets it to true, and both then dismiss the dialog.
 */
package com.example.simplecalculate.ui.date.view;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DateCalDialogListener implements View.OnClickListener {
   public final int action;
   public final DateCalFragment fragment;
   public final AlertDialog dialog;

   public DateCalDialogListener(DateCalFragment fragment, AlertDialog dialog, int action) {
      this.action = action;
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // The mode is set before dismissal, so the fragment already holds the new value when the
      // dialog closes.
      switch(this.action) {
      case 0:
         this.fragment.setLayoutMode(false);
         this.dialog.dismiss();
         break;
      default:
         this.fragment.setLayoutMode(true);
         this.dialog.dismiss();
      }

   }
}
