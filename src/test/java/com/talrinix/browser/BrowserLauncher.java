/*
 * Runs one browser session inside a JUnit test and reports what happened on standard output. The
 * launcher activity is found through the package manager's launch intent and is then cast to
 * BrowserActivity, so that its binding and current tab can be read. Input goes through the real
 * address-bar view. The main looper is drained before anything is read, and the window's decor
 * view is drawn into a bitmap at the configured screen size.
 */
package com.talrinix.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.robolectric.RuntimeEnvironment;

import com.talrinix.browser.ui.BrowserActivity;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start here, where Robolectric is the Android host: it starts the service stand-in,
 * then the manifest's application and launcher activity, types the URL given as -Durl into the
 * address bar, presses go, prints what the screen shows and saves target/screen.png.
 * Run by the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowserLauncher extends TestService {

    /**
     * This relies on the manifest declaring a launcher activity; without one,
     * getLaunchIntentForPackage returns null and the component lookup below throws
     * NullPointerException.
     */
    @Test
    public void start() throws Exception {
        System.out.println("Service stand-in: " + stub().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails with ClassCastException if the launcher activity is not a
        // BrowserActivity.
        BrowserActivity activity = (BrowserActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // The default "example.org" has no scheme, so it checks how the activity treats typed
        // text.
        activity.binding.urlInput.setText(System.getProperty("url", "example.org"));
        // Sending IME_ACTION_GO reaches the editor-action listener the activity installed, just as
        // the keyboard's go key would.
        activity.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Idling runs every task posted to the main looper, so navigation and UI updates finish
        // before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Address bar: " + activity.binding.urlInput.getText());
        System.out.println("Tab URL: " + shadowOf(activity.currentTab().webView).getLastLoadedUrl());
        System.out.println("Title: " + activity.currentTab().webView.getTitle());
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured w360dp-h640dp screen at xhdpi, where 1 dp is 2 px:
        // 360 × 2 = 720 and 640 × 2 = 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw produce real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
