package com.calsanor.recipe.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.calsanor.recipe.AppRun;
import com.calsanor.recipe.R;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCodeActivityTest {

    private static Activity askForCode(Activity menu) {
        menu.findViewById(R.id.btn_menu_user_code).performClick();
        AppRun.waitForServer();
        return AppRun.next(menu);
    }

    @Test
    public void menuOpensThisDevicesCodeToCopyAndShare() throws Exception {
        ApiServer server = AppRun.startServer(0);
        Activity home = AppRun.launch();
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b7c");
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        Activity userCode = askForCode(menu);

        assertTrue(userCode instanceof UserCodeActivity);
        String code = ((TextView) userCode.findViewById(R.id.tv_user_code_code)).getText().toString();
        assertEquals(8, code.length());
        assertEquals(code, userCode.getIntent().getStringExtra("user_code"));

        userCode.findViewById(R.id.btn_user_code_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) userCode.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied...", ShadowToast.getTextOfLatestToast());

        userCode.findViewById(R.id.btn_user_code_share).performClick();
        Intent chooser = shadowOf(userCode).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(code, send.getStringExtra(Intent.EXTRA_TEXT));

        userCode.onBackPressed();
        Intent back = shadowOf(userCode).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(userCode.isFinishing());

        assertEquals(code, askForCode(menu).getIntent().getStringExtra("user_code"));

        server.stop();
        menu.findViewById(R.id.btn_menu_user_code).performClick();
        AppRun.waitForServer();
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
    }
}
