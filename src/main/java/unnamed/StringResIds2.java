/*
 * Holds string resource ids from the app's R class in static fields, so code in this package can
 * use them under these names. The values are ids, not text; turning one into text takes a
 * Resources lookup such as Context.getString.
 */
package unnamed;

import com.melviria.smartphoneavatar.R;

/**
 * Texts of the consent pages.
 */
public final class StringResIds2 {
    public static int defaultName = R.string.gdpr_default_name;
    public static int defaultInfoUrl = R.string.gdpr_default_info_url;
    /**
     * The fields are not final, so assigning one anywhere changes which string every later reader
     * of it gets.
     */
    public static int buyAppTitle = R.string.gdpr_buy_app_title;
    public static int buyAppText = R.string.gdpr_buy_app_text;
    public static int consentTitle = R.string.gdpr_consent_title;
    public static int consentAdsText = R.string.gdpr_consent_ads_text;
    public static int consentParagraph1 = R.string.gdpr_consent_paragraph1;
    public static int consentParagraph2 = R.string.gdpr_consent_paragraph2;
    public static int consentParagraph3 = R.string.gdpr_consent_paragraph3;
    public static int consentParagraph4 = R.string.gdpr_consent_paragraph4;
    public static int privacyPolicyLinkText = R.string.gdpr_privacy_policy_link_text;
    public static int nonPersonalizedTitle = R.string.gdpr_non_personalized_title;
    public static int nonPersonalizedText = R.string.gdpr_non_personalized_text;
    public static int personalizedTitle = R.string.gdpr_personalized_title;
    public static int personalizedText = R.string.gdpr_personalized_text;
}
