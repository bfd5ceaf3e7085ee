/*
 * Lets the user pick one picture through the system content picker, previews it and uploads it as
 * a multipart form with AsyncHttpClient. btn_choose starts the picker with PICK_IMAGE_REQUEST.
 * onActivityResult stores the returned Uri in imageUri and shows it. btn_upload refuses to send
 * until imageUri is set, then upload opens the stream, posts it and handles the JSON reply. The
 * progress dialog is shown just before the post and dismissed by whichever handler runs.
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;

import com.quarora.yesbde.R;
import com.quarora.yesbde.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Picks a picture from the device and uploads it as the new profile image (the server then
 * reports it as pending approval). "click_from" is "profile" or "home": after a successful upload
 * the profile screen is reopened so it shows the new status, while "home" just returns.
 */
public class ProfileImageEditActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks, to tell the picker's result from any other.
     */
    static final int PICK_IMAGE_REQUEST = 101;

    ImageView iv_profile;
    Button btn_choose, btn_upload;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * click_from is null when the extra is absent. It is only compared with "profile".equals,
     * which accepts null.
     */
    String userId, click_from;
    /**
     * Null until a successful pick, and the upload button checks exactly that.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Profile Picture");

        click_from = getIntent().getStringExtra("click_from");
        sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");
        progressDialog = Utils.generateProgressDialog(this, false);

        iv_profile = (ImageView) findViewById(R.id.iv_profile);
        btn_choose = (Button) findViewById(R.id.btn_choose);
        btn_upload = (Button) findViewById(R.id.btn_upload);

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                in.setType("image/*");
                startActivityForResult(Intent.createChooser(in, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUri == null) {
                    Toast.makeText(ProfileImageEditActivity.this, "Please select an image", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data Uri, leaves the previous imageUri and preview
        // untouched.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            iv_profile.setImageURI(imageUri);
        }
    }

    /**
     * Multipart form like the expression submit: userId and the picture as profileImage.
     */
    private void upload() {
        RequestParams params = new RequestParams();
        InputStream image;
        try {
            // openInputStream throws if the Uri can no longer be opened. The catch then shows a
            // toast and returns before the progress dialog appears.
            params.put("userId", userId);
            image = getContentResolver().openInputStream(imageUri);
            // The picture is always labelled profile.jpg with type image/jpeg, whatever format it
            // actually has.
            params.put("profileImage", image, "profile.jpg", "image/jpeg");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to upload profile image", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Posts to the "BDERestServiceLite/api/" path. JsonHttpResponseHandler parses the reply
        // into a JSONObject before onSuccess runs.
        new AsyncHttpClient().post(MyApplication.serverRoot + "BDERestServiceLite/api/yesbdeUploadProfileImage", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressDialog.dismiss();
                // optString returns "" for a missing key. A reply without "message" shows an empty
                // toast, and one without "status" counts as not successful.
                Toast.makeText(getApplicationContext(), response.optString("message"), Toast.LENGTH_SHORT).show();
                if (response.optString("status").equals("success")) {
                    // Only for "profile": a new profile screen is started with comingFrom "home",
                    // and the instance held in NewProfileMain.profilemain is finished. That field
                    // must refer to a live instance when this runs.
                    if ("profile".equals(click_from)) {
                        Intent i = new Intent(ProfileImageEditActivity.this, NewProfileMain.class);
                        i.putExtra("comingFrom", "home");
                        startActivity(i);
                        NewProfileMain.profilemain.finish();
                    }
                    // Runs on success for both click_from values. A non-success status keeps this
                    // screen open so the user can try again.
                    finish();
                }
            }

            // There are two failure overloads because the handler reports an error either with the
            // raw body text or with a parsed JSON body. Both show the same toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to upload profile image", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to upload profile image", Toast.LENGTH_SHORT).show();
            }
        });
        // post() has already read the picture into the multipart body.
        try {
            image.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen with the same exit transition as Back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, then applies the same transition as Up.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
