/*
 * Walks from Home through its menu button and the Menu's About Us button. It then checks the About
 * Us toolbar title and version line, and that the toolbar's back button finishes the screen. The
 * server is started first because Home loads its data during launch.
 */
package com.calsanor.recipe.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calsanor.recipe.AppRun;
import com.calsanor.recipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsAppNameAndVersion() throws Exception {
        AppRun.startServer(0);
        Activity home = AppRun.launch();
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        menu.findViewById(R.id.btn_menu_about_us).performClick();
        Activity aboutUs = AppRun.next(menu);

        assertTrue(aboutUs instanceof AboutUsActivity);
        assertEquals("बिरयानी रेसिपी", ((TextView) aboutUs.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("Version 1.0", ((TextView) aboutUs.findViewById(R.id.tv_about_us_version)).getText().toString());
        AppRun.pressToolbarBack(aboutUs);
        assertTrue(aboutUs.isFinishing());
    }
}
