/*
 * Shows the lifetime basic-to-powered upgrade offer, lets the user apply a promo code, and then
 * opens the payment screen. onCreateView reads the user id, user type and country code from the
 * QuaroraPref preferences. It builds one OkHttp client shared by two Retrofit instances and starts
 * the price request through Get_Upgrade_Details. That request's callback fills amt and the
 * conditions list and reveals the content. applyCode can only be reached through the promo panel
 * that stays visible for IND, and it fills codeApply and reductionAmount. The OK button reads
 * those fields when tapped and passes them to PaymentSummary as string extras, so it sends
 * whatever the two callbacks have stored by then.
 */
package com.quarora.yesbde.activities.upgradeUserNew;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.adapters.UpgradeAdapter;
import com.quarora.yesbde.api.ApplyCode.applyCodeAPI;
import com.quarora.yesbde.api.ApplyCode.applyCodeList;
import com.quarora.yesbde.api.basictopower.BastoPowAPI;
import com.quarora.yesbde.api.basictopower.BastoPowData;
import com.quarora.yesbde.api.basictopower.BastoPowResp;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_upgrade_life_time_three  extends Fragment {

    Retrofit retrofit,retrofit1;
    String validTo,validFrom,countrycode,sUserType,amt;
    Gson gson;
    List<String> condition_list1;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView tv_amount,final_amount;
    Toolbar toolbar;
     SharedPreferences sharedPreferences;
    String userId;
    /**
     * Plan id sent to the server and passed on as planid: 3 for IND, 6 for any other country code,
     * set in Get_Upgrade_Details.
     */
    int sub_type;
    ProgressBar progress;
    RelativeLayout rl_main;
    /**
     * Static, so every instance shares these two fields and each onCreateView overwrites them with
     * its own activity and list view.
     */
    public static Context con_tab1;
    public static RecyclerView rv_30;
    Button ok;
    /**
     * Stays 0 until a promo code is accepted; then holds the coupon value the server returned.
     */
    long reductionAmount = 0;
    RelativeLayout ll_promo_one;
    LinearLayout ll_promo_two;
    TextView btn_apply;
    EditText edt_code;
    /**
     * The text no marks that no code has been accepted; after a successful applyCode it holds the
     * code the user typed.
     */
    String codeApply = "no";
    private ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_upgrade_life_time, container, false);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        tv_amount=(TextView)view.findViewById(R.id.tv_rupee);
        ok=(Button)view.findViewById(R.id.btnok);
        rl_main = (RelativeLayout)view.findViewById(R.id.rl_main);
        progress = (ProgressBar)view.findViewById(R.id.progress);
        ll_promo_two=(LinearLayout)view.findViewById(R.id.ll_promo_two);
        ll_promo_one=(RelativeLayout)view.findViewById(R.id.ll_promo_one);
        rv_30=(RecyclerView)view.findViewById(R.id.rv_30);
        btn_apply=(TextView)view.findViewById(R.id.btn_apply);
        final_amount=(TextView)view.findViewById(R.id.final_amount);
        edt_code=(EditText) view.findViewById(R.id.edt_code);
        con_tab1 = getActivity();
        progressDialog = Utils.generateProgressDialog(getActivity(), false);

        //   get the user id from pref
        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");
        sUserType =  sharedPreferences.getString("sUserType", "null");
        // Missing keys fall back to the literal strings null and Null, which match none of the
        // checks below: the country then counts as non-IND and the button keeps its layout label.
        countrycode =  sharedPreferences.getString("countrycode", "Null");

        // Promo codes are offered only for IND; hiding the panel elsewhere also makes applyCode
        // unreachable, which is why its result is shown with the rupee sign.
        if (!countrycode.equals("IND"))
            ll_promo_one.setVisibility(View.GONE);

        // code to get the logs of Retrofit operations
        interceptor = new HttpLoggingInterceptor();
        // NONE makes the interceptor log nothing; a higher level such as BODY or HEADERS prints
        // requests and responses.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // setting the timeout for retrofit
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Extras are read at tap time: amt and sub_type come from the details response,
                // reductionAmount and codeApply from applyCode, and all are sent as strings, so a
                // long of 0 becomes the text 0.
                Intent i=new Intent(getActivity(), PaymentSummary.class);
                i.putExtra("plantype","Life Time");
                i.putExtra("planid",""+sub_type);
                i.putExtra("amount",""+amt);
                i.putExtra("reductionAmount","" + reductionAmount);
                i.putExtra("purpose","Basic User to Powered User");
                i.putExtra("paymentFor","BASICTOPOWERED");
                i.putExtra("codeApply",codeApply);
                startActivity(i);
            }

        });

        // Gson object matching the date format sent by the server
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Plan details go through ServiceLite and promo codes through RestServiceLite; both share
        // the client and Gson setup above.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "ServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Runs asynchronously; the layout stays hidden behind the progress bar until its callback
        // succeeds.
        Get_Upgrade_Details(retrofit);

        // Type 1 users see a renewal label, type 0 an upgrade label; any other value keeps the
        // label from the layout.
        if (sUserType.equals("1"))
        {
            ok.setText("RENEW NOW !");

        } else if (sUserType.equals("0")) {
            ok.setText("UPGRADE NOW !");

        }

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String code = edt_code.getText().toString();
                // The keyboard is hidden on every tap, whether or not the code is then sent.
                closeKeyboard();
                // Only an empty field is rejected here; a code made of spaces is sent to the
                // server as it is.
                if (code.equals(""))
                    Toast.makeText(getContext(),"Enter valid promo code", Toast.LENGTH_SHORT).show();

                else
                    applyCode(retrofit1,code);
            }
        });

        return view;
    }

    private void Get_Upgrade_Details(Retrofit retrofit) {
        // Country decides the plan: IND gives 3 and anything else gives 6, so a missing country
        // code also gives 6.
        if (countrycode.equals("IND"))
            sub_type = 3;
        else
            sub_type = 6;


        // userId must be numeric text; the preference default null makes parseInt throw
        // NumberFormatException before any request is made.
        int int_userId = Integer.parseInt(userId);
        BastoPowAPI call = retrofit.create(BastoPowAPI.class);

        call.postbop(new BastoPowData(int_userId,sub_type)).enqueue(new Callback<BastoPowResp>() {
            @Override
            public void onResponse(Call<BastoPowResp> call, Response<BastoPowResp> response) {
                // hide() only conceals the dialog; applyCode later calls show() on the same
                // instance, and its own callbacks use dismiss().
                progressDialog.hide();
                try {
                    // A non-2xx response does nothing here, so the spinner keeps running and the
                    // content stays hidden.
                    if (response.isSuccessful()) {
                        rl_main.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        BastoPowResp resp = response.body();
                        // A null body or amount throws here and the catch below turns it into a
                        // toast; the same text is displayed and later sent as the amount extra.
                        amt = resp.getFinalAmount().toString();
                        if(countrycode.equals("IND"))
                            tv_amount.setText("₹ "+amt);

                        else
                            tv_amount.setText("US$ "+amt);

                        validFrom = resp.getValidFrom().toString();
                        validTo = resp.getValidTo().toString();

                        condition_list1 = response.body().getConditionsList();


                        // An empty list hides the conditions view instead of showing it empty; a
                        // null list throws and ends in the catch below.
                        if (condition_list1.size() > 0) {
                            rv_30.setVisibility(View.VISIBLE);
                            UpgradeAdapter adapter = new UpgradeAdapter(condition_list1, getActivity());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            rv_30.setLayoutManager(mLayoutManager);
                            rv_30.setAdapter(adapter);
                        } else
                            rv_30.setVisibility(View.GONE);


                    }
                } catch (Exception exx) {
                    Toast.makeText(getContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BastoPowResp> call, Throwable t) {
                // Only the spinner is hidden; rl_main stays hidden because no price arrived.
                progress.setVisibility(View.GONE);
                Toast.makeText(getContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void applyCode(Retrofit retrofit, final String code) {
        progressDialog.show();
        applyCodeAPI service = retrofit.create(applyCodeAPI.class);
        // The code is sent together with the user id through getValue; the dialog shown above is
        // dismissed in both callbacks.
        Call<applyCodeList> call = service.getValue(userId, code);
        call.enqueue(new Callback<applyCodeList>() {
            @Override
            public void onResponse(Call<applyCodeList> call, Response<applyCodeList> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // Only the exact status success applies the code; any other status shows
                        // the server's message and leaves codeApply and reductionAmount as they
                        // were.
                        if (response.body().getStatus().equals("success")) {
                            codeApply = code;
                            reductionAmount = response.body().getCouponValue();
                            ll_promo_one.setVisibility(View.GONE);
                            ll_promo_two.setVisibility(View.VISIBLE);
                            // Shows the coupon value itself, not the price minus it: a coupon of
                            // 100 reads ₹100.
                            final_amount.setText("₹"+reductionAmount);
                        } else
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(getContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<applyCodeList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view in the activity holds focus; with no focused view
     * it does nothing.
     */
    private void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        View view = getActivity().getCurrentFocus();

        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {

            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
