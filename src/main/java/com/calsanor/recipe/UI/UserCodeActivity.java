/*
 * Shows a user code passed in the launching intent and lets the user copy it to the clipboard or
 * share it as plain text, alongside a banner and an interstitial ad. onCreate binds the views,
 * loads both ads and sets the interstitial listener. Button clicks first go through HomeActivity's
 * onClick and are then matched here by view id. Back navigation, from the toolbar or the system,
 * reopens HomeActivity in a cleared task rather than finishing this screen.
 */
package com.calsanor.recipe.UI;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.UserSessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class UserCodeActivity extends HomeActivity {
    UserSessionManager userSessionManager;
    private String strCode;
    TextView tvTitle, tvUserCode;
    LinearLayout llUserCodeAdView;
    Button btnCopy, btnShare;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_code);
        //Bind Toolbar
        tvTitle = findViewById(R.id.tv_toolbar_title);
        toolbar = findViewById(R.id.tl_custom_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText("User Code");

        //Bind Views
        strCode = getIntent().getStringExtra("user_code");
        userSessionManager = new UserSessionManager(this);
        tvUserCode = findViewById(R.id.tv_user_code_code);
        llUserCodeAdView = findViewById(R.id.ll_user_code_adview);
        btnCopy = findViewById(R.id.btn_user_code_copy);
        btnShare = findViewById(R.id.btn_user_code_share);
        // This activity is the click listener for both buttons, and onClick tells them apart by
        // id.
        btnShare.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        tvUserCode.setText(strCode);
        //To Set Banner ADs on User code
        setUserCodeAd();
        // To Prepare Interstitial ADs Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(userSessionManager.getID(UserSessionManager.FULLSCREEN_ID_4));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The loaded, failed and closed callbacks all call startTimer with the CLICK_TIME value
        // from the session, so a failed load still starts it. A non-numeric CLICK_TIME makes
        // parseInt throw NumberFormatException.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                startTimer(Integer.parseInt(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                startTimer(Integer.parseInt(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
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
                startTimer(Integer.parseInt(userSessionManager.getID(UserSessionManager.CLICK_TIME)));
                // An interstitial can be shown only once per load, so a new request is made after
                // each close.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    //Method to load Banner ADs
    private void setUserCodeAd() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(userSessionManager.getID(UserSessionManager.BANNER_ID_1));
        llUserCodeAdView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.resume();
    }

    //on ClicK Method
    @Override
    public void onClick(View v) {
        // The parent's click handling runs for every click before the ids here are checked. Ids it
        // does not match fall to the empty default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_user_code_copy:
                copyCode();
                break;
            case R.id.btn_user_code_share:
                shareCode();
                break;
            default:
                break;
        }
    }

    // This Method will copy the code
    public void copyCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("user_code", strCode);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(UserCodeActivity.this, "copied...", Toast.LENGTH_SHORT).show();


    }

    // This Method will share the code
    public void shareCode() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, strCode);
        // The chooser asks the user to pick a target app each time instead of using a remembered
        // default.
        Intent share = Intent.createChooser(intent, "Share Using");
        startActivity(share);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so HomeActivity starts as
        // its only activity and Back from there cannot return here. super.onBackPressed is not
        // called, so this screen is never simply popped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }
}
