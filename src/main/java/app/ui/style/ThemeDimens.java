/*
 * Reads four values from the given Context at construction, through calls with fixed integer ids,
 * and stores them with the display density in immutable fields. None of them is re-read later.
 */
package app.ui.style;

import android.content.Context;

public final class ThemeDimens {
    /**
     * Math.round(5.1) is 5, so this constant is 5.
     */
    public static final int ROUNDED_VALUE = (int) Math.round(5.1000000000000005d);
    public final boolean enabled;
    public final int paddingStart;
    public final int paddingEnd;
    public final int minHeight;
    public final float density;

    public ThemeDimens(Context context) {
        // Values are resolved from the current theme's attributes.
        boolean enabled = j2.a_2.e0(context, 2130969004, false);
        int paddingStart = J4.a_2.C(context, 2130969003, 0);
        int paddingEnd = J4.a_2.C(context, 2130969002, 0);
        int minHeight = J4.a_2.C(context, 2130968875, 0);
        // Density is the display's dp-to-pixel scale, read once from the current resources.
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.minHeight = minHeight;
        this.density = density;
    }
}
