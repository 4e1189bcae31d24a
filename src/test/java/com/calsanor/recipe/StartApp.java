/*
 * Launches the app and reports its first screen. It starts an ApiServer unless recipe.api.url is
 * already set, then opens the launcher activity through AppRun once the reply is in. It prints
 * every visible text or content description and draws the whole window into a PNG.
 */
package com.calsanor.recipe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does here: the stand-in API server, then the manifest's launcher
 * activity under Robolectric. Prints what the screen shows once the server has answered and writes
 * it to target/screen.png. Run: mvn -q test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // An existing recipe.api.url, such as one passed with -D, is kept, so the run can target
        // another server.
        if (System.getProperty("recipe.api.url") == null) {
            AppRun.startServer(0);
        }
        System.out.println("API: " + System.getProperty("recipe.api.url"));
        Activity activity = AppRun.launch();

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(decor);
        // The bitmap matches the decor view's laid-out size: 360dp by 640dp at xhdpi's density of
        // 2 gives 720 by 1280 pixels. NATIVE graphics mode makes the draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist. PNG ignores
        // the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels print here. Views without text fall back to
        // their content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
