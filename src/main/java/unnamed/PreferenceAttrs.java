/*
 * Re-exports the AndroidX preference library's edit-text preference style attribute id.
 */
package unnamed;

public final class PreferenceAttrs {
    public static int editTextPreferenceStyle = androidx.preference.R.attr.editTextPreferenceStyle;
}
