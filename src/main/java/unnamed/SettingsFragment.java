/*
 * Settings screen built from a preference XML, plus static helpers that read and write the same
 * default shared preferences from any Context. onCreatePreferences stores the XML defaults,
 * inflates the screen and fills in summaries. While resumed, the fragment listens for preference
 * changes and refreshes the matching summary. Unless FeatureFlags reports the app as unlocked, the
 * image-quality and image-type options are reset to defaults and disabled on every summary update.
 */
package unnamed;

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
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.norlebex.baseutils.apputils.classes.LanguageStorage;
import com.norlebex.baseutils.apputils.showlicenses.ButtonInfo;
import com.norlebex.baseutils.apputils.showlicenses.LicenseInfo;
import com.norlebex.baseutils.apputils.showlicenses.ShowLicensesActivity;
import com.norlebex.baseutils.classes.ShowFragmentActivity;
import com.melviria.smartphoneavatar.mainactivity.MainActivity;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

  public static final String TAG = MainActivity.class.getSimpleName();

  public static boolean isSelectorNumbering(final @NonNull Context context) {
    final SharedPreferences prefs = getDefaultPrefs(context);
    return prefs.getBoolean("key_selector_numbering", false);
  }

  /**
   * The value is stored as a string and parsed here; a stored value that is not an integer makes
   * parseInt throw.
   */
  public static int getJpgQuality(final @NonNull Context context) {
    final SharedPreferences preferences = getDefaultPrefs(context);
    final String defaultValue = context.getString(StringIds.jpgQualityDefault);
    return Integer.parseInt(preferences.getString("key_jpg_quality", defaultValue));
  }

  /**
   * Same string-to-int scheme as getJpgQuality; updateSummaries also uses this number as an index
   * into the readable entry names.
   */
  public static int getSaveImageType(final @NonNull Context context) {
    final SharedPreferences preferences = getDefaultPrefs(context);
    final String defaultValue = context.getString(StringIds.saveImageTypeDefault);
    return Integer.parseInt(preferences.getString("key_save_image_type", defaultValue));
  }

  @NonNull
  public static SharedPreferences getDefaultPrefs(final @NonNull Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
  }

  public static boolean isBusinessCardEnabled(final @NonNull Context context) {
    final SharedPreferences prefs = getDefaultPrefs(context);
    return prefs.getBoolean("key_business_card_enable", false);
  }

  public static @NonNull String getBusinessCardText(final @NonNull Context context) {
    final SharedPreferences prefs = getDefaultPrefs(context);
    // Returns an empty string, not null, when no text was saved.
    return prefs.getString("key_business_card_text", "");
  }

  @SuppressLint("ApplySharedPref") // we need sync operation
  public static void setBusinessCardText(final @NonNull String text,
                                         final @NonNull Context context) {
    final SharedPreferences prefs = getDefaultPrefs(context);
    // For example, a 130-character text keeps its first 100 characters, while a shorter text is
    // stored whole.
    final SharedPreferences.Editor editor = prefs.edit();
    // The stored text is limited to 100 characters.
    editor.putString("key_business_card_text", text.substring(0, Math.min(100, text.length())));
    // commit writes synchronously, so the value is stored before the method returns.
    editor.commit();
  }

  @SuppressLint("ApplySharedPref") // we need sync operation
  public static void setBusinessCardEnabled(final boolean enabled,
                                            final @NonNull Context context) {
    final SharedPreferences prefs = getDefaultPrefs(context);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("key_business_card_enable", enabled);
    editor.commit();
  }

  public static void showSettings(final @NonNull Context context) {
    // Opens this fragment inside the generic ShowFragmentActivity with the settings title, using a
    // transition animation.
    final Intent intent = ShowFragmentActivity.createIntent(context, new ShowFragmentActivity.FragmentData.Builder(
        SettingsFragment.class, "Fragment_Settings").setTitle(StringIds.settingsTitle).build());
    ActivityTransitions.startActivityWithAnimation(context, intent);
  }

  public static void showLicenses(final @NonNull Activity activity) {
    // Nine license entries, each pairing a title string id with a text string id, shown in list
    // order.
    final List<LicenseInfo> licenseInfoList = Arrays.asList(
        new LicenseInfo(StringIds.license1Title, StringIds.license1Text),
        new LicenseInfo(StringIds.license2Title, StringIds.license2Text),
        new LicenseInfo(StringIds.license3Title, StringIds.license3Text),
        new LicenseInfo(StringIds.license4Title, StringIds.license4Text),
        new LicenseInfo(StringIds.license5Title, StringIds.license5Text),
        new LicenseInfo(StringIds.license6Title, StringIds.license6Text),
        new LicenseInfo(StringIds.license7Title, StringIds.license7Text),
        new LicenseInfo(StringIds.license8Title, StringIds.license8Text),
        new LicenseInfo(StringIds.license9Title, StringIds.license9Text)
    );
    {
      final ButtonInfo openSourceLicencesButtonInfo = new ButtonInfo(StringIds.licensesButtonTitle, "com.google.android.gms.oss.licenses.OssLicensesMenuActivity");
      final ShowLicensesActivity.ShowLicensesData showLicensesData = new ShowLicensesActivity.ShowLicensesData(
          StringIds.licensesTitle, null, 0, licenseInfoList);
      final LanguageStorage languageStorage = new LanguageStorage(null, null);
      final Intent intent = ShowLicensesActivity.Companion.createIntent(activity, showLicensesData, openSourceLicencesButtonInfo, languageStorage);
      // createIntent can return null, in which case nothing is started.
      if(intent != null) ActivityTransitions.startActivityWithAnimation(activity, intent);
    }
  }

  @Override
  public void onCreatePreferences(final @Nullable Bundle savedInstanceState,
                                  final @Nullable String rootKey) {
    final Context context = this.getPreferenceManager().getContext();
    // Stores the XML default values before the screen is built, so getters and summaries find
    // stored values; with false, defaults are set only the first time.
    PreferenceManager.setDefaultValues(context, XmlRes.settingsXml, false);
    this.addPreferencesFromResource(XmlRes.settingsXml);
    // Must follow addPreferencesFromResource, because setupPreferences looks preferences up by key
    // and they exist only after inflation.
    this.setupPreferences(context);
  }

  public void setupPreferences(final @NonNull Context context) {
    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

    updateVersionSummary();
    // Each key is passed once so that both summaries are filled before any change event arrives.
    updateSummaries(sp, "key_jpg_quality"); // Populate default summary
    updateSummaries(sp, "key_save_image_type"); // Populate default summary

    // -
    final Preference copyrightPreference = findPreference("key_copyright");
    // The summary is a format string filled with the owner string, and it is skipped when the
    // screen has no such preference.
    if(copyrightPreference != null) copyrightPreference.setSummary(context.getString(StringIds.CopyrightSummary, context.getString(StringIds.CopyrightOwner)));

    // - On click open licenses
    findPreference("key_opensourcelicenses").setOnPreferenceClickListener(this::onLicensesClick);
  }

  /**
   * Returning true marks the click as handled; licenses open only while the activity is alive.
   */
  private boolean onLicensesClick(final Preference it) {
    final FragmentActivity activity = this.getActivity();
    if (ActivityUtils.isAlive(activity)) showLicenses(activity);
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered here and removed in onPause, so change events arrive only between onResume and
    // onPause.
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onPause() {
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onSharedPreferenceChanged(final @NonNull SharedPreferences sp, final @NonNull String key) {
    // Forwards each changed key; apart from the lock check, updateSummaries acts only on the two
    // list options.
    updateSummaries(sp, key);
  }

  public final void updateVersionSummary() {
    final Context context = getContext();
    if (context == null) return;
    final String versionName = AppInfo.getVersionName(context, context.getPackageName());
    // The summary is the version label, then versionName, a space, the pro or free label, and "
    // (debug)" in a debuggable build.
    final String versionType = context.getString(FeatureFlags.isUnlocked(context) ? StringIds.proVersionType : StringIds.freeVersionType);
    final String debugInfo = (ContextKt.isDebuggable(context)) ? " (debug)" : "";
    final Preference preference = findPreference("key_app_version");
    preference.setSummary(getString(StringIds.versionLabel) + versionName + " " + versionType + debugInfo);
  }

  public final void updateSummaries(final @NonNull SharedPreferences sp,
                                    final @NonNull String key) {
    // Runs on every call, whatever the key: when locked, both options are disabled and their
    // stored values are set back to the default strings with a synchronous commit.
    if (!FeatureFlags.isUnlocked(getActivity())) {
      final SharedPreferences.Editor editor = sp.edit();
      // disable and reset to defaults
      findPreference("key_jpg_quality").setEnabled(false);
      editor.putString("key_jpg_quality", getString(StringIds.jpgQualityDefault)); // Revert to default #1/2
      findPreference("key_save_image_type").setEnabled(false);
      editor.putString("key_save_image_type", getString(StringIds.saveImageTypeDefault)); // Revert to default #1/2
      editor.commit();
    }

    if (key.equals("key_jpg_quality")) {
      final String newValue = sp.getString("key_jpg_quality", getString(StringIds.jpgQualityDefault)); // Revert to default #2/2
      final ListPreference preference = findPreference("key_jpg_quality");
      // Shows the stored value followed by the percent text as the summary.
      preference.setSummary(newValue + "%%");
    }

    if (key.equals("key_save_image_type")) {
      final String newValue = sp.getString("key_save_image_type", getString(StringIds.saveImageTypeDefault)); // Revert to default #2/2
      final String[] entries = getResources().getStringArray(ArrayRes.saveImageTypeEntries); // Get readable names
      final ListPreference preference = findPreference("key_save_image_type");
      // The stored value is an index into the readable names; e.g. "1" shows entries[1], and a
      // value outside the array throws.
      preference.setSummary(entries[Integer.parseInt(newValue)]); // index of current selected.
    }
  }

}
