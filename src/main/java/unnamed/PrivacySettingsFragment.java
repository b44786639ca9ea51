/*
 * Preference screen for privacy options, inflated from XmlRes.privacySettings. One preference
 * opens the privacy policy URL in an external viewer. The other resets the stored GDPR consent
 * result to UNKNOWN and finishes the host activity. The fragment listens for shared-preference
 * changes only between onResume and onPause, and onResume also enables or disables the withdraw
 * option based on FeatureFlags.
 */
package unnamed;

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
import com.norlebex.gdprconsent2.GdprConsent2Result;
import com.melviria.smartphoneavatar.MyApplication;

public class PrivacySettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

  private boolean onPrivacyPolicyClicked(Preference preference) {
	FragmentActivity activity = this.getActivity();
	if (ActivityUtils.isUsable(activity)) {
	  // The VIEW intent may have no handler, so ActivityNotFoundException is caught and a long
	  // toast is shown instead.
	  try {
		this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.getString(StringIds.privacyPolicyUrl))));
	  } catch (ActivityNotFoundException unused) {
		Toast.makeText(activity, StringIds.activityNotFoundMessage, Toast.LENGTH_LONG).show();
	  }
	}

	// Returns true even when the activity is not usable, which marks the click as handled.
	return true;
  }

  private boolean onWithdrawConsentClicked(Preference preference) {
	Activity activity = this.getActivity();
	if (ActivityUtils.isUsable(activity)) {
	  // Both the reset to UNKNOWN and the finish are skipped when the activity is not usable.
	  MyApplication.getSharedValues().setGdprConsentResult(GdprConsent2Result.UNKNOWN);
	  activity.finish();
	}

	return true;
  }

  public static void show(@NonNull final Context ctx) {
	// Puts this fragment class, the tag "Fragment_PrivacySettings" and the privacy title into a
	// ShowFragmentActivity intent, then starts it with the custom animation.
	Intent intent = ShowFragmentActivity.createIntent(ctx, new ShowFragmentActivity.FragmentData.Builder(PrivacySettingsFragment.class, "Fragment_PrivacySettings").setTitle(StringIds.privacySettingsTitle).build());
	ActivityTransitions.startActivityWithAnimation(ctx, intent);
  }

  public final void bindPreferenceListeners() {
	Preference privacyPolicyPreference = findPreference("key_show_privacy_policy");
	// A key missing from the inflated XML yields null and is skipped, so that preference gets no
	// handler.
	if (null != privacyPolicyPreference) {
	  privacyPolicyPreference.setOnPreferenceClickListener(
		  clicked -> PrivacySettingsFragment.this.onPrivacyPolicyClicked(clicked));
	}

	Preference withdrawPreference = findPreference("key_withdraw_consent");
	if (null != withdrawPreference) {
		withdrawPreference.setOnPreferenceClickListener(
			clicked -> PrivacySettingsFragment.this.onWithdrawConsentClicked(clicked));
	}
  }

  @Override
  public void onCreatePreferences(@Nullable Bundle bundle, @Nullable String rootKey) {
	this.setPreferencesFromResource(XmlRes.privacySettings, rootKey);
	// Binding must come after inflation because findPreference only sees the hierarchy that has
	// been loaded.
	this.bindPreferenceListeners();
  }

  @Override
  public void onPause() {
	this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	super.onPause();
  }

  @Override
  public void onResume() {
	super.onResume();
	this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	FragmentActivity activity = this.getActivity();
	if (!ActivityUtils.isUsable(activity)) {
	  return;
	}
	Context context = activity.getApplicationContext();
	// A true result from FeatureFlags.isUnlocked disables the withdraw preference, and this is
	// checked again on every resume.
	boolean withdrawDisabled = FeatureFlags.isUnlocked(context);
	Preference preference = this.findPreference("key_withdraw_consent");
	if (preference != null) {
	  preference.setEnabled(!withdrawDisabled);
	}

  }

  @Override
  public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
	ActivityUtils.isUsable(this.getActivity());
  }
}
