/*
 * Handles an incoming deep link, using the part before "?" to choose email verification, password
 * reset or a plain jump to sign-in. For verification, the token after "=" goes into a GET URL
 * built from MyApplication.serverRoot. The Get_profile_details task runs that URL through
 * invokeGetWebservice off the main thread, parses the JSON into activity fields and then reads
 * those fields in onPostExecute to fill the screen. For a reset link, the token is kept in code
 * and passed as the "code" extra to ForgetPasswordActivity when the button is tapped. Any other
 * link path opens SignInActivity at once.
 */
package com.quarora.yesbde.activities.login;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerificationActivity extends AppCompatActivity {
    TextView registion_id,altoopaid,tv_noti,welocome;
    TextView txtheading ;
    Button btnsignin;
    Button btnok;
    /**
     * status, registerId, statusMessage and the other response values are written by
     * Get_profile_details in the background and read in its onPostExecute on the UI thread.
     * statusMessage can also be set by invokeGetWebservice when the request fails.
     */
    String code, authToken, uri,registerId, statusMessage, status, json_result,get_url,userId,action;
    LinearLayout ll_main;
    ProgressDialog progressDialog;
    /**
     * sharedPreferences ("QuaroraID") holds the stored ID and userId; sharedPreferences2
     * ("QuaroraPref") is only read, to see whether a user is already signed in.
     */
    SharedPreferences sharedPreferences,sharedPreferences2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        registion_id = (TextView) findViewById(R.id.registion_id);
        altoopaid = (TextView) findViewById(R.id.altoopaid);
        btnok = (Button) findViewById(R.id.btnok);
        btnsignin = (Button) findViewById(R.id.btnsignin);
        welocome=(TextView)findViewById(R.id.welocome);
        txtheading=(TextView)findViewById(R.id.txtheading);
        tv_noti = (TextView) findViewById(R.id.tv_noti);
        tv_noti.setVisibility(View.GONE);
        ll_main=(LinearLayout)findViewById(R.id.ll_main);
        // The main block stays hidden until onPostExecute has a result to show.
        ll_main.setVisibility(View.INVISIBLE);
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraID", MODE_PRIVATE);
        sharedPreferences2 = getApplicationContext().getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        // The default is the literal string "null"; the server response overwrites this field
        // later.
        userId = sharedPreferences.getString("userId", "null");
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical())
        {
             // uri is set only when the intent carries a hierarchical data URI, such as an http or
             // https link.
             uri = getIntent().getDataString();}

        Intent in=getIntent();
        action=in.getAction();
        // The deep link path decides between email verification and password reset
        String[]identify = uri.split("\\?");
        // For a link like ".../verify?token=ab%2Bc", identify[0] is ".../verify", which is matched
        // against the four accepted paths below.
        identify[0]=identify[0].trim();
        Log.e("url",identify[0]);
        // Both http and https are accepted, and the double slash before the path name must match
        // exactly.
        if (identify[0].equals("https://www.app-portal.example/PortalLite//verify") || identify[0].equals("http://www.app-portal.example/PortalLite//verify")) {
        String[] verificationcode = uri.split("=");
        // Element 1 is the text after the first "=" and up to any further "=".
        verificationcode[1]=verificationcode[1].trim();
            if (checkInternetConnection()) {
                // Decoding then re-encoding leaves the token encoded exactly once, whether or not
                // the link already encoded it. For example, "ab%2Bc" decodes to "ab+c" and encodes
                // back to "ab%2Bc". The URL then ends with the token, a comma and "E".
                get_url = MyApplication.serverRoot + "PortalLite/api/portalVerifyUser/" + Uri.encode(Uri.decode(verificationcode[1])) + "," + "E";
                // The task reads get_url from the field, so get_url has to be set before
                // execute().
                new EmailVerificationActivity.Get_profile_details().execute();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.. Try Again...", Toast.LENGTH_SHORT).show();
            }

        btnsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the verification branch, the sign-in button replaces this screen with
                // SignInActivity.
                Intent intent = new Intent(EmailVerificationActivity.this, SignInActivity.class);
                startActivity(intent);
                finish();
            }
        });
    } else if(identify[0].equals("https://www.app-portal.example/PortalLite//resetPassword") ||identify[0].equals("http://www.app-portal.example/PortalLite//resetPassword")){
        // The reset branch reuses the verification layout and only relabels it; no request is made
        // here.
        txtheading.setText("Reset Password");
        registion_id.setText("Click button to reset password");
        altoopaid.setVisibility(View.GONE);
        btnsignin.setText("next");
        String[]separated= uri.split("=");
        separated[1]=separated[1].trim();
        // The token is passed on as it appears in the link, without decoding.
        code=separated[1];
        btnsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked when the button is tapped, not when the link is opened.
                if(checkInternetConnection()) {
                    Intent intent = new Intent(EmailVerificationActivity.this, ForgetPasswordActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection.. Try Again...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }else {
        // The views are hidden before finish() so nothing of this layout shows during the jump to
        // sign-in.
        welocome.setVisibility(View.GONE);
        altoopaid.setVisibility(View.GONE);
        registion_id.setVisibility(View.GONE);
        btnsignin.setVisibility(View.GONE);
        Intent intent = new Intent(EmailVerificationActivity.this, SignInActivity.class);
        startActivity(intent);
        finish();
    }
        // btnok only closes the screen. onPostExecute makes it visible on an error or when another
        // user is signed in.
        btnok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    });
}

    /**
     * Blocking GET that returns the body with a newline after every line. It returns "" when there
     * is no entity or on any protocol or I/O error; on an error it also sets statusMessage.
     * It must run off the main thread; here only doInBackground calls it.
     */
    String invokeGetWebservice(String webUrl) {
        String result = "";
        // Only spaces are escaped; every other character is sent as given.
        String webUrl_new = webUrl.replace(" ", "%20");
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(webUrl_new);
        try {
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputstream = entity.getContent();
                BufferedReader bufferedreader = new BufferedReader(
                        new InputStreamReader(inputstream), 2048);
                StringBuilder stringbuilder = new StringBuilder();
                String currentline = null;
                try {
                    while ((currentline = bufferedreader.readLine()) != null) {
                        // readLine drops line terminators, so each line gets "\n" back; JSON
                        // parses the same with or without them.
                        stringbuilder.append(currentline + "\n");
                    }
                } catch (IOException e) {
                    // A read error partway through keeps whatever text was read before it, and
                    // that partial text is returned.
                    e.printStackTrace();
                }
                result = stringbuilder.toString();
                inputstream.close();
            }
        } catch (ClientProtocolException e) {
            Log.e("EmailVerification", "Verification request failed", e);
            statusMessage = "Something went wrong. Try after some time";
        } catch (IOException e) {
            Log.e("EmailVerification", "Verification request failed", e);
            statusMessage = "No Internet Connection.. Try Again...";
        }
        return result;
    }

    /**
     * Returns true only when there is an active network that is both available and connected. It
     * does not test whether the server can be reached.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();

    }

    /**
     * Runs the verification request. execute() is called without arguments, so params is unused
     * and the result is always null; all output goes through activity fields.
     */
    public class Get_profile_details extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(EmailVerificationActivity.this);
            progressDialog.setMessage("Getting ID...");
            // The dialog can be cancelled with back, but that only hides it; the task keeps
            // running and onPostExecute still runs.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            // An empty result (no entity or a network error) makes the JSONObject constructor
            // throw. status then stays null, and onPostExecute takes the error branch.
            json_result = invokeGetWebservice(get_url);
            try {
                JSONObject jParent = new JSONObject(json_result);
                // getString throws on the first missing key, so later fields keep their earlier
                // values; message and status are read first.
                statusMessage = jParent.getString("message");
                status = jParent.getString("status");
                userId = jParent.getString("userId");
                registerId = jParent.getString("registerId");
                authToken = jParent.getString("authToken");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Comparing from the literal side also handles a null status, which counts as failure.
            if ("success".equals(status)) {
                // A userId already stored in the session preferences means someone is signed
                // in on this device. The new ID is then only shown with a logout notice and is not
                // saved.
                if (!sharedPreferences2.getString("userId", "0").equals("0")) {
                    ll_main.setVisibility(View.VISIBLE);
                    altoopaid.setText("Your ID is: " + registerId);
                    btnsignin.setVisibility(View.GONE);
                    btnok.setVisibility(View.VISIBLE);
                    tv_noti.setVisibility(View.VISIBLE);
                    tv_noti.setText("Please logout the current user and continue using this new ID");

                } else {
                    ll_main.setVisibility(View.VISIBLE);
                    altoopaid.setText("Your ID is: " + registerId);
                    // The ID is saved only when no session user exists. commit() writes
                    // synchronously on the UI thread before the method returns.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("quaroraId", registerId);
                    editor.commit();
                }
            }
         else {
            // On failure the message shown is the server's "message" value or the network text set
            // in invokeGetWebservice.
            ll_main.setVisibility(View.VISIBLE);
            btnok.setVisibility(View.VISIBLE);
            btnsignin.setVisibility(View.GONE);
            altoopaid.setVisibility(View.GONE);
            tv_noti.setVisibility(View.VISIBLE);
            tv_noti.setText(statusMessage);
        }
    }
}
}
