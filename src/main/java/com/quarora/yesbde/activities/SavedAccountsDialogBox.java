/*
 * Pops up a list of saved member accounts in a vertical RecyclerView fed by
 * RemainingSavedAccountAdapter. onCreate publishes the dialog through a static field, binds the
 * list and wires Cancel. Cancel closes the background host activity and opens the sign-in screen.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.adapters.RemainingSavedAccountAdapter;

import java.util.List;

public class SavedAccountsDialogBox extends Dialog {

    Button btn_cancel;
    Context context;
    RecyclerView rv_list;
    List<MemberDataModel> member_list;

    /**
     * Static handle set in onCreate, so it stays null until a dialog is first created and then
     * points at the most recent one.
     */
    public static SavedAccountsDialogBox SavedAccountsDialogBox;

    public SavedAccountsDialogBox(Context paramContext,List<MemberDataModel> member_list) {
        super(paramContext);
        this.context = paramContext;
        this.member_list=member_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saved_account_style);
        SavedAccountsDialogBox = this;


        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        RemainingSavedAccountAdapter adapter = new RemainingSavedAccountAdapter(member_list,getContext());
        // LinearLayoutManager with no orientation argument lays the items out in a single vertical
        // column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);


        Window window = this.getWindow();
        window.setFlags(32, 32);



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on DialogBoxBackgroundActivity's static field holding a live activity at
                // tap time. This handler does not call dismiss itself.
                DialogBoxBackgroundActivity.DialogBoxBackgroundActivity.finish();
                Intent in = new Intent(context, SignInActivity.class);
                context.startActivity(in);

            }
        });

    }
}
