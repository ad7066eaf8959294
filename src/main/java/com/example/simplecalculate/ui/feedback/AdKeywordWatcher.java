/*
 * Watches an input field and, whenever its current text contains the word 广告, vibrates the device
 * briefly and asks the owning FuncRequestFragment to show its ad notice dialog. Only onTextChanged
 * does any work; the other two callbacks and the private helpers are empty. The keyword check and
 * reaction are the same for type 0 and for every other type, so the two fields wired with types 0
 * and 1 behave alike.
 */
package com.example.simplecalculate.ui.feedback;

import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;

public final class AdKeywordWatcher implements TextWatcher {
   public final FuncRequestFragment funcFragment;
   /**
    * Selects a switch branch; FuncRequestFragment passes 0 for the first detail field and 1 for
    * the second.
    */
   public final  int keywordType;

   public AdKeywordWatcher(FuncRequestFragment fragment, int type) {
      this.keywordType = type;
      this.funcFragment = fragment;
   }
   private void onEmptyAfterText(Editable editable) {

   }
   private void onEmptyBeforeText(Editable editable) {

   }
   private void onEmptyChangeOne(int count, int start, int before, CharSequence s) {

   }
   private void onEmptyChangeTwo(int count, int start, int before, CharSequence s) {

   }
   @Override
   public final void afterTextChanged(Editable s) {
      switch (this.keywordType) {
          case 0:
          case 1:
       }
   }
   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      switch (this.keywordType) {
          case 0:
          case 1:
       }
   }
   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // Runs after every edit, so once the text holds 广告 each further keystroke repeats the
      // vibration and the dialog; typing 去广告x fires after 告 and again after x.
      int result;
      switch (this.keywordType) {
          case 0:
              if (s != null) {
                  result = s.toString().contains("广告") ? 1 : 0;
              }
              else {
                  result = 0;
              }
              if (result != 0) {
                  FuncRequestFragment request = this.funcFragment;
                  // requireActivity throws IllegalStateException if the fragment is detached; a
                  // missing vibrator service only skips the 50 ms pulse, and the notice still
                  // shows.
                  Object obj = request.requireActivity().getSystemService("vibrator");
                  Vibrator vibrator = (Vibrator) obj;
                  if (vibrator != null) {
                      vibrator.vibrate(50);
                  }
                  request.showAdNotice();
              }
              return;
          default:
              if (s != null) {
                  result = s.toString().contains("广告") ? 1 : 0;
              }
              else {
                  result = 0;
              }
              if (result != 0) {
                  FuncRequestFragment request_2 = this.funcFragment;
                  Object obj_2 = request_2.requireActivity().getSystemService("vibrator");
                  Vibrator vibrator_2 = (Vibrator) obj_2;
                  if (vibrator_2 != null) {
                      vibrator_2.vibrate(50);
                  }
                  request_2.showAdNotice();
              }
       }
   }
}
