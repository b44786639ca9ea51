package unnamed;

/**
 * String resources.
 */
public final class StringIds {
    public static int logTag = R.string.log_tag;
    /**
     * The upgrade dialog's title, message and both button labels.
     */
    public static int upgradeDialogTitle = R.string.upgrade_dialog_title;
    public static int upgradeDialogMessage = R.string.upgrade_dialog_message;
    public static int upgradeDialogPositive = R.string.upgrade_dialog_positive;
    public static int upgradeDialogNegative = R.string.upgrade_dialog_negative;
    /**
     * Titles for the two text editors.
     */
    public static int textEditorTitleId = R.string.text_editor_title;
    public static int secondaryTextEditorTitleId = R.string.secondary_text_editor_title;
    public static int randomizerTitle = R.string.randomizer_title;
    public static int randomizerMessage = R.string.randomizer_message;
    public static int saveSuccess = R.string.save_success;
    public static int saveFailed = R.string.save_failed;
    public static int watermarkText = R.string.watermark_text;
    public static int shareTitle = R.string.share_title;
    public static int settingsTitle = R.string.str_activity_preferences_title;
    /**
     * These two fields are string ids; the default values themselves come from the resources they
     * point to.
     */
    public static int jpgQualityDefault = R.string.str_pref_default_jpg_quality;
    public static int saveImageTypeDefault = R.string.str_pref_default_image_type;
    /**
     * Each license has a title id and a body id. The numbers 1 to 9 give only field order; from 6
     * on, the resource names refer to specific libraries.
     */
    public static int license1Title = R.string.str_license1_title;
    public static int license1Text = R.string.str_license1_body;
    public static int license2Title = R.string.str_license2_title;
    public static int license2Text = R.string.str_license2_body;
    public static int license3Title = R.string.str_license3_title;
    public static int license3Text = R.string.str_license3_body;
    public static int license4Title = R.string.str_license4_title;
    public static int license4Text = R.string.str_license4_body;
    public static int license5Title = R.string.str_license5_title;
    public static int license5Text = R.string.str_license5_body;
    public static int license6Title = R.string.str_license_materialdesignicons_title;
    public static int license6Text = R.string.str_license_materialdesignicons_body;
    public static int license7Title = R.string.str_license_toastcompat_title;
    public static int license7Text = R.string.str_license_toastcompat_body;
    public static int license8Title = R.string.str_license_gson_title;
    public static int license8Text = R.string.str_license_gson_body;
    public static int license9Title = R.string.str_license_barcodereader_title;
    public static int license9Text = R.string.str_license_barcodereader_body;
    public static int licensesButtonTitle = R.string.str_pref_opensource_more;
    public static int licensesTitle = R.string.str_pref_opensource_title;
    /**
     * These two fields begin with a capital letter, unlike the rest, and code that reads them must
     * use that spelling.
     */
    public static int CopyrightSummary = R.string.str_pref_copyright_summary;
    /**
     * Points at a resource named for the current year.
     */
    public static int CopyrightOwner = R.string.baseutils_current_year;
    /**
     * Edition labels for the pro and free versions.
     */
    public static int proVersionType = R.string.app_pro;
    public static int freeVersionType = R.string.app_free;
    public static int versionLabel = R.string.str_pref_version_summary;
    /**
     * The privacy policy URL is a string resource, read with getString like the other texts.
     */
    public static int privacyPolicyUrl = R.string.privacy_policy_url;
    /**
     * Shown when no activity can open a link; the resource name refers to a missing browser.
     */
    public static int activityNotFoundMessage = R.string.error_browser_missing;
    public static int privacySettingsTitle = R.string.str_pref_privacy_settings_title;
}
