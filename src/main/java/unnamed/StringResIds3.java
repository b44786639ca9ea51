/*
 * Holds five string resource ids for title, message, action, hint and description texts in public
 * static fields that are not final.
 */
package unnamed;

public final class StringResIds3 {
    public static int titleRes = R.string.title_text_add;
    public static int messageRes = R.string.text_add_text_hint;
    public static int actionRes = R.string.action_text;
    public static int hintRes = R.string.hint_text;
    public static int descriptionRes = R.string.description_text;
}
