/*
 * Checks the start from the launcher through Activity_StartFirst, which first shows the consent
 * screen. The startPastConsent helper, used by the other tests, picks non-personalized ads to
 * reach the main activity. Further tests cover that the choice is kept for a second start, that
 * back on the consent screen closes the app, the buy path when no store is present, and the
 * licence check clearing premium.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melviria.smartphoneavatar.fragmentwrapper.GdprConsent2Activity;
import com.melviria.smartphoneavatar.mainactivity.MainActivity;
import com.norlebex.gdprconsent2.GdprConsent2Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Builds an explicit launcher intent aimed at Activity_StartFirst.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Activity_StartFirst.class);
    }

    /** From the launcher to the editor, past the consent screen. */
    static AppDriver startPastConsent() {
        AppDriver driver = new AppDriver().start(launcher());
        driver.click(R.id.consent_bt_ads_non_personalized);
        driver.click(R.id.consent_bt_non_personalized_ok);
        return driver;
    }

    @Test
    public void firstStartAsksForConsentAndKeepsTheChoice() {
        AppDriver driver = new AppDriver().start(launcher());
        assertTrue(driver.top() instanceof GdprConsent2Activity);

        driver.click(R.id.consent_bt_ads_non_personalized);
        driver.click(R.id.consent_bt_non_personalized_ok);

        assertTrue(driver.top() instanceof MainActivity);
        // With non-personalized ads chosen, the ad area is visible, the result is stored in the
        // shared values and the app stays locked.
        assertEquals(View.VISIBLE, driver.top().findViewById(R.id.adFragmentCradle).getVisibility());
        assertEquals(GdprConsent2Result.ADS_NON_PERSONALIZED, MyApplication.getSharedValues().getGdprConsentResult());
        assertFalse(FeatureFlags.isUnlocked(driver.top()));

        // A second driver started after the choice must go straight to the main activity, so the
        // consent result is kept across starts.
        AppDriver again = new AppDriver().start(launcher());
        assertTrue(again.top() instanceof MainActivity);
    }

    @Test
    public void backOnTheConsentScreenClosesTheApp() {
        AppDriver driver = new AppDriver().start(launcher());
        // Back on the consent screen must leave no activity on top, so the app closes.
        driver.back();
        assertNull(driver.top());
    }

    @Test
    public void buyingTheAppTriesTheStoreAndAsksAgainLater() {
        AppDriver driver = new AppDriver().start(launcher());
        // With no store present, buying shows the store-missing error and leaves the consent
        // result UNKNOWN, so the question comes again on the next start.
        driver.click(R.id.consent_bt_buy_app);
        driver.click(R.id.consent_bt_buy_app_ok);
        assertEquals(driver.getString(R.string.error_google_play_store_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(GdprConsent2Result.UNKNOWN, MyApplication.getSharedValues().getGdprConsentResult());
    }

    @Test
    public void licenceCheckWithoutUnlockerClearsPremium() {
        // Marks the app unlocked before the start. The licence check during the start must then
        // clear the flag and reset the expiration date to 0.
        FeatureFlags.onUnlocked(RuntimeEnvironment.getApplication());
        new AppDriver().start(launcher());
        assertFalse(FeatureFlags.isUnlocked(RuntimeEnvironment.getApplication()));
        assertEquals(0L, FeatureFlags.getExpirationDate(RuntimeEnvironment.getApplication()));
    }
}
