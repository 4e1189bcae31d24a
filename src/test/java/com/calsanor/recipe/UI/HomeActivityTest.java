/*
 * Tests the home screen against an ApiServer. It covers an unreachable server followed by a retry,
 * and the interstitial countdown timed by the server's click_time setting. It also covers settings
 * with a blank click_time, countdowns after screens are recreated, and navigation from a recipe
 * row and from the menu buttons.
 */
package com.calsanor.recipe.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanor.recipe.AppRun;
import com.calsanor.recipe.R;
import com.calsanor.recipe.Utils.UserSessionManager;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void serverDownShowsErrorViewAndRetryShowsRecipes() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port that is free right now, so the URL
        // below points at nothing that listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Set directly instead of through startServer, so the first launch fails to connect.
        System.setProperty("recipe.api.url", "http://127.0.0.1:" + port + ApiServer.API_PATH);
        Activity home = AppRun.launch();

        assertTrue(home instanceof HomeActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_internet_error_message).getVisibility());
        assertEquals("Connection Error", text(home, R.id.tv_internet_error_title));
        assertEquals("Cannot connect to Internet...Please check your connection!", text(home, R.id.tv_internet_error_message));
        // The failed load hides the home content and shows the error view's title and message.
        assertEquals(View.GONE, home.findViewById(R.id.fl_home_content).getVisibility());

        // A server started on the same port makes the URL the app already holds answer on retry.
        ApiServer server = AppRun.startServer(port);
        try {
            home.findViewById(R.id.btn_internet_error_message).performClick();
            // Waits on the content frame rather than the dialog, since that frame turning visible
            // is what the assertions need.
            AppRun.waitUntil(() -> home.findViewById(R.id.fl_home_content).getVisibility() == View.VISIBLE);

            assertEquals(View.GONE, home.findViewById(R.id.ll_internet_error_message).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_home_toolbar).getVisibility());
            RecyclerView recipes = home.findViewById(R.id.rv_biryani_recipe);
            assertEquals(10, recipes.getAdapter().getItemCount());
            assertEquals("अंडा बिरयानी", ((TextView) recipes.getChildAt(0).findViewById(R.id.tv_recipe_title)).getText().toString());
            // Reads back values Home stored from the server's settings; the countdown test relies
            // on click_time being 5.
            UserSessionManager session = new UserSessionManager(home);
            assertEquals("5", session.getID(UserSessionManager.CLICK_TIME));
            assertEquals("ca-app-pub-0000000000000043/1000000001", session.getID(UserSessionManager.BANNER_ID_1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void interstitialIsOfferedAfterClickTimeSeconds() throws Exception {
        AppRun.startServer(0);
        AppRun.launch();
        // Logs from launch are cleared so only the countdown's line is counted.
        ShadowLog.clear();

        // Looper time advances only when idled: after 4 s there is no TAG line, and after 6 s in
        // all there is one. So the countdown fires between 4 and 6 s, matching click_time 5. With
        // no ad loaded, it logs that the interstitial isn't ready.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void settingsWithoutClickTimeStillShowRecipesAndScreens() throws Exception {
        // A temporary stubs directory with one properties file replaces the default data.
        // click_time is present but empty, so Home has to cope with a blank value.
        Path stubs = Files.createTempDirectory("stubs");
        Files.writeString(stubs.resolve("api-data.properties"), "apps=43\n43.name=a\n43.click_count=3\n43.click_time=\n"
                + "43.code_timer=60\n43.admob.1=full_screen,Full Screen 1,ca-app-pub-0000000000000043/2000000001\n");
        // The server is built directly on a free port and only its URL is set, because startServer
        // always reads the default stubs directory.
        System.setProperty("recipe.api.url", new ApiServer(0, stubs).apiUrl());
        Activity home = AppRun.launch();

        // The content still shows and the menu still leads to About Us, so the blank setting
        // breaks neither start-up nor navigation.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_home_content).getVisibility());
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        menu.findViewById(R.id.btn_menu_about_us).performClick();
        assertTrue(AppRun.next(menu) instanceof AboutUsActivity);
    }

    @Test
    public void rotatingEndsTheOldScreensAdTimers() throws Exception {
        AppRun.startServer(0);
        Activity home = AppRun.launch();
        ((RecyclerView) home.findViewById(R.id.rv_biryani_recipe)).getChildAt(0).performClick();
        Activity recipe = AppRun.next(home);
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        menu.findViewById(R.id.btn_menu_about_us).performClick();
        Activity aboutUs = AppRun.next(menu);
        // Only log lines after all three screens are open are counted.
        ShadowLog.clear();

        // Each recreate destroys the screen and builds a new one; the new Home sends a fresh
        // request, hence the wait.
        home.recreate();
        AppRun.waitForServer();
        recipe.recreate();
        aboutUs.recreate();
        // Six seconds covers every new countdown. Exactly three lines means the destroyed
        // instances' pending countdowns no longer log.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // one countdown for each new Home, recipe and About Us screen
        assertEquals(3, ShadowLog.getLogsForTag("TAG").size());
    }

    @Test
    public void tappingRecipeOpensItsDescriptionAndMenuOpensMenu() throws Exception {
        AppRun.startServer(0);
        Activity home = AppRun.launch();
        RecyclerView recipes = home.findViewById(R.id.rv_biryani_recipe);
        // Index 2 is the third row. The recipe screen must show that recipe's title, the third
        // entry of biryani_recipes as its text, and its image resource.
        recipes.getChildAt(2).performClick();
        Activity recipe = AppRun.next(home);

        assertTrue(recipe instanceof BiryaniRecipeDescActivity);
        assertEquals("मछली बिरयानी", text(recipe, R.id.tv_biryani_recipe_desc_title));
        assertEquals(home.getResources().getStringArray(R.array.biryani_recipes)[2], text(recipe, R.id.tv_pizza_recipe_desc));
        assertEquals(R.drawable.img_fish_biryani, shadowOf(((ImageView) recipe.findViewById(R.id.iv_biryani_recipe_desc_image)).getDrawable()).getCreatedFromResId());

        // Both the recipe screen's menu button and Home's open MenuActivity.
        recipe.findViewById(R.id.ib_biryani_recipe_desc_menu).performClick();
        assertTrue(AppRun.next(recipe) instanceof MenuActivity);
        home.findViewById(R.id.ib_home_menu).performClick();
        Activity menu = AppRun.next(home);
        assertTrue(menu instanceof MenuActivity);
    }
}
