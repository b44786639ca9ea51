/*
 * End-to-end tests that launch Activity_Main from an explicit intent, pass its consent screen, and
 * then run drawer actions 2, 3, 4, 6, 7, 8 and 9. These cover saving and sharing pictures, saving
 * an avatar file, scanning a saved QR picture back into the editor, and the settings and privacy
 * screens. The tests reuse the helpers of SavePictureTest, SharePictureTest, SaveLoadAvatarTest,
 * ScanTest and SettingsTest, so those helpers need to keep working with this activity too.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.TwoStatePreference;

import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.fragmentwrapper.GdprConsent2Activity;
import com.melviria.smartphoneavatar.settings.Fragment_PrivacySettings;
import com.melviria.smartphoneavatar.settings.Fragment_Settings;
import com.norlebex.gdprconsent2.GdprConsent2Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.AvatarFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherVersionScreensTest {

    /**
     * Starts Activity_Main, asserts that the consent screen comes first, then picks
     * non-personalised ads and confirms, and expects Activity_Main on top again.
     */
    private static AppDriver openMain() {
        AppDriver driver = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), Activity_Main.class));
        assertTrue(driver.top() instanceof GdprConsent2Activity);
        driver.click(R.id.consent_bt_ads_non_personalized);
        driver.click(R.id.consent_bt_non_personalized_ok);
        assertTrue(driver.top() instanceof Activity_Main);
        return driver;
    }

    /**
     * Reads the activity's avatarFragment field directly instead of searching the fragment manager
     * as MainScreenTest.editor does.
     */
    private static AvatarFragment editor(AppDriver driver) {
        return ((Activity_Main) driver.top()).avatarFragment;
    }

    @Test
    public void mainScreenAsksForConsentAndRunsItsDrawerActions() {
        // The fake media store has to be installed before anything writes pictures; its rows and
        // files are what the assertions inspect.
        FakeMediaStore store = FakeMediaStore.install();
        // The notification permission is granted first because SavePictureTest shows that nothing
        // is saved without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SharePictureTest.installShareTargets();
        AppDriver driver = openMain();
        // After the non-personalised consent, the ad cradle is visible.
        assertEquals(View.VISIBLE, driver.top().findViewById(R.id.adFragmentCradle).getVisibility());

        // Action 2 adds one media store row, action 3 ends with a chooser intent, and action 4
        // writes one saved-avatar file.
        SavePictureTest.drawerAction(driver, 2);
        assertEquals(1, store.rows.size());
        SavePictureTest.drawerAction(driver, 3);
        assertEquals(Intent.ACTION_CHOOSER, SharePictureTest.lastShare(driver).getAction());
        SavePictureTest.drawerAction(driver, 4);
        assertEquals(1, SaveLoadAvatarTest.savedFiles().length);
    }

    @Test
    public void scannerOfTheOtherVersionLoadsTheScannedAvatar() {
        FakeMediaStore store = FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = openMain();
        // The active avatar is edited in place: its code with body 12 is recorded, saved as a QR
        // picture through the share preview, and then changed to body 2 so that a successful scan
        // can be told apart from no change.
        AvatarData avatar = editor(driver).getActiveAvatar();
        avatar.setBodyId(12);
        String saved = SamplesAndRandomizerTest.code(avatar);
        SavePictureTest.drawerAction(driver, 6);
        driver.click(R.id.sharepreview_button_save);
        avatar.setBodyId(2);

        // Index 0 is the QR picture saved just above, because this store was installed fresh for
        // the test.
        ScanTest.showToCamera(store.files.get(0));
        SavePictureTest.drawerAction(driver, 7);
        assertTrue(driver.top() instanceof Activity_Main);
        // An equal code means the scan put back body 12 and every other field.
        assertEquals(saved, SamplesAndRandomizerTest.code(editor(driver).getActiveAvatar()));
    }

    @Test
    public void settingsScreensOfTheOtherVersionShowAndKeepTheirPreferences() {
        AppDriver driver = openMain();
        // Action 8 opens the settings activity; its JPG quality entry is disabled, and the
        // numbering switch set here must still read true after going back.
        SavePictureTest.drawerAction(driver, 8);
        assertTrue(driver.top() instanceof Fragment_Settings.Activity_Settings);
        Fragment_Settings settings = (Fragment_Settings) ((FragmentActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_host_container);
        assertFalse(settings.findPreference("key_jpg_quality").isEnabled());
        ((TwoStatePreference) settings.findPreference("key_selector_numbering")).setChecked(true);
        driver.back();
        assertTrue(Fragment_Settings.isSelectorNumbering(driver.top()));

        // Action 9 opens privacy settings. Withdrawing consent brings back the consent screen, and
        // choosing personalised ads stores ADS_PRESONALZED in the shared values.
        SavePictureTest.drawerAction(driver, 9);
        assertTrue(driver.top() instanceof Fragment_PrivacySettings.Activity_PrivacySettings);
        SettingsTest.click(driver, "key_withdraw_consent");
        assertTrue(driver.top() instanceof GdprConsent2Activity);
        driver.click(R.id.consent_bt_ads_personalized);
        driver.click(R.id.consent_bt_personalized_ok);
        assertEquals(GdprConsent2Result.ADS_PRESONALZED, MyApplication.getSharedValues().getGdprConsentResult());
        assertFalse(new File("x").exists());
    }
}
