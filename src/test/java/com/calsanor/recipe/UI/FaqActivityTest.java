/*
 * Drives FAQ through a failed load and a retry. The server is stopped after Menu opens, so the FAQ
 * request fails. It is then restarted on the same port before retry is pressed, so the URL the app
 * holds answers again.
 */
package com.calsanor.recipe.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsanor.recipe.AppRun;
import com.calsanor.recipe.R;

import java.net.URI;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void serverDownShowsErrorAndRetryShowsQuestionsAndAnswers() throws Exception {
        ApiServer server = AppRun.startServer(0);
        // The port is kept so the restarted server takes the address the app is already using.
        int port = URI.create(server.apiUrl()).getPort();
        Activity home = AppRun.launch();
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        // Stopped only after Home and Menu are up, so only the FAQ request meets a dead server.
        server.stop();
        menu.findViewById(R.id.btn_menu_faq).performClick();
        Activity faq = AppRun.next(menu);

        assertTrue(faq instanceof FaqActivity);
        assertEquals("FAQ", ((TextView) faq.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, faq.findViewById(R.id.ll_internet_error_message).getVisibility());
        assertEquals("Connection Error", ((TextView) faq.findViewById(R.id.tv_internet_error_title)).getText().toString());

        server = AppRun.startServer(port);
        try {
            faq.findViewById(R.id.btn_internet_error_message).performClick();
            // Retry shows the dialog again; waiting for it to close means the reply has been
            // parsed.
            AppRun.waitForServer();

            assertEquals(View.GONE, faq.findViewById(R.id.ll_internet_error_message).getVisibility());
            RecyclerView rows = faq.findViewById(R.id.rv_faq);
            // The server's data yields three rows; the second row, index 1, is checked for its
            // question and answer texts.
            assertEquals(3, rows.getAdapter().getItemCount());
            assertEquals("यूज़र कोड क्या है?", text(rows.getChildAt(1), R.id.tv_faq_row_item_question));
            assertEquals("यह आपके फ़ोन का अपना कोड है; उसी फ़ोन पर हर बार वही कोड मिलता है।", text(rows.getChildAt(1), R.id.tv_faq_row_item_answer));
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the port bound for later
            // tests.
            server.stop();
        }
    }
}
