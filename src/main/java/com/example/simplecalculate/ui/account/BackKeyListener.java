/*
 * Dismisses the dialog it is attached to and finishes the password fragment's activity when Back
 * is pressed.
 */
package com.example.simplecalculate.ui.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener
implements DialogInterface.OnKeyListener{
    public final PassWordFragment fragment;

    public BackKeyListener(PassWordFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event){

        PassWordFragment passWordFragment=fragment;
        //点击返回键
        if((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0)){
            dialog.dismiss();
            passWordFragment.requireActivity().finish();
        }
        // Only the first Back event (repeat count 0) acts, and returning false leaves the key
        // unconsumed.
        return false;
    }
}
