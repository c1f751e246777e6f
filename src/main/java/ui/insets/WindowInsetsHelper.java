/*
 * Static one-call wrappers around WindowInsets.Builder setters and
 * WebView.setWebViewRenderProcessClient; each passes its arguments straight to the platform
 * method.
 */
package ui.insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.webkit.WebView;

public abstract class WindowInsetsHelper {

    /**
     * The builder starts from the given insets' values, so each apply method changes only the
     * inset type it sets.
     */
    public static WindowInsets.Builder createInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    /**
     * Passing null removes any render process client previously set on the WebView.
     */
    public static void clearWebViewRenderProcessClient(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }

}
