/*
 * Turns a Volley request error into a short title, which setMessage returns, and a longer
 * explanation, which it stores for getErrorMessage to read back. Callers must call setMessage
 * first; until then getErrorMessage returns null.
 */
package com.calsanor.recipe.Utils;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorMessageView {
    Context mContext;
    private String strMessage;

    public ErrorMessageView(Context context) {
        mContext = context;
    }

    /**
     * Branch order matters: Volley's NoConnectionError extends NetworkError, so it must be tested
     * first or its branch would never run. A null error or any other type falls through to the
     * final branch.
     */
    public String setMessage(VolleyError error) {
        if (error instanceof TimeoutError) {
            strMessage = "Oops!, Your request has been timed out.please try again";
            return "Connection Timed Out.";
        } else if (error instanceof NoConnectionError) {
            strMessage = "Cannot connect to Internet...Please check your connection!";
            return "Connection Error";
        } else if (error instanceof NetworkError) {
            strMessage = "You are not connected to the internet.Make sure Wi-Fi is on, Airplane Mode is off and try again.";
            return "No Internet Connection";
        } else if (error instanceof ServerError) {
            strMessage = "The server could not be found. Please try again after some time!!";
            return "Server Not Found";
        } else {
            strMessage = "You are not connected to the internet.Make sure Wi-Fi is on, Airplane Mode is off and try again.";
            return "There may be something wrong. Please try after sometime.";
        }
    }

    public String getErrorMessage() {
        return strMessage;
    }

}
