/*
 * Shows one biryani recipe's title, description and image, passed in by the starting Intent, along
 * with a banner ad and a timed interstitial. onCreate binds the views and calls setAds, then fills
 * the views from the TITLE, DESC and IMAGE extras and slides the scroll view up. setAds and
 * startTimer run the same cycle as the about screen: each interstitial load, failure or close
 * starts a CLICK_TIME-second countdown that shows the ad if it is loaded. The menu button opens
 * MenuActivity, and the home action finishes with the return transition on newer devices.
 */
package com.calsanor.recipe.UI;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.UserSessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class BiryaniRecipeDescActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton ibMenu;
    TextView tvTitle, tvDesc;
    ScrollView svRecipe;
    ImageView ivImage;

    LinearLayout llAdView;
    private InterstitialAd mInterstitialAd;

    AdView mAdView;
    UserSessionManager userSessionManager;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biryani_recipe_desc);

        userSessionManager = new UserSessionManager(this);

        ibMenu = findViewById(R.id.ib_biryani_recipe_desc_menu);
        tvTitle = findViewById(R.id.tv_biryani_recipe_desc_title);
        tvDesc = findViewById(R.id.tv_pizza_recipe_desc);
        svRecipe = findViewById(R.id.sv_biryani_recipe);
        ivImage = findViewById(R.id.iv_biryani_recipe_desc_image);

        llAdView = findViewById(R.id.ll_pizza_recipe_desc_adview);
        // setAds reads ad unit ids through userSessionManager, so it must run after
        // userSessionManager is created above.
        setAds();

        String biryaniRecipeTitle = getIntent().getStringExtra("TITLE");
        String biryaniRecipeDesc = getIntent().getStringExtra("DESC");
        // 0 is the default when no IMAGE extra is sent, and in that case the layout's own image
        // stays.
        int biryaniRecipeImage = getIntent().getIntExtra("IMAGE", 0);

        if (biryaniRecipeImage != 0) {
            ivImage.setImageResource(biryaniRecipeImage);
        }
        ibMenu.setOnClickListener(this);
        tvTitle.setText(biryaniRecipeTitle);
        tvDesc.setText(biryaniRecipeDesc);
        // The recipe's scroll view slides up once when the screen opens.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up);
        svRecipe.startAnimation(slideUpAnimation);
    }

    private void setAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // This screen uses BANNER_ID_1, while the about screen uses BANNER_ID_2. Both screens use
        // FULLSCREEN_ID_1 for the interstitial.
        mAdView.setAdUnitId(userSessionManager.getID(UserSessionManager.BANNER_ID_1));
        llAdView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(userSessionManager.getID(UserSessionManager.FULLSCREEN_ID_1));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A non-numeric CLICK_TIME string makes Integer.valueOf throw
                // NumberFormatException, while "20" waits 20 seconds.
                startTimer(Integer.valueOf(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
                // A new ad is requested after closing, and its onAdLoaded starts a fresh countdown
                // that cancels this one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void startTimer(int seconds) {
        // int milliseconds: 30 seconds gives 30000 ms, and values above 2147483 seconds overflow.
        // A countdown still running is cancelled first.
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
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Stopping a pending countdown keeps onFinish from showing an interstitial after the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // From Lollipop on, supportFinishAfterTransition runs the activity's return
            // transition, and the item is reported as handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
                return true;
            }
            // Older devices fall back to onBackPressed and then still pass the item to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // intent stays null for any view other than the menu button, so such clicks start nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ib_biryani_recipe_desc_menu:
                intent = new Intent(this, MenuActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
