/*
 * Collects an ID document type, its number and a picture, and sends them with the user id as one
 * multipart request through ProofAPI. btn_choose opens the image picker with PICK_PROOF_REQUEST,
 * and onActivityResult keeps the chosen Uri. btn_upload checks the number first and the picture
 * second, then upload reads the whole picture into memory before building the parts. The retrofit
 * field is built once in onCreate and reused by every upload. On "success", the response replaces
 * the open profile screen with a new one.
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.profile.proof.ProofAPI;
import com.quarora.yesbde.api.profile.proof.ProofResp;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Winner ID-proof upload: document type, document number and a picture of the document go to
 * ProofAPI as one multipart request. "proofApprovedStatus" (NOTSUBMITTED, PENDING or REJECTED)
 * is shown on top. Success reopens the profile so it shows the new proof status.
 */
public class ProofUploadActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    static final int PICK_PROOF_REQUEST = 102;

    TextView tv_proof_status;
    Spinner spinner_doc_type;
    EditText etxt_doc_id;
    ImageView iv_proof;
    Button btn_choose, btn_upload;
    ProgressDialog progressDialog;
    Retrofit retrofit;
    String userId;
    /**
     * Null until a picture has been picked, and the upload button checks this.
     */
    Uri proofUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proof_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Upload Proof");

        SharedPreferences sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        // Falls back to the text "null" when no id is saved, and that text is sent as the userId
        // part.
        userId = sharedPreferences.getString("userId", "null");
        progressDialog = Utils.generateProgressDialog(this, false);

        tv_proof_status = (TextView) findViewById(R.id.tv_proof_status);
        spinner_doc_type = (Spinner) findViewById(R.id.spinner_doc_type);
        etxt_doc_id = (EditText) findViewById(R.id.etxt_doc_id);
        iv_proof = (ImageView) findViewById(R.id.iv_proof);
        btn_choose = (Button) findViewById(R.id.btn_choose);
        btn_upload = (Button) findViewById(R.id.btn_upload);

        // Plain string concatenation, so a missing extra shows "Proof status: null".
        tv_proof_status.setText("Proof status: " + getIntent().getStringExtra("proofApprovedStatus"));
        // docType is the 1-based position in this list.
        spinner_doc_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{"ID Card", "Passport", "Driving Licence"}));

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // HEADERS logs the request and response lines and headers but not the bodies, so the image
        // bytes are not written to the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Same "BDERestServiceLite/api/" base path as the phone-number dialog, with 60-second
        // timeouts for the larger upload.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                in.setType("image/*");
                startActivityForResult(Intent.createChooser(in, "Select Picture"), PICK_PROOF_REQUEST);
            }
        });

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String docId = etxt_doc_id.getText().toString().trim();
                // The checks run in order. With both the number and the picture missing, only the
                // number message appears.
                if (docId.equals("")) {
                    Snackbar.make(v, "Enter the document number", Snackbar.LENGTH_SHORT).show();
                } else if (proofUri == null) {
                    Snackbar.make(v, "Please select an image", Snackbar.LENGTH_SHORT).show();
                } else {
                    upload(docId);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a data Uri, leaves the previous proofUri and
        // preview as they were.
        if (requestCode == PICK_PROOF_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            proofUri = data.getData();
            iv_proof.setImageURI(proofUri);
        }
    }

    private void upload(String docId) {
        byte[] bytes;
        try {
            // Reads the picture fully into memory in 8192-byte chunks. For example, a 20,000-byte
            // file takes reads of 8192, 8192 and 3616 bytes, and then read returns -1, which ends
            // the loop.
            InputStream in = getContentResolver().openInputStream(proofUri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            bytes = out.toByteArray();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to upload proof", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        progressDialog.show();
        ProofAPI service = retrofit.create(ProofAPI.class);
        // Parts are passed by position: user id, document number, file name, document type, image
        // bytes. They must follow the parameter order of uploadFileWithPartMap.
        Call<ProofResp> call = service.uploadFileWithPartMap(
                RequestBody.create(text, userId),
                RequestBody.create(text, docId),
                RequestBody.create(text, "" + proofUri.getLastPathSegment()),
                RequestBody.create(text, "" + (spinner_doc_type.getSelectedItemPosition() + 1)),
                RequestBody.create(MediaType.parse("image/*"), bytes));
        call.enqueue(new Callback<ProofResp>() {
            @Override
            public void onResponse(Call<ProofResp> call, Response<ProofResp> response) {
                progressDialog.dismiss();
                // Only HTTP 2xx reaches the server-message toast. Other codes get the fixed
                // failure text.
                if (response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Only the exact status "success" reopens the profile. Any other status leaves
                    // this screen open, with its inputs kept, for another try.
                    if (response.body().getStatus().equals("success")) {
                        Intent i = new Intent(ProofUploadActivity.this, NewProfileMain.class);
                        i.putExtra("comingFrom", "home");
                        startActivity(i);
                        // NewProfileMain.profilemain must refer to a live instance here. Finishing
                        // it leaves only the new profile screen in the stack.
                        NewProfileMain.profilemain.finish();
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Failed to upload proof", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProofResp> call, Throwable t) {
                // Reached on network errors, timeouts and conversion failures. The dialog is
                // dismissed so the user can retry.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed to upload proof", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow finishes the screen with the same exit transition as Back.
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, then applies the same transition as Up.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
