/*
 * Click handler for the two date fields of DateFragment: tab 0 opens the shared date dialog on the
 * end date and any other index opens it on the start date. Each click marks only the chosen field
 * as selected, retitles the dialog, loads that field's stored date into it and shows it anchored
 * to the clicked view.
 */
package com.example.simplecalculate.ui.date.view;

import android.view.View;

import com.example.simplecalculate.R;

public final class DateTabClickListener implements View.OnClickListener {
   public final int tabIndex;
   public final DateFragment fragment;

   public DateTabClickListener(DateFragment fragment, int tabIndex) {
      this.tabIndex = tabIndex;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(final View view) {
      DateFragment date;
      switch(this.tabIndex) {
      case 0:
         date= this.fragment;
         // The two fields are always set to opposite states, so exactly one appears selected while
         // the dialog is open.
         date.startDate.setSelected(false);
         date.endDate.setSelected(true);
         date.dialog.setTitle(date.getString(R.string.date_end));
         date.dialog.setDate(date.endDateData);
         date.dialog.show(view);
         break;
      default:
         date= this.fragment;
         date.startDate.setSelected(true);
         date.endDate.setSelected(false);
         date.dialog.setTitle(date.getString(R.string.date_start));
         date.dialog.setDate(date.startDateData);
         date.dialog.show(view);
      }

   }
}
