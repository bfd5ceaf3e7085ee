/*
 * Shows the 30-day basic-to-powered upgrade offer with its price, validity dates and conditions,
 * and opens payment from it. onCreateView reads the user id, user type and country from
 * QuaroraPref, builds the OkHttp client and Retrofit, and calls Get_Upgrade_Details. The response
 * callback stores amt and the validity dates, fills the text views and the conditions list, and
 * then reveals the layout. The OK button reads amt and sub_type when tapped and sends them to
 * PaymentSummary; this screen has no promo code entry.
 */
package com.quarora.yesbde.activities.upgradeUserNew;

import com.quarora.yesbde.base.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.adapters.UpgradeAdapter;
import com.quarora.yesbde.api.basictopower.BastoPowAPI;
import com.quarora.yesbde.api.basictopower.BastoPowData;
import com.quarora.yesbde.api.basictopower.BastoPowResp;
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

public class Fragment_upgrade_one extends Fragment {
    Retrofit retrofit,retrofit1;
    String amt,countrycode,sUserType;
    Gson gson;
    List<String> condition_list1;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView tv_amount,tv_validfrom,tv_validto;
    Toolbar toolbar;
     SharedPreferences sharedPreferences;
    String userId,validFrom,validTo;
    /**
     * Plan id: 2 for IND, 5 otherwise, set in Get_Upgrade_Details before the request is sent.
     */
    int sub_type;
    RelativeLayout rl_main;
    ProgressBar progress;
    /**
     * Static and overwritten by each onCreateView; the callbacks below use con_tab1 as the toast
     * context.
     */
    public static Context con_tab1;
    public static RecyclerView rv_30;
    Button ok;
    /**
     * No code in this fragment changes codeApply or reductionAmount, so payment always receives no
     * and 0.
     */
    String codeApply="no";
    int reductionAmount = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_upgrade_120, container, false);
        tv_amount=(TextView)view.findViewById(R.id.tv_rupee);
        tv_validfrom=(TextView)view.findViewById(R.id.tv_validfrom);
        tv_validto=(TextView)view.findViewById(R.id.tv_validTo);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        rl_main = (RelativeLayout)view.findViewById(R.id.rl_main);
        progress = (ProgressBar)view.findViewById(R.id.progress);
        ok=(Button)view.findViewById(R.id.btnok);
        rv_30=(RecyclerView)view.findViewById(R.id.rv_30);
        con_tab1 = getActivity();
        //   get the user id from pref
        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");
        sUserType =  sharedPreferences.getString("sUserType", "null");
        // A missing country falls back to Null, which counts as non-IND for both the plan id and
        // the currency label.
        countrycode =  sharedPreferences.getString("countrycode", "Null");



        // code to get the logs of Retrofit operations
        interceptor = new HttpLoggingInterceptor();
        // NONE disables logging in the interceptor; a higher level such as BODY prints the
        // traffic.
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

                // amt is put in as the String itself and holds nothing until the details response
                // sets it.
                Intent i=new Intent(getActivity(), PaymentSummary.class);
                i.putExtra("plantype","30 days");
                i.putExtra("planid",""+sub_type);
                i.putExtra("amount",amt);
                i.putExtra("reductionAmount",""+reductionAmount);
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

        // Both builders use the same ServiceLite base URL; only retrofit is handed to
        // Get_Upgrade_Details.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "ServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "ServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Get_Upgrade_Details(retrofit);

        // User type 1 gets the renewal label and 0 the upgrade label; any other value keeps the
        // layout text.
        if (sUserType.equals("1"))
        {
            ok.setText("RENEW NOW !");

        } else if (sUserType.equals("0")) {
            ok.setText("UPGRADE NOW !");

        }
        return view;
    }




    private void Get_Upgrade_Details(Retrofit retrofit) {
        if (countrycode.equals("IND"))
            sub_type = 2;
        else
            sub_type = 5;


        // Requires a numeric userId; the preference default null makes parseInt throw before the
        // request is enqueued.
        int int_userId = Integer.parseInt(userId);
        BastoPowAPI call = retrofit.create(BastoPowAPI.class);

        call.postbop(new BastoPowData(int_userId,sub_type)).enqueue(new Callback<BastoPowResp>() {
            @Override
            public void onResponse(Call<BastoPowResp> call, Response<BastoPowResp> response) {
                // Any exception inside, such as from a null body or field, is caught with no
                // message, so the spinner stays and the content stays hidden.
                try {
                    // On a non-2xx response nothing changes: the spinner keeps running and rl_main
                    // stays hidden.
                    if (response.isSuccessful()) {

                        rl_main.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        BastoPowResp resp = response.body();
                        amt = resp.getFinalAmount().toString();
                        if(countrycode.equals("IND"))
                            tv_amount.setText("₹ "+amt);

                        else
                            tv_amount.setText("US$ "+amt);

                        // The dates are shown as the toString() text of what the server returned,
                        // with no further formatting.
                        validFrom = resp.getValidFrom().toString();
                        tv_validfrom.setText(validFrom);
                        validTo = resp.getValidTo().toString();
                        tv_validto.setText(validTo);
                        Log.e("condition", condition_list1 + " ");
                        condition_list1 = response.body().getConditionsList();


                        // If there are no conditions, the list is hidden and a long toast is shown
                        // instead.
                        if (condition_list1.size() > 0) {
                            rv_30.setVisibility(View.VISIBLE);
                            UpgradeAdapter adapter = new UpgradeAdapter(condition_list1, getActivity());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            rv_30.setLayoutManager(mLayoutManager);
                            rv_30.setAdapter(adapter);
                        } else {

                            Toast.makeText(con_tab1, "No items to display", Toast.LENGTH_LONG).show();
                            rv_30.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception exx)
                {

                }

            }

            // A network failure hides the spinner and shows a message; the content stays hidden
            // because no price was loaded.
            @Override
            public void onFailure(Call<BastoPowResp> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(con_tab1, "Unable to load plan details. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }


}
