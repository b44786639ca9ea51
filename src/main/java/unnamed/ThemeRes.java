/*
 * Keeps the dialog theme's style resource id in a static field.
 */
package unnamed;

/**
 * Themes.
 */
public final class ThemeRes {
    public static int dialogTheme = R.style.AppThemeDialog;
}
