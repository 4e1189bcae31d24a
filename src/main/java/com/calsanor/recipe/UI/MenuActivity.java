/*
 * Menu screen with four buttons: three open the About Us, More Apps and FAQ screens directly, and
 * the fourth first fetches a code from the server. onClick picks an Intent per button id and
 * starts it once at the end. The user-code button leaves that Intent null and calls getUserCode
 * instead, whose success listener starts UserCodeActivity itself. getUserCode shows the loading
 * dialog, posts the app id, the device's ANDROID_ID and the Firebase token, and hides the dialog
 * on every outcome.
 */
package com.calsanor.recipe.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calsanor.recipe.ApiHelper.JsonFields;
import com.calsanor.recipe.ApiHelper.WebURL;
import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.ErrorMessageView;
import com.calsanor.recipe.Utils.MyApplication;
import com.calsanor.recipe.Utils.ProgressDialogHelper;
import com.calsanor.recipe.Utils.Settings;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's menu, opened by the menu buttons of Home and of the recipe screen.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView tvTitle;
    WebURL webURL;
    ErrorMessageView errorMessageView;
    ProgressDialogHelper mProgressDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        tvTitle = findViewById(R.id.tv_toolbar_title);
        toolbar = findViewById(R.id.tl_custom_toolbar);
        tvTitle.setText("Menu");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through onBackPressed, the same path as the device's back key.
                onBackPressed();
            }
        });

        webURL = new WebURL();
        // Created once here and reused by every user-code request.
        errorMessageView = new ErrorMessageView(this);
        mProgressDialogHelper = new ProgressDialogHelper(this);

        findViewById(R.id.btn_menu_about_us).setOnClickListener(this);
        findViewById(R.id.btn_menu_more_apps).setOnClickListener(this);
        findViewById(R.id.btn_menu_faq).setOnClickListener(this);
        findViewById(R.id.btn_menu_user_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the user-code button, whose screen is started from the network reply
        // instead of here.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_menu_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.btn_menu_more_apps:
                intent = new Intent(this, MoreAppActivity.class);
                break;
            case R.id.btn_menu_faq:
                intent = new Intent(this, FaqActivity.class);
                break;
            // Asks the server for this device's code; UserCodeActivity opens with its reply.
            case R.id.btn_menu_user_code:
                getUserCode();
                break;
        }
        // Skips the start for the user-code case and for any id the switch doesn't handle.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void getUserCode() {
        mProgressDialogHelper.show();
        StringRequest request = new StringRequest(Request.Method.POST, webURL.getAppUserCodeURL(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing so a bad reply cannot leave the non-cancelable
                        // dialog up.
                        mProgressDialogHelper.hide();
                        Log.d("RESPONSE", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a true status opens UserCodeActivity, with the code passed as
                            // the user_code extra. A false status or an unparsable reply just
                            // closes the dialog with no message, and the menu stays.
                            if (jsonObject.optBoolean(JsonFields.STATUS)) {
                                Intent intent = new Intent(MenuActivity.this, UserCodeActivity.class);
                                intent.putExtra("user_code", jsonObject.optString(JsonFields.USER_CODE));
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialogHelper.hide();
                        // Failures show only the error title as a short toast; the detail line
                        // from getErrorMessage is not used here.
                        Toast.makeText(MenuActivity.this, errorMessageView.setMessage(error), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Besides the app id, the body carries the device's ANDROID_ID under the
                // IMEI_NUMBER key and the current Firebase token under FIREBASE_TOKEN.
                params.put(JsonFields.APP_ID, Settings.KEY_APP_ID);
                params.put(JsonFields.IMEI_NUMBER, android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                params.put(JsonFields.FIREBASE_TOKEN, FirebaseInstanceId.getInstance().getToken());
                return params;
            }
        };
        MyApplication.getInstance(this).addToRequestQueue(request);
    }
}
