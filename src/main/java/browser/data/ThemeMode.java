/*
 * The three theme options a setting can hold: SYSTEM, LIGHT and DARK.
 */
package browser.data;

public enum ThemeMode {
    SYSTEM,
    LIGHT,
    DARK
}
