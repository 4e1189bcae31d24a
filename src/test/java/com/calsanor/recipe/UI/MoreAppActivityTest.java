/*
 * Tests the More Apps screen, reached from Home through the Menu. It covers the two-column grid
 * from the default data and the store Intent a tap starts. It also covers a reply that leaves
 * neither grid nor error view, and a tap on an app whose link is empty.
 */
package com.calsanor.recipe.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsanor.recipe.AppRun;
import com.calsanor.recipe.R;

import java.nio.file.Files;
import java.nio.file.Path;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private static Activity openMoreApps(Activity home) {
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        menu.findViewById(R.id.btn_menu_more_apps).performClick();
        return AppRun.next(menu);
    }

    /** Opens More Apps from a Home that had its settings, against a server with only this data. */
    private static Activity openMoreAppsServedBy(String data) throws Exception {
        AppRun.startServer(0);
        // Home loads against the default data first, so its settings are in place before the
        // server is swapped for one serving only the given data.
        Activity home = AppRun.launch();
        Path stubs = Files.createTempDirectory("stubs");
        Files.writeString(stubs.resolve("api-data.properties"), data);
        // Only the property changes; the first server keeps running, but More Apps' request goes
        // to the new URL.
        System.setProperty("recipe.api.url", new ApiServer(0, stubs).apiUrl());
        return openMoreApps(home);
    }

    @Test
    public void gridListsOtherActiveAppsAndTapOpensLink() throws Exception {
        AppRun.startServer(0);
        Activity moreApps = openMoreApps(AppRun.launch());

        assertTrue(moreApps instanceof MoreAppActivity);
        RecyclerView grid = moreApps.findViewById(R.id.rv_more_app);
        // Two columns, holding the two apps from the default data in the order the server returns
        // them.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("पिज़्ज़ा रेसिपी", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_more_app_title)).getText().toString());
        assertEquals("केक रेसिपी", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_more_app_title)).getText().toString());

        grid.getChildAt(1).performClick();
        // The tap starts an ACTION_VIEW Intent for a store link rather than a screen of this app,
        // so it is read from the shadow instead of opened with AppRun.next.
        Intent view = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.calsanor.cake"), view.getData());

        AppRun.pressToolbarBack(moreApps);
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void statusFalseHidesGridAndErrorView() throws Exception {
        // With this data the reply leads the screen to hide both the grid and the error view,
        // leaving no retry button.
        Activity moreApps = openMoreAppsServedBy("apps=44\n44.name=other\n");

        assertEquals(View.GONE, moreApps.findViewById(R.id.fl_more_app).getVisibility());
        assertEquals(View.GONE, moreApps.findViewById(R.id.ll_internet_error_message).getVisibility());
    }

    @Test
    public void tapOnAppWithoutLinkKeepsTheScreen() throws Exception {
        Activity moreApps = openMoreAppsServedBy("apps=43,44\n43.name=a\n44.name=b\n44.link=\n44.icon=pizza.png\n44.active=true\n");
        // With checkActivities on, Robolectric throws if startActivity gets an Intent that no
        // activity resolves. So a tap on the entry with an empty link must not start such an
        // Intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ((RecyclerView) moreApps.findViewById(R.id.rv_more_app)).getChildAt(0).performClick();
        // The screen must still be running after the tap.
        assertFalse(moreApps.isFinishing());
    }
}
