/*
 * Hosts the saved-accounts dialog on its own screen. It loads the remaining members from the local
 * DataBase and hands that list to SavedAccountsDialogBox. It exposes itself through a static field
 * so other code can reach this activity.
 */
package com.quarora.yesbde.activities;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.base.DataBase;

import java.util.List;

public class DialogBoxBackgroundActivity extends AppCompatActivity
{
    /**
     * Set in onCreate to this instance and left pointing at it after the activity finishes.
     */
    public static Activity DialogBoxBackgroundActivity;
    List<MemberDataModel> member_list;
    DataBase dataBase;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_box_background);

        DialogBoxBackgroundActivity=DialogBoxBackgroundActivity.this;

        dataBase=new DataBase(DialogBoxBackgroundActivity.this);
        // The list is read once at creation, so members added or removed later are not reflected
        // until the activity is created again.
        member_list=dataBase.getRemainingMembers();

        SavedAccountsDialogBox dialogBox=new SavedAccountsDialogBox(DialogBoxBackgroundActivity.this,member_list);
        // getWindow is used before show so the transparent background is in place when the dialog
        // first appears.
        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogBox.show();
        // With cancelling off, the back key and outside touches no longer close the dialog; only
        // the dialog's own controls can dismiss it.
        dialogBox.setCancelable(false);

    }

}
