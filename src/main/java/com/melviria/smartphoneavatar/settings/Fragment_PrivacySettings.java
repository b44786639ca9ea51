/*
 * Shows the privacy preference screen inside Activity_PrivacySettings, a ShowFragmentActivity
 * subclass that supplies the title and this fragment class. onCreatePreferences loads the screen
 * and attaches two click handlers. One opens the privacy policy URL in a browser; the other starts
 * GdprConsent2Activity and closes the settings activity. While resumed, the fragment is registered
 * as a listener on the screen's SharedPreferences and enables the withdraw-consent item according
 * to FeatureFlags.isUnlocked.
 */
package com.melviria.smartphoneavatar.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import androidx.preference.PreferenceFragmentCompat;

import com.norlebex.baseutils.classes.ShowFragmentActivity;
import com.melviria.smartphoneavatar.fragmentwrapper.GdprConsent2Activity;
import com.melviria.smartphoneavatar.R;

import unnamed.ActivityUtils;
import unnamed.FeatureFlags;

public class Fragment_PrivacySettings extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    //~Public static methods===========================================================================================

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        // ShowFragmentActivity.newIntent builds the launch intent from the nested activity class,
        // which names this fragment through getFragmentClass.
        return ShowFragmentActivity.newIntent(context, Fragment_PrivacySettings.Activity_PrivacySettings.class);
    }

    //~Override methods===========================================================================================

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @NonNull String rootKey) {
        setPreferencesFromResource(R.xml.preferences_privacy, rootKey);
        // Must run after setPreferencesFromResource, because findPreference finds nothing before
        // the screen is loaded; a key absent from the XML is skipped by the null checks.
        setupPreferenceClicks();
    }

    /**
     * Unregistering here pairs with the registration in onResume, so the listener is attached only
     * while the fragment is resumed.
     */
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

        Activity activity = getActivity();
        // When ActivityUtils.isAlive rejects the activity, the withdraw item keeps whatever
        // enabled state it had.
        if (!ActivityUtils.isAlive(activity)) return;

        boolean consentForThisInstall = FeatureFlags.isUnlocked(activity.getApplicationContext());
        Preference withdrawConsent = findPreference("key_withdraw_consent");
        if (withdrawConsent != null) {
            // The item is enabled only when isUnlocked returns false, and this runs on every
            // resume, so coming back from another screen re-evaluates it.
            withdrawConsent.setEnabled(!consentForThisInstall);
        }
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        FragmentActivity activity = getActivity();
        if (!ActivityUtils.isAlive(activity)) return;
    }

    //~Helper methods==========================================================================================

    private boolean onPrivacyPolicyClick(Preference preference) {
        Activity activity = getActivity();
        if (ActivityUtils.isAlive(activity)) {
            final String urlstr = getString(R.string.privacy_policy_url);
            // ACTION_VIEW lets the system pick a handler for the URL from the string resource;
            // with none installed, startActivity throws ActivityNotFoundException, which becomes a
            // toast instead of a crash.
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlstr));
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, R.string.error_browser_missing, Toast.LENGTH_LONG).show();
            }
        }
        // Returning true marks the click as handled, even when the activity is gone and nothing
        // was opened.
        return true;
    }

    private  boolean onWithdrawConsentClick(Preference preference) {
        Activity activity = getActivity();
        if (ActivityUtils.isAlive(activity)) {
            GdprConsent2Activity.start(activity);
            // Finishing the host after starting the consent activity removes the privacy screen
            // from the back stack and triggers the fade in Activity_PrivacySettings.finish.
            activity.finish();
        }
        return true;
    }

    public final void setupPreferenceClicks() {
        Preference privacy_policy = findPreference("key_show_privacy_policy");
        if (privacy_policy != null) {
            privacy_policy.setOnPreferenceClickListener(preference -> onPrivacyPolicyClick(preference));
        }

        Preference withdrawConsent = findPreference("key_withdraw_consent");
        if (withdrawConsent != null) {
            withdrawConsent.setOnPreferenceClickListener(preference -> onWithdrawConsentClick(preference));
        }
    }

    //~Nested classes==========================================================================================

    static public class Activity_PrivacySettings extends ShowFragmentActivity {
        @Nullable
        @Override
        public CharSequence getTitleText(@NonNull Context context) {
            return context.getText(R.string.str_pref_privacy_settings_title);
        }

        @Override
        @NonNull
        public Class<? extends PreferenceFragmentCompat> getFragmentClass() {
            return Fragment_PrivacySettings.class;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void finish() { //Play a fade transition when exiting Settings.
            super.finish();
            // overridePendingTransition is called right after super.finish so the fade applies to
            // this exit.
            overridePendingTransition(R.anim.my_fade_in, R.anim.my_fade_out);
        }
    }
}
