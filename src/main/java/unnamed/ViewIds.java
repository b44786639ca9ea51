/*
 * Gives short names to view ids from several layouts, grouped by the prefix of the resource name:
 * start screen, chooser, caption editor, text type item and card. The fields are static and not
 * final, so each one holds whatever was last assigned to it.
 */
package unnamed;

/**
 * View ids.
 */
public final class ViewIds {
    public static int progressBar = R.id.start_progress_bar;
    public static int primaryContainer = R.id.chooser_primary_container;
    public static int secondaryContainer = R.id.chooser_secondary_container;
    public static int switchButton = R.id.chooser_switch_button;
    public static int cancelArea = R.id.chooser_cancel_area;
    /**
     * The edittext_ ids belong together; findViewById with one of them finds a view only in a
     * layout that declares that id.
     */
    public static int titleLabel = R.id.edittext_title;
    public static int visibilityToggle = R.id.edittext_visibility;
    public static int textInput = R.id.edittext_input;
    public static int textColorSelector = R.id.edittext_text_color;
    public static int borderColorSelector = R.id.edittext_border_color;
    public static int textTypeSpinner = R.id.edittext_type;
    public static int textSizeSeekBar = R.id.edittext_text_size;
    public static int borderSizeSeekBar = R.id.edittext_border_size;
    public static int textSizeLabel = R.id.edittext_text_size_label;
    public static int borderSizeLabel = R.id.edittext_border_size_label;
    public static int previewImage = R.id.edittext_preview;
    /**
     * Item and card ids should be looked up on one item's own view, because several items can
     * carry views with the same id.
     */
    public static int itemIcon = R.id.texttype_icon;
    public static int itemLabel = R.id.texttype_label;
    public static int image = R.id.card_image;
    public static int title = R.id.card_title;
    public static int subtitle = R.id.card_subtitle;
}
