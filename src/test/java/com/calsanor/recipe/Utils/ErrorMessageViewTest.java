package com.calsanor.recipe.Utils;

import static org.junit.Assert.assertEquals;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;

public class ErrorMessageViewTest {

    private static void assertMessage(VolleyError error, String title, String message) {
        ErrorMessageView view = new ErrorMessageView(null);
        assertEquals(title, view.setMessage(error));
        assertEquals(message, view.getErrorMessage());
    }

    @Test
    public void eachKindOfErrorHasItsTitleAndMessage() {
        String offline = "You are not connected to the internet.Make sure Wi-Fi is on, Airplane Mode is off and try again.";
        assertMessage(new TimeoutError(), "Connection Timed Out.", "Oops!, Your request has been timed out.please try again");
        assertMessage(new NoConnectionError(), "Connection Error", "Cannot connect to Internet...Please check your connection!");
        assertMessage(new NetworkError(), "No Internet Connection", offline);
        assertMessage(new ServerError(), "Server Not Found", "The server could not be found. Please try again after some time!!");
        assertMessage(new AuthFailureError(), "There may be something wrong. Please try after sometime.", offline);
    }
}
