/*
 * Shows the price, validity dates and conditions of the 120-day plan that moves a basic user to a
 * powered user, then sends the user to the payment summary screen. onCreateView binds the views
 * and reads the user id, user type and country code from the QuaroraPref preferences. It then
 * builds an OkHttp client and a Retrofit instance and starts Get_Upgrade_Details. That request's
 * callback fills amt, the dates and the condition list, then reveals the content and the button. A
 * click on the button forwards amt and sub_type to PaymentSummary.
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
import android.widget.Button;
import android.widget.LinearLayout;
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

public class Fragment_upgrade_two extends Fragment {


    /**
     * Static so the Retrofit callbacks can show toasts with the host activity; it holds whichever
     * activity last created this view.
     */
    public static Context con_tab1;
    LinearLayout ll_main;
    TextView tv_validfrom, tv_validto;
    TextView tv_amount;
    RelativeLayout rl_main;
    ProgressBar progress;
    String amt, validFrom, validTo;
    String userId;
    /**
     * Sent to the payment summary as the code-apply flag; "no" is the value passed when no promo
     * code is set.
     */
    String codeApply="no";
    /**
     * Forwarded as text, so the summary receives "0" while this field keeps its starting value.
     */
    int reductionAmount=0;
    Button ok;
    Toolbar toolbar;
    List<String> condition_list1;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Retrofit retrofit,retrofit1;
    public static RecyclerView rv_120;
    Gson gson;
    SharedPreferences sharedPreferences;
    String sUserType;
    private ProgressDialog progressDialog;
    /**
     * Plan id chosen by country in Get_Upgrade_Details and forwarded as the planid extra.
     */
    int sub_type;
    String countrycode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view =inflater.inflate(R.layout.fragment_fragment_upgrade_120, container, false);

        tv_amount=(TextView)view.findViewById(R.id.tv_rupee);
        tv_validfrom=(TextView)view.findViewById(R.id.tv_validfrom);
        tv_validto=(TextView)view.findViewById(R.id.tv_validTo);
        toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        rl_main=(RelativeLayout)view.findViewById(R.id.rl_main);
        progress=(ProgressBar)view.findViewById(R.id.progress);
        ok=(Button)view.findViewById(R.id.btnok);
        // The button and the content start hidden and are shown only after a successful plan
        // response, so amt is already set when the button can first be pressed.
        ok.setVisibility(View.INVISIBLE);
        ll_main=(LinearLayout)view.findViewById(R.id.ll_main);
        ll_main.setVisibility(View.INVISIBLE);
        rv_120=(RecyclerView)view.findViewById(R.id.rv_30);
        con_tab1 = getActivity();
        progressDialog = Utils.generateProgressDialog(getContext(), false);
        // Missing keys fall back to the literal text "null" (or "Null" for the country), which
        // matches none of the checks below: the user type then sets no button label and the
        // country counts as non-Indian.
        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", 0);
        userId  = sharedPreferences.getString("userId", "null");
        sUserType  = sharedPreferences.getString("sUserType", "null");
        countrycode  = sharedPreferences.getString("countrycode", "Null");
        interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read each time out after 30 seconds, and a timeout reaches onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),PaymentSummary.class);
                i.putExtra("plantype","120 days");
                // Ids and amounts travel as strings, so for example a sub_type of 4 becomes "4".
                i.putExtra("planid",""+sub_type);
                i.putExtra("amount",amt);
                i.putExtra("reductionAmount",""+reductionAmount);
                i.putExtra("purpose","Basic User to Powered User");
                i.putExtra("paymentFor","BASICTOPOWERED");
                i.putExtra("codeApply",codeApply);

                startActivity(i);
            }
        });

        // The date pattern applies to any Date fields Gson parses from responses.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // The request is enqueued asynchronously, so the view is returned before the response
        // arrives and the callback fills it in later.
        Get_Upgrade_Details(retrofit);
        // Type "1" gets the renewal label and "0" the upgrade label; any other value keeps the
        // layout's text.
        if(sUserType.equals("1")){
            ok.setText("RENEW NOW !");
        }
        else if(sUserType.equals("0")){
            ok.setText("UPGRADE NOW !");
        }


        return view;
    }

    private void Get_Upgrade_Details(Retrofit retrofit) {
        // An exact, case-sensitive match on "IND" gives plan id 1 and a rupee price; every other
        // value gives 4 and a dollar price.
        if(countrycode.equals("IND")){
            sub_type=1;
        }else{
            sub_type=4;
        }
        // userId must be a decimal integer string; parseInt throws NumberFormatException
        // otherwise, before any request is sent.
        int int_userId=Integer.parseInt(userId);

        BastoPowAPI service = retrofit.create(BastoPowAPI.class);
        Call<BastoPowResp> Call = service.postbop(new BastoPowData(int_userId,sub_type));
        // Retrofit runs the call off the main thread and delivers both callbacks on the Android
        // main thread, so the views can be changed inside them.
        Call.enqueue(new Callback<BastoPowResp>() {
            @Override
            public void onResponse(Call<BastoPowResp> call, Response<BastoPowResp> response) {
                // Only 2xx responses are handled; any other code leaves the progress bar showing
                // and the content and button hidden.
                if (response.isSuccessful()) {

                    rl_main.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    ok.setVisibility(View.VISIBLE);
                    ll_main.setVisibility(View.VISIBLE);

                    BastoPowResp resp = response.body();
                    amt=resp.getFinalAmount().toString();
                    if(countrycode.equals("IND")) {
                        // The currency prefix comes from the same country check that picked
                        // sub_type.
                        tv_amount.setText("₹ " + amt);
                    }else{
                        tv_amount.setText("US$ " + amt);
                    }
                    validFrom=resp.getValidFrom().toString();
                    tv_validfrom.setText(validFrom);
                    validTo=resp.getValidTo().toString();
                    tv_validto.setText(validTo);

                    condition_list1 = response.body().getConditionsList();

                    // An empty conditions list hides the list and shows a toast instead of
                    // attaching an adapter.
                    if (condition_list1.size() > 0) {
                        rv_120.setVisibility(View.VISIBLE);
                        UpgradeAdapter adapter_list = new UpgradeAdapter(condition_list1, getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        rv_120.setLayoutManager(mLayoutManager);
                        rv_120.setAdapter(adapter_list);
                    } else {
                        Toast.makeText(con_tab1, "No items to display", Toast.LENGTH_LONG).show();
                        rv_120.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<BastoPowResp> call, Throwable t) {
                // A network failure hides the dialog and the progress bar and shows a message; the
                // content and button stay hidden because no price was loaded.
                progressDialog.hide();
                progress.setVisibility(View.GONE);
                Toast.makeText(con_tab1, "Unable to load plan details. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }


}
