/*
 * Routes clicks on the feedback screen to FeedbackFragment, with the id given at construction
 * choosing the action: selecting one of three tabs, opening the help page, finishing the activity,
 * or composing an email.
 */
package com.example.simplecalculate.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {
   public final int id;
   public final  FeedbackFragment three;

   public FeedbackClickListener(FeedbackFragment two, int id) {
      this.id = id;
      this.three = two;
   }
   @Override
   public final void onClick(View two) {
       switch (this.id) {
           case 0:
               // selectedTab must be written before updateTabSelection, because that method reads
               // it to mark the button and to set feedbackType.
               FeedbackFragment f = this.three;
               f.selectedTab = 0;
               f.updateTabSelection();
               return;
           case 1:
               FeedbackFragment f2 = this.three;
               f2.selectedTab = 1;
               f2.updateTabSelection();
               return;
           case 2:
               FeedbackFragment f3 = this.three;
               f3.selectedTab = 2;
               f3.updateTabSelection();
            return;
           case 3:
               this.three.openHelpPage();
               return;
           case 4:
               this.three.requireActivity().finish();
               return;
           default:
               FeedbackFragment f4 = this.three;
               // Every id above 4, such as the 5 used for the contact link, lands here;
               // startActivity throws ActivityNotFoundException when no app handles the mailto
               // URI.
               Intent intent = new Intent("android.intent.action.SENDTO");
               intent.setData(Uri.parse("mailto:feedback@mail.example"));
               f4.startActivity(intent);
               return;
       }
   }
}
