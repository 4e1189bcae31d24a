/*
 * Shows a scrollable list of ten biryani recipes and opens a detail screen when one is tapped, but
 * first hides the content and fetches ad settings from a server by POST. A successful response is
 * stored through UserSessionManager as click timings and ad unit ids. The stored values then drive
 * a countdown that shows an interstitial when it ends, a banner added to the screen, and a
 * rewarded video load. A failed request or unparsable body shows an error panel whose retry button
 * runs the fetch again. The lifecycle callbacks pause, resume and destroy the ad objects and
 * cancel the countdown.
 */
package com.calsanor.recipe.UI;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calsanor.recipe.Adapter.BiryaniRecipeAdapter;
import com.calsanor.recipe.ApiHelper.WebURL;
import com.calsanor.recipe.Listeners.OnBiryaniRecipeItemClickListener;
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
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements OnBiryaniRecipeItemClickListener,
        View.OnClickListener, RewardedVideoAdListener {

    /**
     * Recipe titles matched by position to the drawables below and to the description array loaded
     * in onCreate; both arrays here hold ten entries, and a new recipe must be added at the same
     * index in all three.
     */
    String[] arrBiryaniRecipesName = {"अंडा बिरयानी","हांडी बिरयानी","मछली बिरयानी","चिकन दम बिरयानी","मटन बिरयानी","मुर्ग कोफ्ते की बिरयानी","कोज़िकोडान बिरयानी","कीमा बिरयानी","मखनी पनीर बिरयानी","कालीकट चिकन बिरयानी"};
    int[] arrBiryaniRecipeImages = {R.drawable.img_egg_biryani_recipe, R.drawable.img_handi_biryani_recipe, R.drawable.img_fish_biryani, R.drawable.img_chicken_dum_biryani, R.drawable.img_mutton_biryani, R.drawable.img_murgh_kofte_ki_biryani, R.drawable.img_kozhikodan_biryani, R.drawable.img_keema_biryani, R.drawable.img_makhni_paneer_biryani, R.drawable.img_calicut_chicken_biryani};

    RecyclerView rvBiryaniRecipe;
    /**
     * Filled from the string-array resource in onCreate; its order must follow the titles above,
     * because the adapter pairs entries by index.
     */
    String[] arrBiryaniRecipesDesc;
    ImageButton ibMenu;

    public static final String TEST_DEVICE_ID = "F7FCD38FEEB515AE973691AB6B79ED97";
    public AdView mAdView;
    private String strToken;
    public InterstitialAd mInterstitialAd;
    /**
     * The single live countdown; startTimer cancels it before replacing it, so only one timer can
     * later show the interstitial.
     */
    private CountDownTimer countDownTimer;
    private int count;

    UserSessionManager userSessionManager;
    ProgressDialogHelper mProgressDialogHelper;
    ErrorMessageView mErrorMessageView;
    LinearLayout llError, llToolbar;
    FrameLayout flContent;
    LinearLayout llHomeAdView;
    TextView tvErrorTitle;
    TextView tvErrorMessage;
    Button btnRetry;

    private RewardedVideoAd mRewardedVideoAd;

    WebURL webURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        webURL = new WebURL();
        llHomeAdView = findViewById(R.id.ll_biryani_recipe_adview);
        llToolbar = findViewById(R.id.ll_home_toolbar);
        flContent = findViewById(R.id.fl_home_content);

        // Runs before getAdsDetails below, which hides llError and may write to the error texts;
        // calling the fetch first would touch unbound views.
        bindInternetErrorView();

        userSessionManager = new UserSessionManager(this);
        mErrorMessageView = new ErrorMessageView(this);
        mProgressDialogHelper = new ProgressDialogHelper(this);

        ibMenu = findViewById(R.id.ib_home_menu);
        arrBiryaniRecipesDesc = getResources().getStringArray(R.array.biryani_recipes);

        rvBiryaniRecipe = findViewById(R.id.rv_biryani_recipe);
        // Starts the settings request while the list is still being set up; the list stays hidden
        // until a successful response reveals flContent.
        getAdsDetails();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBiryaniRecipe.setLayoutManager(linearLayoutManager);

        ibMenu.setOnClickListener(this);

        // The adapter receives the three parallel arrays and reports taps back through
        // onBiryaniRecipeClicked via the listener set next.
        BiryaniRecipeAdapter biryaniRecipeAdapter = new BiryaniRecipeAdapter(arrBiryaniRecipesName, arrBiryaniRecipesDesc, arrBiryaniRecipeImages);
        biryaniRecipeAdapter.setRecipeItemClickListener(this);
        rvBiryaniRecipe.setAdapter(biryaniRecipeAdapter);
    }

    /**
     * Binds the error panel shared by the network and parse error paths; the retry button is
     * routed to onClick, which reruns getAdsDetails.
     */
    private void bindInternetErrorView() {
        llError = findViewById(R.id.ll_internet_error_message);
        tvErrorMessage = findViewById(R.id.tv_internet_error_message);
        tvErrorTitle = findViewById(R.id.tv_internet_error_title);
        btnRetry = findViewById(R.id.btn_internet_error_message);

        btnRetry.setOnClickListener(this);
    }

    /**
     * Hides the panel, toolbar and content and shows the progress dialog while the request is in
     * flight; exactly one of the two listeners below then hides the dialog again.
     */
    private void getAdsDetails() {
        llError.setVisibility(View.GONE);
        llToolbar.setVisibility(View.GONE);
        flContent.setVisibility(View.GONE);
        mProgressDialogHelper.show();

        StringRequest request = new StringRequest(Request.Method.POST, webURL.getGeneralSettingURL(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseAdsDetailsResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the dialog is hidden and only the error
                        // panel is shown; setMessage supplies the title, and getErrorMessage
                        // supplies the body text.
                        mProgressDialogHelper.hide();

                        llError.setVisibility(View.VISIBLE);
                        flContent.setVisibility(View.GONE);
                        llToolbar.setVisibility(View.GONE);

                        tvErrorTitle.setText(mErrorMessageView.setMessage(error));
                        tvErrorMessage.setText(mErrorMessageView.getErrorMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("app_id", Settings.KEY_APP_ID);
                return params;
            }
        };
        // Queued on the application-wide request queue obtained through MyApplication.
        MyApplication.getInstance(this).addToRequestQueue(request);
    }

    private void parseAdsDetailsResponse(String response) {
        // The dialog is hidden first, so it closes whether or not the body parses.
        mProgressDialogHelper.hide();
        Log.d("RESPONSE", response);
        try {
            JSONObject mJsonObject = new JSONObject(response);
            // optBoolean yields false for a missing or false status; then nothing below runs, and
            // the content stays hidden.
            if (mJsonObject.optBoolean("status")) {
                JSONObject contentJsonObject = mJsonObject.optJSONObject("content");

                String strClickCount = contentJsonObject.optString("click_count");
                String strClickTime = contentJsonObject.optString("click_time");
                String strCodeTime = contentJsonObject.optString("code_timer");

                // Values are stored as strings; an absent key is stored as "", because optString
                // returns that, except an absent click time, stored as "0" for the timers to parse.
                userSessionManager.addID(UserSessionManager.CLICK_COUNT, strClickCount);
                userSessionManager.addID(UserSessionManager.CLICK_TIME, strClickTime.isEmpty() ? "0" : strClickTime);
                userSessionManager.addID(UserSessionManager.CODE_TIME, strCodeTime);

                JSONArray jsonArrayAdmob = contentJsonObject.optJSONArray("admob");
                // Each admob entry is matched by its exact ad_type and ad_key; for example,
                // ad_type "banner" with ad_key "Banner 2" stores its ad_value under BANNER_ID_2.
                // Any other type or key is skipped. The timer, ads and content below run only when
                // this array is present and non-empty.
                if (jsonArrayAdmob != null && jsonArrayAdmob.length() > 0) {
                    for (int i = 0; i < jsonArrayAdmob.length(); i++) {
                        JSONObject jsonAdObject = jsonArrayAdmob.optJSONObject(i);
                        if (jsonAdObject.optString("ad_type").equals("banner")) {
                            switch (jsonAdObject.optString("ad_key")) {
                                case "Banner 1":
                                    userSessionManager.addID(UserSessionManager.BANNER_ID_1, getJsonValue(jsonAdObject));
                                    break;
                                case "Banner 2":
                                    userSessionManager.addID(UserSessionManager.BANNER_ID_2, getJsonValue(jsonAdObject));
                                    break;
                                case "Banner 3":
                                    userSessionManager.addID(UserSessionManager.BANNER_ID_3, getJsonValue(jsonAdObject));
                                    break;
                                case "Banner 4":
                                    userSessionManager.addID(UserSessionManager.BANNER_ID_4, getJsonValue(jsonAdObject));
                                    break;
                            }
                        } else if (jsonAdObject.optString("ad_type").equals("full_screen")) {
                            switch (jsonAdObject.optString("ad_key")) {
                                case "Full Screen 1":
                                    userSessionManager.addID(UserSessionManager.FULLSCREEN_ID_1, getJsonValue(jsonAdObject));
                                    break;
                                case "Full Screen 2":
                                    userSessionManager.addID(UserSessionManager.FULLSCREEN_ID_2, getJsonValue(jsonAdObject));
                                    break;
                                case "Full Screen 3":
                                    userSessionManager.addID(UserSessionManager.FULLSCREEN_ID_3, getJsonValue(jsonAdObject));
                                    break;
                                case "Full Screen 4":
                                    userSessionManager.addID(UserSessionManager.FULLSCREEN_ID_4, getJsonValue(jsonAdObject));
                                    break;
                            }
                        } else if (jsonAdObject.optString("ad_type").equals("video")) {
                            switch (jsonAdObject.optString("ad_key")) {
                                case "Video 1":
                                    userSessionManager.addID(UserSessionManager.VIDEO_ID_1, getJsonValue(jsonAdObject));
                                    break;
                            }
                        }
                    }

                    // Reads back the click time just stored; for a stored "30", startTimer(30)
                    // counts down 30000 ms before trying the interstitial.
                    if (userSessionManager.getID(UserSessionManager.CLICK_TIME) != null
                            && !userSessionManager.getID(UserSessionManager.CLICK_TIME).equals("")) {
                        startTimer(Integer.parseInt(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
                    } else {
                        startTimer(Integer.parseInt(strClickTime));
                    }

                    // Order matters: setUpInterstitialAds() creates mRewardedVideoAd, which
                    // loadRewardedVideoAd() needs; otherwise its null check skips the load. The
                    // timer started above fires onFinish later on the main thread, after
                    // mInterstitialAd is assigned here, unless a click time of 0 fires it at once.
                    setBannerAds();
                    setUpInterstitialAds();
                    loadRewardedVideoAd();

                    // Content and toolbar become visible only on this path, after the ad ids are
                    // stored and used.
                    flContent.setVisibility(View.VISIBLE);
                    llToolbar.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the error panel is switched on; the content and toolbar are still hidden from
            // getAdsDetails, so the retry button is the way forward.
            llError.setVisibility(View.VISIBLE);
            tvErrorTitle.setText(mErrorMessageView.setMessage(new ParseError(e)));
            tvErrorMessage.setText(mErrorMessageView.getErrorMessage());
        }
    }

    /**
     * Builds the interstitial from FULLSCREEN_ID_1 alone; the other full-screen ids stored above
     * are not read in this file. It also creates the rewarded video instance, which
     * loadRewardedVideoAd relies on.
     */
    public void setUpInterstitialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(userSessionManager.getID(UserSessionManager.FULLSCREEN_ID_1));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load restarts the countdown from the stored click time without
                // requesting a new ad, so unless another load succeeds, that countdown only logs
                // when it ends.
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
                count = 0;
            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // After the user closes the ad, the countdown restarts and the next ad is loaded,
                // so it can be ready when that countdown finishes.
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
                count = 0;
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        // The activity is registered as the rewarded listener, so onRewardedVideoAdClosed below
        // can request the next video.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

    }

    /**
     * Loads the video with the id stored under VIDEO_ID_1; called after setup and again each time
     * a video is closed.
     */
    private void loadRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.loadAd(userSessionManager.getID(UserSessionManager.VIDEO_ID_1),
                    new AdRequest.Builder().build());
        }

    }

    /**
     * Counts down in whole seconds, ticking once per second; for example, 30 becomes 30000 ms.
     * When it finishes, it shows the interstitial only if it has loaded. Otherwise it only logs,
     * and nothing restarts the timer from here. A countdown still running is cancelled first.
     */
    public void startTimer(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The product is computed in int arithmetic before it becomes the long millisInFuture; the
        // 1000 ms interval only paces onTick, which does nothing.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // A click time of 0 finishes at once, before the interstitial is created.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }.start();
    }

    /**
     * Returns the ad unit id text of an admob entry, or an empty string when ad_value is absent,
     * because optString defaults to that.
     */
    public String getJsonValue(JSONObject jsonObject) {
        return jsonObject.optString("ad_value");
    }

    @Override
    public void onBiryaniRecipeClicked(String strDesc, String strTitle, BiryaniRecipeAdapter.ViewHolder holder, int drawable) {
        // The detail screen receives the title, description and drawable id under the keys TITLE,
        // DESC and IMAGE; it must read the same keys.
        Intent intent = new Intent(this, BiryaniRecipeDescActivity.class);
        intent.putExtra("TITLE", strTitle);
        intent.putExtra("DESC", strDesc);
        intent.putExtra("IMAGE", drawable);
        // On Lollipop and later, the tapped row's image is shared with the detail screen under the
        // transition name "recipe_image", which the detail layout must also use for the animation
        // to connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this, holder.ivImage, "recipe_image").toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The menu button opens MenuActivity; retry reruns the settings fetch and leaves intent
        // null, so no activity starts for it.
        switch (v.getId()) {
            case R.id.ib_home_menu:
                intent = new Intent(this, MenuActivity.class);
                break;
            case R.id.btn_internet_error_message:
                getAdsDetails();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // Both ad objects are created only after a successful response, so each is null-checked
        // before pausing.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(getApplicationContext());
        }
        super.onPause();
    }

    /**
     * Each call creates a new banner from BANNER_ID_1; clearing the container first keeps a
     * repeated successful fetch from stacking banners.
     */
    public void setBannerAds() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(userSessionManager.getID(UserSessionManager.BANNER_ID_1));
        AdRequest adRequest = new AdRequest.Builder().build();
        llHomeAdView.removeAllViews();
        llHomeAdView.addView(mAdView);
        mAdView.loadAd(adRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the ad objects paused in onPause, again only if the settings response has
        // created them.
        if (mAdView != null) {
            mAdView.resume();
        }

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(getApplicationContext());
        }

        // Stores the current Firebase messaging token each time the activity resumes.
        strToken = FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(getApplicationContext());
        }
        // Cancels the countdown, so its onFinish cannot try to show an interstitial for a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finishAffinity();
        System.exit(0);
    }

    /**
     * The empty rewarded callbacks are required by RewardedVideoAdListener; only the close
     * callback acts.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests a new video as soon as one is closed, so another can be ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }
}
