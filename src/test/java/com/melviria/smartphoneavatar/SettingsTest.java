/*
 * Tests the settings screen opened by drawer action 8, where SettingsFragment is hosted in a
 * ShowFragmentActivity. It covers the version summary, the disabled image entries, switches that
 * persist across a restart and change the sample selector, the licences screen, and the privacy
 * screen opened by action 9 with its withdraw-consent flow. preferences and click are shared with
 * OtherVersionScreensTest.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.melviria.smartphoneavatar.fragmentwrapper.GdprConsent2Activity;
import com.melviria.smartphoneavatar.mainactivity.MainActivity;
import com.melviria.smartphoneavatar.selector_samples.Activity_SampleSelector;
import com.norlebex.baseutils.apputils.showlicenses.ShowLicensesActivity;
import com.norlebex.baseutils.classes.ShowFragmentActivity;
import com.norlebex.gdprconsent2.GdprConsent2Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    static PreferenceFragmentCompat preferences(AppDriver driver) {
        // Returns the preference fragment in the host container of the top activity.
        return (PreferenceFragmentCompat) ((FragmentActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_host_container);
    }

    static void click(AppDriver driver, String key) {
        // Calls the preference's click listener directly instead of tapping its row, then settles
        // so any activity it starts comes to the top.
        Preference preference = preferences(driver).findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        driver.settle();
    }

    @Test
    public void settingsShowVersionLockTheFreeListsAndKeepTheSwitches() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 8);
        assertTrue(driver.top() instanceof ShowFragmentActivity);
        PreferenceFragmentCompat settings = preferences(driver);
        assertTrue(settings instanceof SettingsFragment);
        // The summary must match this exact text.
        assertEquals("Version 1.0 (free)", settings.findPreference("key_app_version").getSummary().toString());
        assertFalse(settings.findPreference("key_jpg_quality").isEnabled());
        assertFalse(settings.findPreference("key_save_image_type").isEnabled());
        ((TwoStatePreference) settings.findPreference("key_selector_numbering")).setChecked(true);
        ((TwoStatePreference) settings.findPreference("key_business_card_enable")).setChecked(true);
        // Going back returns to the main screen before it is finished and relaunched below.
        driver.back();

        driver.top().finish();
        driver.settle();
        AppDriver again = new AppDriver().start(StartTest.launcher());
        // The business-card switch must still read true after the restart.
        assertTrue(SettingsFragment.isBusinessCardEnabled(again.top()));
        again.click(R.id.avatar_sample_selector);
        assertTrue(again.top() instanceof Activity_SampleSelector);
        // Numbering starts at one, so the entry at index 2 shows "3".
        TextView number = AppDriver.listItem(again.top().findViewById(R.id.recyclerView), 2).findViewById(R.id.card_title);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("3", number.getText().toString());
    }

    @Test
    public void licencesScreenListsTheLicences() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 8);
        click(driver, "key_opensourcelicenses");
        assertTrue(driver.top() instanceof ShowLicensesActivity);
        ViewGroup content = driver.top().findViewById(android.R.id.content);
        // The licence views are expected as a ScrollView whose first child is a LinearLayout of
        // title and text pairs.
        LinearLayout list = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        // nine licences, title and text each; no button, the named activity is not in this app
        assertEquals(18, list.getChildCount());
        // The first child is the first licence's title.
        assertEquals(driver.top().getString(R.string.str_license1_title), ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void privacyShowsThePolicyLinkAndWithdrawingAsksForConsentAgain() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 9);
        click(driver, "key_show_privacy_policy");
        // No activity handles the policy link here, so the app shows the browser-missing toast.
        assertEquals(driver.top().getString(R.string.error_browser_missing), ShadowToast.getTextOfLatestToast());

        click(driver, "key_withdraw_consent");
        // Withdrawing resets the result to ABORT and reopens the consent screen; a personalised
        // choice then returns to MainActivity and is stored.
        assertEquals(GdprConsent2Result.ABORT, MyApplication.getSharedValues().getGdprConsentResult());
        assertTrue(driver.top() instanceof GdprConsent2Activity);
        driver.click(R.id.consent_bt_ads_personalized);
        driver.click(R.id.consent_bt_personalized_ok);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(GdprConsent2Result.ADS_PRESONALZED, MyApplication.getSharedValues().getGdprConsentResult());
    }
}
