package com.example.simplecalculate.ui.date.view;

import android.view.View;

import com.google.android.gms.internal.mlkit_vision_digital_ink.td;

/**
 * Drives the date dialog of the DateFragment held in host.a.
 */
public final class DateHostClickListener implements View.OnClickListener {
   public final int mode;
   public final td host;

   public DateHostClickListener(td host, int mode) {
      this.mode = mode;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      // Mode 0 calls dialog.submit() before dialog.dismiss(); every other mode only dismisses. host.a must be
      // a DateFragment.
      switch(this.mode) {
      case 0:
         DateFragment fragment = (DateFragment)this.host.a;
         fragment.dialog.submit();
         fragment.dialog.dismiss();
         break;
      default:
         ((DateFragment)this.host.a).dialog.dismiss();
      }

   }
}
