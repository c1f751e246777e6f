/*
 * Provides two screen callbacks from one class: system-bar padding for a root view, and titles for
 * a two-page tab layout. An instance is used in either role depending on where the caller
 * registers it.
 */
package app.transition;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Screen helpers chosen by kind: 4 names the bookmarks and history tabs, 5 pads a screen's root
 * by the system bars.
 */
public final class ScreenLayoutListener implements OnApplyWindowInsetsListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public ScreenLayoutListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces all four paddings with the system-bar insets, discarding the padding set in the
        // layout. The insets are returned unchanged rather than consumed.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position 0 is titled Bookmarks, and every other position, not just 1, is titled History.
        tab.setText(position == 0 ? "Bookmarks" : "History");
    }
}
