/*
 * Holds view and menu ids in public static fields set at class load from the R.id constants of
 * this package, so other code refers to them by these names. The fields are not final, so an
 * assignment anywhere changes the id every later reader sees; they are not compile-time constants
 * and cannot serve as switch case labels.
 */
package unnamed;

/**
 * View and menu item ids of the main screen and the avatar editor.
 */
public final class IdRes {
    public static int fragmentContainer = R.id.contentFragmentCradle;
    public static int menuBuyProKey = R.id.menu_action_buy_pro_key;
    public static int menuSaveAvatar = R.id.menu_action_save_avatar;
    public static int menuScanQrcode = R.id.menu_action_scan_qrcode;
    public static int frontImageId = R.id.avatar_front_image;
    public static int previewImageId = R.id.avatar_preview_image;
    public static int progressBarId = R.id.avatar_progress_bar;
    public static int containerLayoutId = R.id.avatar_options_container;
    public static int chooserType1Id = R.id.avatar_chooser_type1;
    public static int chooserType2Id = R.id.avatar_chooser_type2;
    public static int chooserType3Id = R.id.avatar_chooser_type3;
    public static int chooserType4Id = R.id.avatar_chooser_type4;
    public static int chooserType5Id = R.id.avatar_chooser_type5;
    public static int chooserType6Id = R.id.avatar_chooser_type6;
    public static int chooserType7Id = R.id.avatar_chooser_type7;
    public static int chooserType8Id = R.id.avatar_chooser_type8;
    public static int chooserType9Id = R.id.avatar_chooser_type9;
    public static int toggleOptionsId = R.id.avatar_toggle_options;
    public static int textEditorId = R.id.avatar_text_editor;
    public static int secondaryTextEditorId = R.id.avatar_secondary_text_editor;
    public static int sampleSelectorId = R.id.avatar_sample_selector;
    public static int selectFirstId = R.id.avatar_select_first;
    public static int selectSecondId = R.id.avatar_select_second;
    public static int leftSlideId = R.id.avatar_left_slide;
    public static int rightSlideId = R.id.avatar_right_slide;
    public static int slideToggleId = R.id.avatar_slide_toggle;
    /**
     * Keeps the resource's snake_case name as it stands, unlike the camelCase names above.
     */
    public static int barcode_fragment = R.id.barcode_fragment;
}
