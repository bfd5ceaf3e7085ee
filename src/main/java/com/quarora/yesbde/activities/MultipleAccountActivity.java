/*
 * Lists the saved accounts that the local database holds for the current user id. It lets the user
 * add one through a dialog, or remove all of them after a confirmation. The list, remove-all
 * button, label and message are shown together when accounts exist, and the empty-state text
 * replaces them when none do. The views are kept in static fields along with
 * MultipleAccountActivity_2. onDestroy clears those fields only if they still belong to the
 * instance being destroyed.
 */
package com.quarora.yesbde.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.adapters.SavedAccountAdapter;
import com.quarora.yesbde.base.DataBase;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class MultipleAccountActivity extends AppCompatActivity {
    FloatingActionButton fab_add_account;
    /**
     * These static views and the activity reference point at whichever instance last ran onCreate,
     * until that instance is destroyed.
     * Other classes can reach them without a reference to this instance.
     */
    public static RecyclerView rv_list;
    DataBase dataBase;
    public static TextView  btn_remove_all,tv_no_items,tv_msg;
    public static View label;
    /**
     * This is the list handed to the adapter; remove-all empties it and then notifies the adapter.
     */
    List<MemberDataModel> member_list;
    SharedPreferences sharedPreferences;
    String userId;
    public static Activity MultipleAccountActivity_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_multiple_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        btn_remove_all= (TextView) findViewById(R.id.btn_remove_all);
        tv_no_items= (TextView) findViewById(R.id.tv_no_items);
        tv_msg= (TextView) findViewById(R.id.tv_msg);
        label = findViewById(R.id.label_new);
        tv_msg.setVisibility(View.GONE);
        fab_add_account= (FloatingActionButton) findViewById(R.id.fab_add_account);

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // The id string is the key for database reads and deletes; it falls back to "null" when no
        // id is stored.
        userId =sharedPreferences.getString("userId","null");
        dataBase=new DataBase(this);
        member_list=dataBase.getMembers(userId);
        // Records this instance as the current one, which onDestroy later checks.
        MultipleAccountActivity_2=MultipleAccountActivity.this;

        // Declared final so the remove-all listener below can notify it.
        final SavedAccountAdapter adapter=new SavedAccountAdapter(member_list,MultipleAccountActivity.this);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);
        // The views are toggled together so exactly one state shows: the list with its controls,
        // or only the empty-state text.
        if(member_list.size()==0){
            tv_msg.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
            btn_remove_all.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            tv_no_items.setVisibility(View.VISIBLE);

        }else {
            tv_msg.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);
            btn_remove_all.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            tv_no_items.setVisibility(View.GONE);
        }

        // The add button bounces in over 1000 ms, with one repeat.
        YoYo.with(Techniques.BounceIn).duration(1000).repeat(1).playOn(fab_add_account);


        fab_add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddNewAccountDialogBox dialogBox=new AddNewAccountDialogBox(MultipleAccountActivity.this);
                // A transparent window background leaves only the dialog's own layout visible.
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogBox.show();
            }
        });

        btn_remove_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(MultipleAccountActivity.this);
                alert.setTitle("Confirm");
                alert.setMessage("Do you want to remove all accounts from this list?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Rows are deleted from the database first, using the user id and the
                        // current count, and only then is the in-memory list cleared.
                        dataBase.deleteMultipleAccounts(userId,member_list.size());
                        // Removal runs from the last index down so lower indices stay valid: for
                        // three items, indices 2, 1 and 0 are removed. Each pass applies the same
                        // empty-state visibility, so the final screen shows only the empty-state
                        // text.
                        for(int i=member_list.size()-1;i>=0;i--){
                            member_list.remove(i);
                            adapter.notifyDataSetChanged();
                            rv_list.setVisibility(View.GONE);
                            btn_remove_all.setVisibility(View.GONE);
                            label.setVisibility(View.GONE);
                            tv_no_items.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.GONE);

                        }
                    }
                });

                // Declining only closes the dialog and changes nothing.
                alert.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A newer instance may have overwritten the static fields. For example, if instance A is
        // created, then B, and then A is destroyed, the fields point at B. The check fails, and
        // B's views stay in place.
        if (MultipleAccountActivity_2 == this) {
            rv_list = null;
            btn_remove_all = null;
            tv_no_items = null;
            tv_msg = null;
            label = null;
            MultipleAccountActivity_2 = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menu_id = item.getItemId();

        switch (menu_id) {
            case android.R.id.home:
                finish();

                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                return true;
            default:
                return false;
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Applied after super.onBackPressed so the custom exit animation replaces the default.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
