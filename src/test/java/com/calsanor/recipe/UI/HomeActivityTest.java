package com.calsanor.recipe.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calsanor.recipe.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 1000 && view.getVisibility() != visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void serverDownShowsErrorView() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("recipe.api.url", "http://127.0.0.1:" + port + "/api/");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View error = home.findViewById(R.id.ll_internet_error_message);
        waitFor(error, View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Connection Error", ((TextView) home.findViewById(R.id.tv_internet_error_title)).getText().toString());
        assertEquals("Cannot connect to Internet...Please check your connection!",
                ((TextView) home.findViewById(R.id.tv_internet_error_message)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.fl_home_content).getVisibility());
    }
}
