/*
 * Shows the about screen with a toolbar, a fixed version label, a banner ad and an interstitial ad
 * on a repeating timer. onCreate builds the banner from BANNER_ID_2 and the interstitial from
 * FULLSCREEN_ID_1, both read from UserSessionManager. Whenever the interstitial loads, fails to
 * load or is closed, startTimer counts down CLICK_TIME seconds, and onFinish then shows the ad if
 * one is loaded. Closing the ad also requests a new one, so the cycle repeats while the screen is
 * open. onDestroy stops both the timer and the banner.
 */
package com.calsanor.recipe.UI;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.UserSessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AboutUsActivity extends AppCompatActivity {

    TextView tvAppVersion;

    Toolbar toolbar;
    TextView tvTitle;
    LinearLayout llAdView;
    private InterstitialAd mInterstitialAd;
    AdView mAdView; // banner

    private CountDownTimer countDownTimer;
    UserSessionManager userSessionManager;
    PublisherAdView adAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        tvAppVersion = findViewById(R.id.tv_about_us_version);
        toolbar = findViewById(R.id.tl_custom_toolbar);
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getResources().getString(R.string.app_name));

        llAdView = findViewById(R.id.ll_adview);
        userSessionManager = new UserSessionManager(AboutUsActivity.this);

        /* Banner */
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(userSessionManager.getID(UserSessionManager.BANNER_ID_2));
        // The banner is created in code and added to the ll_adview container rather than declared
        // in the layout.
        llAdView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        tvAppVersion.setText("Version 1.0");

        //Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(userSessionManager.getID(UserSessionManager.FULLSCREEN_ID_1));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // CLICK_TIME is stored as a string, and Integer.valueOf throws
                // NumberFormatException if it is not a number. For example, "30" gives a 30-second
                // wait.
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load still starts the countdown, but onFinish will then find no ad and
                // only log.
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
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
                // The shown ad is used up, so a new one is requested. Its onAdLoaded starts
                // another timer, which replaces this one through startTimer's cancel.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    public void startTimer(int seconds) {
        // seconds * 1000 is int arithmetic: 30 gives 30000 ms with one tick per second, and values
        // above 2147483 overflow. A countdown still running is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // No timer is restarted here, so the next countdown begins only from a later
                    // ad callback.
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mAdView!=null){
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if(mAdView!=null){
            mAdView.destroy();
        }
        // Cancelling keeps onFinish from trying to show an interstitial after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
