/*
 * Checks the drawer entries that lead to the store: the unlock key dialog, the more-apps list and
 * rating. With no store present in the test environment, each one ends in the store-missing error
 * toast.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.norlebex.moreapps.MoreAppsActivity;
import com.norlebex.moreapps.MoreAppsEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreLinksTest {

    @Test
    public void unlockKeyDialogTriesTheStore() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 1);
        // Drawer entry 1 shows the unlock key question. Its positive button tries the store, shows
        // the error and leaves no activity on top.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(driver.getString(R.string.str_unlockkey_question_title), org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(driver.getString(R.string.error_google_play_store_missing), ShadowToast.getTextOfLatestToast());
        assertNull(driver.top());
    }

    @Test
    public void moreAppsListsTheAppsAndATapTriesItsLink() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 10);
        assertTrue(driver.top() instanceof MoreAppsActivity);
        // The list is the first child of the content view. It must hold one row per MoreAppsEnum
        // value, with AMPERE first.
        ListView list = (ListView) ((android.view.ViewGroup) driver.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MoreAppsEnum.values().length, list.getAdapter().getCount());
        assertEquals(MoreAppsEnum.AMPERE, list.getAdapter().getItem(0));
        // Taps the row at position 3, with id 3 and no view, which must try that app's store link.
        list.performItemClick(null, 3, 3);
        assertEquals(driver.getString(R.string.error_google_play_store_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateTriesTheAppsStorePage() {
        AppDriver driver = StartTest.startPastConsent();
        // Drawer entry 11 opens the app's own store page, so it ends in the same error.
        SavePictureTest.drawerAction(driver, 11);
        assertEquals(driver.getString(R.string.error_google_play_store_missing), ShadowToast.getTextOfLatestToast());
    }
}
