package com.calsanor.recipe.UI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calsanor.recipe.Adapter.MoreAppAdapter;
import com.calsanor.recipe.ApiHelper.WebURL;
import com.calsanor.recipe.Listeners.MoreAppItemClickListener;
import com.calsanor.recipe.Model.MoreApp;
import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.ErrorMessageView;
import com.calsanor.recipe.Utils.MyApplication;
import com.calsanor.recipe.Utils.ProgressDialogHelper;
import com.calsanor.recipe.Utils.Settings;
import com.calsanor.recipe.Utils.UserSessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists other apps in a two-column grid loaded from the server, with a banner ad and an
 * interstitial ad that is shown on a repeating timer.
 */
public class MoreAppActivity extends AppCompatActivity implements View.OnClickListener, MoreAppItemClickListener {

    UserSessionManager userSessionManager;
    ErrorMessageView errorMessageView;
    WebURL webURL;
    Toolbar toolbar;
    TextView tvTitle, tvError;
    //View
    RecyclerView rvMoreApp;
    LinearLayout llMoreAppAdView, llError;
    FrameLayout flMoreApp;
    Button btnRetry;
    //Libs
    ProgressDialogHelper mProgressDialogHelper;

    //ADS
    private InterstitialAd mInterstitialAd;
    private CountDownTimer countDownTimer;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // binds XML views
        bindViews();
        // WebURL Instance
        webURL = new WebURL();

        // binds toolbar for this activity
        tvTitle = findViewById(R.id.tv_toolbar_title);
        toolbar = findViewById(R.id.tl_custom_toolbar);
        tvTitle.setText("More App");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userSessionManager = new UserSessionManager(this);
        errorMessageView = new ErrorMessageView(this);
        mProgressDialogHelper = new ProgressDialogHelper(this);

        //For GridLayout
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvMoreApp.setLayoutManager(gridLayoutManager);
        rvMoreApp.setHasFixedSize(true);
        // set click listeners
        btnRetry.setOnClickListener(this);

        //To Load Banner ADs
        setMoreAppBannerAds();
        // This Method will fetch data from server
        getMoreApp();
    }

    //This Method will bind all views from XML files
    private void bindViews() {
        rvMoreApp = findViewById(R.id.rv_more_app);
        llMoreAppAdView = findViewById(R.id.ll_more_app_adview);
        llError = findViewById(R.id.ll_internet_error_message);
        btnRetry = findViewById(R.id.btn_internet_error_message);
        tvError = findViewById(R.id.tv_internet_error_message);
        flMoreApp = findViewById(R.id.fl_more_app);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //This Method will fetch data from server
    public void getMoreApp() {
        mProgressDialogHelper.show();
        StringRequest moreapp = new StringRequest(Request.Method.POST, webURL.getMoreAppURL(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing also hides the progress dialog
                        parseMoreAppResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // To hide the progress bar while there is an error in getting response from server
                mProgressDialogHelper.hide();
                // The list is hidden and the error view shown so the retry button can call
                // getMoreApp() again.
                flMoreApp.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                tvError.setText(errorMessageView.setMessage(error));
            }
        }) {
            //To pass the parameters to server
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends getParams() as form fields only for POST and PUT requests, so the
                // request method and this parameter must stay together.
                params.put("app_id", Settings.KEY_APP_ID);
                return params;
            }
        };

        // The request is queued asynchronously, and both callbacks later hide the progress dialog
        // shown above.
        MyApplication.getInstance(this).addToRequestQueue(moreapp);

    }

    //To parse the JSON response
    private void parseMoreAppResponse(String response) {
        Log.d("RESPONSE", response);
        // The dialog is hidden before parsing so that a JSONException still leaves it closed. Such
        // a failure prints the trace and shows the error view with its retry button.
        mProgressDialogHelper.hide();

        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing or false "status" makes optBoolean return false. In that case, as with an
            // empty or missing "apps" array, neither the grid nor the error view with its retry
            // button is shown.
            if (jsonObject.optBoolean("status")) {
                JSONArray jsonArray = jsonObject.optJSONArray("apps");
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<MoreApp> moreAppArrayList = new ArrayList<>();
                    // This will fetch the data from JsonArray
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject moreAppObject = jsonArray.optJSONObject(i);
                        MoreApp moreApp = new MoreApp();

                        // optString gives "" for a missing key, so an item without a link gets an
                        // empty URI when it is clicked.
                        moreApp.setAppName(moreAppObject.optString("app_name"));
                        moreApp.setAppLink(moreAppObject.optString("app_link"));
                        moreApp.setAppIcon(moreAppObject.optString("app_icon"));

                        // after getting each data we are adding it into array
                        moreAppArrayList.add(moreApp);
                    }
                    // Hides the error view again, for when this load came from the retry button.
                    flMoreApp.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                    // Pass the array to setAdapter method and listeners to method
                    MoreAppAdapter moreAppAdapter = new MoreAppAdapter(moreAppArrayList);
                    moreAppAdapter.setMoreAppItemClickListener(this);
                    // Each load builds a new adapter, which replaces the previous list rather than
                    // appending to it.
                    rvMoreApp.setAdapter(moreAppAdapter);
                } else {
                    flMoreApp.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                }
            } else {
                flMoreApp.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            llError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessageView.setMessage(new ParseError(e)));
        }
    }

    //-----------------------------ADs------------------------------------------
// Resume and destroy the banner along with the activity
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity tears down its views.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //To Set AD Id and Load ads
    public void setMoreAppBannerAds() {
        // The SDK is initialised here, before the banner and interstitial below are created and
        // loaded.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // Ad unit IDs come from UserSessionManager rather than from constants in this class.
        mAdView.setAdUnitId(userSessionManager.getID(UserSessionManager.BANNER_ID_1));
        llMoreAppAdView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.resume();

        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(userSessionManager.getID(UserSessionManager.FULLSCREEN_ID_1));
        AdRequest adRequestFullscreen = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFullscreen);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // CLICK_TIME is read as a whole number of seconds. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    //To start a timer and show the interstitial after the given number of seconds
    public void startTimer(int count) {
        // Total time is count seconds in milliseconds with one tick per second. For example, count
        // 30 gives 30000 ms and about 30 ticks. The product is int arithmetic, so count must stay
        // below about 2.1 million. A countdown still running is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(count * 1000, 1000) {


            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // At the end the ad is shown only if it has loaded; otherwise the event is only
                // logged and no new timer starts.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

        }.start();

    }

    //--------------------------------------------------------------------------------
    // On click method to retry
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the retry button of the error layout is wired to this listener.
        if (id == R.id.btn_internet_error_message) {
            getMoreApp();

        }
    }

    // this will be procced when click on item form list
    @Override
    public void onMoreAppItemClicked(MoreApp app) {
        // The server-supplied link is opened with ACTION_VIEW, so the system picks the app that
        // handles that URI.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(app.getAppLink()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app opens a missing, empty or unknown link.
            e.printStackTrace();
        }
    }
}
