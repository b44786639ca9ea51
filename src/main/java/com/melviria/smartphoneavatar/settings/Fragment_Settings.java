package com.melviria.smartphoneavatar.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.norlebex.baseutils.apputils.showlicenses.ButtonInfo;
import com.norlebex.baseutils.apputils.showlicenses.LicenseInfo;
import com.norlebex.baseutils.apputils.showlicenses.ShowLicensesActivity;
import com.melviria.smartphoneavatar.R;

import androidx.preference.PreferenceFragmentCompat;

import com.norlebex.baseutils.classes.ShowFragmentActivity;

import unnamed.ActivityTransitions;
import unnamed.ActivityUtils;
import unnamed.AppInfo;
import unnamed.ContextKt;
import unnamed.FeatureFlags;
import unnamed.NullUtils;

public class Fragment_Settings extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    //~Public static methods===========================================================================================

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return ShowFragmentActivity.newIntent(context, Fragment_Settings.Activity_Settings.class);
    }

    public static void showLicenses(@NonNull Activity activity) {
        // Each LicenseInfo pairs a title and a body string resource; the ten entries are passed in
        // this array order.
        LicenseInfo[] licenses = {new LicenseInfo(R.string.str_license1_title    , R.string.str_license1_body),
                                    new LicenseInfo(R.string.str_license2_title    , R.string.str_license2_body),
                                    new LicenseInfo(R.string.str_license3_title    , R.string.str_license3_body),
                                    new LicenseInfo(R.string.str_license4_title    , R.string.str_license4_body),
                                    new LicenseInfo(R.string.str_license5_title    , R.string.str_license5_body),
                                    new LicenseInfo(R.string.str_license_materialdesignicons_title   , R.string.str_license_materialdesignicons_body),
                                    new LicenseInfo(R.string.str_license_toastcompat_title   , R.string.str_license_toastcompat_body),
                                    new LicenseInfo(R.string.str_license_adpdelegates_title   , R.string.str_license_adpdelegates_body),
                                    new LicenseInfo(R.string.str_license_gson_title   , R.string.str_license_gson_body),
                                    new LicenseInfo(R.string.str_license_barcodereader_title   , R.string.str_license_barcodereader_body)
        };

        // The extra button pairs a string resource with the class name of the Google Play services
        // open-source licenses menu activity, given as a plain string.
        Intent intent = ShowLicensesActivity.createIntent(activity
                , R.string.str_pref_opensource_title
                , new ButtonInfo(R.string.str_pref_opensource_more, "com.google.android.gms.oss.licenses.OssLicensesMenuActivity")
                , licenses
        );

        // When createIntent returns null, nothing is started, yet onLicensesClick still reports
        // the click as handled.
        if (intent != null) {
            ActivityTransitions.startActivityWithAnimation(activity, intent);
        }
    }

    /**
     * Is the Business card enabled?.
     */
    public static boolean isBusinessCardEnabled(@NonNull Context context) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        // Stays false until setBusinessCardEnabled or the preference screen stores true.
        return defaultPrefs.getBoolean("key_business_card_enable", false);
    }

    /**
     * What is the business card's text?
     */
    @NonNull
    public static String getBusinessCardText(@NonNull Context context) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        // orDefault turns a null read into "", so callers always get a non-null text, "" when the
        // key was never set.
        return NullUtils.orDefault(defaultPrefs.getString("key_business_card_text", ""), ""); //Also protecting from null.
    }

    /**
     * Sets whether the Business card is enabled.
     */
    @SuppressLint("ApplySharedPref")
    public static void setBusinessCardEnabled(boolean enabled, @NonNull Context context) {
        SharedPreferences defPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor edit = defPrefs.edit();
        edit.putBoolean("key_business_card_enable", enabled);
        // commit writes synchronously, so a getter called right afterwards sees the new value; the
        // lint suppression covers the use of commit instead of apply.
        edit.commit();
    }

    /**
     * Sets the business card's text to the specified parameter. The text is limited to 100 characters.
     */
    @SuppressLint("ApplySharedPref")
    public static void setBusinessCardText(@NonNull String text, @NonNull Context context) {
        SharedPreferences defPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor edit = defPrefs.edit();
        // Keeps at most the first 100 characters: a 150-character text is stored as characters 0
        // to 99, a 40-character text unchanged, and an empty text as "".
        edit.putString("key_business_card_text", text.substring(0, Math.min(100, text.length())));
        edit.commit();
    }

    public static boolean isSelectorNumbering(@NonNull Context context) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        // Read by Activity_SavedSelector and passed to its adapter; it defaults to false.
        return defaultPrefs.getBoolean("key_selector_numbering", false);
    }

    public static int getJpgQuality(@NonNull Context context) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        // The value is kept as a string, as list preferences store it, and parsed on each read;
        // stored or default text that is not an integer throws NumberFormatException.
        return Integer.parseInt(defaultPrefs.getString("key_jpg_quality", context.getString(R.string.str_pref_default_jpg_quality)));
    }

    public static int getSaveImageType(@NonNull Context context) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        // Parsed the same way; the same stored string serves in updateSummaries as an index into
        // saveImageTypeEntries.
        return Integer.parseInt(defaultPrefs.getString("key_save_image_type", context.getString(R.string.str_pref_default_image_type)));
    }

    //~Overridden methods=======================================================================================

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @NonNull String rootKey) {
        Context context = getPreferenceManager().getContext();
        // With readAgain false, the XML defaults are written only the first time, so later
        // launches keep the user's choices.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
        addPreferencesFromResource(R.xml.preferences);
        // Runs after the XML is added, because setupPreferences looks up preferences by key.
        setupPreferences(context);
    }

    @Override
    public void onPause() {
        //unregister the preferenceChange listener
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        // Only changes to key_jpg_quality or key_save_image_type alter a summary; any other key
        // only runs the unlock check at the start of updateSummaries.
        updateSummaries(sharedPreferences, key);
    }

    //~Helper methods==========================================================================================

    @NonNull
    public static SharedPreferences getDefaultPreferences(@NonNull Context context) {
        // Using the application context means every caller, whatever context it passes, reads the
        // same default preferences file as the fragment.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void setupPreferences(@NonNull final Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        updateVersionSummary();
        // The change listener fires only on later changes, so both list summaries are filled here
        // once from the stored values.
        updateSummaries(sharedPrefs, "key_jpg_quality");
        updateSummaries(sharedPrefs, "key_save_image_type");

        //Updating text for current year for copyright notice.
        NullUtils.ifNotNull(findPreference("key_copyright"), preference ->  {
            preference.setSummary(context.getString(R.string.str_pref_copyright_summary, context.getString(R.string.baseutils_current_year)));
        });

        Preference licensePref = findPreference("key_opensourcelicenses");
        licensePref.setOnPreferenceClickListener(preference -> onLicensesClick(preference));
    }

    private boolean onLicensesClick(Preference preference) {
        FragmentActivity activity = getActivity();
        if (ActivityUtils.isAlive(activity)) {
            showLicenses(activity);
        }
        // True marks the click as handled even when the activity is gone and no license screen
        // opens.
        return true;
    }

    public final void updateVersionSummary() {
        Context context = getContext();
        // A detached fragment has no context, so the version summary is left as it was.
        if (context == null) return;

        String versionName = AppInfo.getVersionName(context, context.getPackageName());
        String appType = context.getString(FeatureFlags.isUnlocked(context) ? R.string.app_pro : R.string.app_free);
        String appVersion = (ContextKt.isDebuggable(context) ? " (debug)" : "");

        Preference appVersionPref = findPreference("key_app_version");
        // For example, version name 2.1 in a build where isUnlocked is false and that is not
        // debuggable gives the summary prefix text, then 2.1, a space and the app_free text; a
        // debuggable build appends " (debug)".
        appVersionPref.setSummary(getString(R.string.str_pref_version_summary) + versionName + " " + appType + appVersion);
    }

    public final void updateSummaries(@NonNull SharedPreferences sharedPreferences, @NonNull final String changedKey) {
        // Without the unlock, both lists are disabled and reset to their default strings on every
        // call, so any stored choice is overwritten; commit makes the reset visible to the reads
        // below.
        if (!FeatureFlags.isUnlocked(getActivity())) {
            SharedPreferences.Editor spEdit = sharedPreferences.edit();
            ListPreference jpgq = findPreference("key_jpg_quality");
            jpgq.setEnabled(false);
            spEdit.putString("key_jpg_quality", getString(R.string.str_pref_default_jpg_quality));

            ListPreference sit =findPreference("key_save_image_type");
            sit.setEnabled(false);
            spEdit.putString("key_save_image_type", getString(R.string.str_pref_default_image_type));
            spEdit.commit();
        }

        if (changedKey.equals("key_jpg_quality")) {
            String qualityVal = sharedPreferences.getString("key_jpg_quality", getString(R.string.str_pref_default_jpg_quality));
            ListPreference pref = findPreference("key_jpg_quality");
            pref.setSummary(qualityVal + "%%");
        } else if (changedKey.equals("key_save_image_type")) {
            String saveImgType = sharedPreferences.getString("key_save_image_type", getString(R.string.str_pref_default_image_type));
            ListPreference pref = findPreference("key_save_image_type");
            String[] theChoices = getResources().getStringArray(R.array.saveImageTypeEntries);
            // The stored value is an index into saveImageTypeEntries: "0" shows the first entry
            // and "1" the second.
            pref.setSummary(theChoices[Integer.parseInt(saveImgType)]);
        }
    }

    //~Nested classes==========================================================================================

    static public class Activity_Settings extends ShowFragmentActivity {
        @Nullable
        @Override
        public CharSequence getTitleText(@NonNull Context context) {
            return context.getText(R.string.str_activity_preferences_title);
        }

        @Override
        @NonNull
        public Class<? extends PreferenceFragmentCompat> getFragmentClass() {
            return Fragment_Settings.class;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void finish() { //Play a fade transition when exiting Settings.
            super.finish();
            // overridePendingTransition is called right after super.finish so the fade applies to
            // leaving Settings.
            overridePendingTransition(R.anim.my_fade_in, R.anim.my_fade_out);
        }
    }
}
