/*
 * Shows a list of questions and answers fetched from the server, or an error view with a retry
 * button. onCreate binds the views and calls getFaq, which shows the loading dialog and queues a
 * POST carrying the app id. Volley then calls parseFaqResponse on success or the error listener on
 * failure, and either path hides the dialog. Both paths decide which of flFaq (the list frame) and
 * llError (the error view) is visible. Retry just runs getFaq again, so each attempt overwrites
 * the view state left by the last.
 */
package com.calsanor.recipe.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.calsanor.recipe.Adapter.FaqAdapter;
import com.calsanor.recipe.ApiHelper.JsonFields;
import com.calsanor.recipe.ApiHelper.WebURL;
import com.calsanor.recipe.Model.Faq;
import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.ErrorMessageView;
import com.calsanor.recipe.Utils.MyApplication;
import com.calsanor.recipe.Utils.ProgressDialogHelper;
import com.calsanor.recipe.Utils.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the app's frequently asked questions with their answers, loaded from the server.
 */
public class FaqActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * setMessage's return value becomes the error title and getErrorMessage the detail line;
     * below, getErrorMessage is always read right after setMessage.
     */
    ErrorMessageView errorMessageView;
    WebURL webURL;
    Toolbar toolbar;
    TextView tvTitle, tvErrorTitle, tvErrorMessage;
    //View
    RecyclerView rvFaq;
    LinearLayout llError;
    FrameLayout flFaq;
    Button btnRetry;
    //Libs
    ProgressDialogHelper mProgressDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        // binds XML views
        rvFaq = findViewById(R.id.rv_faq);
        flFaq = findViewById(R.id.fl_faq);
        llError = findViewById(R.id.ll_internet_error_message);
        btnRetry = findViewById(R.id.btn_internet_error_message);
        tvErrorTitle = findViewById(R.id.tv_internet_error_title);
        tvErrorMessage = findViewById(R.id.tv_internet_error_message);
        webURL = new WebURL();

        // binds toolbar for this activity
        tvTitle = findViewById(R.id.tv_toolbar_title);
        toolbar = findViewById(R.id.tl_custom_toolbar);
        tvTitle.setText("FAQ");
        // The toolbar's navigation button finishes the screen outright rather than going through
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        errorMessageView = new ErrorMessageView(this);
        mProgressDialogHelper = new ProgressDialogHelper(this);

        // The layout manager is set here, before any adapter arrives from parseFaqResponse.
        rvFaq.setLayoutManager(new LinearLayoutManager(this));
        btnRetry.setOnClickListener(this);

        // This Method will fetch data from server
        getFaq();
    }

    //This Method will fetch data from server
    public void getFaq() {
        // The helper only shows the dialog if it isn't already up, so a retry does not stack a
        // second one. The dialog is not cancelable, so the screen stays blocked until a listener
        // below calls hide.
        mProgressDialogHelper.show();
        StringRequest faqRequest = new StringRequest(Request.Method.POST, webURL.getFaqURL(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseFaqResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialogHelper.hide();
                // On a network or server error the list frame is hidden and the error view with
                // its retry button takes its place.
                flFaq.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                tvErrorTitle.setText(errorMessageView.setMessage(error));
                tvErrorMessage.setText(errorMessageView.getErrorMessage());
            }
        }) {
            //To pass the parameters to server
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the form-encoded POST body; only the app id is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put(JsonFields.APP_ID, Settings.KEY_APP_ID);
                return params;
            }
        };

        // Queued on the application-wide queue. Volley delivers the callbacks on the main thread,
        // so they can touch views directly.
        MyApplication.getInstance(this).addToRequestQueue(faqRequest);
    }

    //To parse the JSON response
    private void parseFaqResponse(String response) {
        Log.d("RESPONSE", response);
        // Hidden before parsing so that no outcome below leaves the loading dialog up.
        mProgressDialogHelper.hide();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optJSONArray gives null when content is missing or not an array, and the check below
            // treats that like an empty list.
            JSONArray jsonArray = jsonObject.optJSONArray(JsonFields.CONTENT);
            // Only a true status with at least one entry shows the list. For example, status true
            // with content [] falls through to the else branch.
            if (jsonObject.optBoolean(JsonFields.STATUS) && jsonArray != null && jsonArray.length() > 0) {
                ArrayList<Faq> faqArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject faqObject = jsonArray.optJSONObject(i);
                    Faq faq = new Faq();
                    // The question text is read from the title field.
                    faq.setQuestion(faqObject.optString(JsonFields.TITLE));
                    faq.setAnswer(faqObject.optString(JsonFields.ANSWER));
                    faqArrayList.add(faq);
                }
                flFaq.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                rvFaq.setAdapter(new FaqAdapter(faqArrayList));
            } else {
                // With no usable data both the list and the error view are hidden, so the screen
                // shows neither rows nor a retry button.
                flFaq.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON shows the error view, using a ParseError's title and message.
            llError.setVisibility(View.VISIBLE);
            tvErrorTitle.setText(errorMessageView.setMessage(new ParseError(e)));
            tvErrorMessage.setText(errorMessageView.getErrorMessage());
        }
    }

    // On click method to retry
    @Override
    public void onClick(View v) {
        // Each retry sends a fresh request through getFaq; the current views stay as they are
        // until its reply arrives.
        if (v.getId() == R.id.btn_internet_error_message) {
            getFaq();
        }
    }
}
