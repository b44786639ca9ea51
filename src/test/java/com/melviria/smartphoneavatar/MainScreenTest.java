/*
 * Robolectric tests of the main editor screen: the order of the drawer actions, switching between
 * the two avatar slots and keeping that choice across a restart, the options menu's save and scan
 * items, and the two panels that open and close. Each test starts the app past the consent screen
 * through StartTest and drives it with AppDriver. The helpers editor and preview are
 * package-visible because the other screen tests in this package use them to reach the editor
 * fragment and its rendered preview.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.melviria.smartphoneavatar.classes.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AvatarFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Looks up the editor fragment in the content cradle of whichever activity is on top. The
     * casts throw if the top activity is not a FragmentActivity or if the cradle holds another
     * kind of fragment, so call it only while the main screen is in front.
     */
    static AvatarFragment editor(AppDriver driver) {
        return (AvatarFragment) ((FragmentActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.contentFragmentCradle);
    }

    /**
     * Returns the bitmap that the preview ImageView shows at this moment. It throws a
     * ClassCastException if the view holds a drawable that is not a BitmapDrawable.
     */
    static Bitmap preview(AppDriver driver) {
        return ((BitmapDrawable) ((ImageView) driver.top().findViewById(R.id.avatar_preview_image)).getDrawable()).getBitmap();
    }

    @Test
    public void drawerListsTheActionsInOrder() {
        AppDriver driver = StartTest.startPastConsent();
        ListAdapter adapter = ((ListView) driver.top().findViewById(R.id.left_drawer)).getAdapter();
        // Copies each adapter entry's action id in list order, so the array comparison below
        // checks both the number of entries and their order.
        int[] ids = new int[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((NavDrawerItem) adapter.getItem(i)).getActionId();
        }
        // The whole sequence, including the zero entries, is pinned here, so any drawer entry that
        // is added, removed or moved needs this array updated.
        assertArrayEquals(new int[]{1, 0, 2, 4, 0, 3, 5, 0, 6, 7, 0, 8, 9, 10, 11}, ids);
    }

    @Test
    public void avatarButtonsSwitchAndTheActiveAvatarSurvivesARestart() {
        AppDriver driver = StartTest.startPastConsent();
        Bitmap first = preview(driver);
        // The first slot is the active one on a fresh start.
        assertTrue(editor(driver).isFirstAvatarUsed);
        // the default parts are drawn, each in its own colour
        assertNotEquals(first.getPixel(first.getWidth() / 2, first.getHeight() / 20), first.getPixel(first.getWidth() / 2, first.getHeight() * 9 / 10));

        // After the switch, the bitmap captured earlier is compared pixel by pixel with the
        // current preview, which shows that the preview was redrawn for the second avatar.
        driver.click(R.id.avatar_select_second);
        assertFalse(editor(driver).isFirstAvatarUsed);
        assertFalse(first.sameAs(preview(driver)));
        assertEquals(View.VISIBLE, driver.top().findViewById(R.id.avatar_preview_image).getVisibility());

        // Finishing and settling lets the activity shut down completely before a new driver starts
        // from the launcher intent. The check on the new instance therefore shows the selected
        // slot was stored, not just held in the finished activity.
        driver.top().finish();
        driver.settle();
        AppDriver again = new AppDriver().start(StartTest.launcher());
        assertFalse(editor(again).isFirstAvatarUsed);
    }

    @Test
    public void optionsMenuSavesTheAvatarAndOpensTheScanner() {
        AppDriver driver = StartTest.startPastConsent();
        // clickMenuItem returns true only when the item was found and handled.
        assertTrue(org.robolectric.Shadows.shadowOf(driver.top()).clickMenuItem(R.id.menu_action_save_avatar));
        driver.settle();
        // Exactly one file with the saved-avatar prefix must exist in the app's files directory
        // after the save item.
        assertEquals(1, SaveLoadAvatarTest.savedFiles().length);
        assertTrue(org.robolectric.Shadows.shadowOf(driver.top()).clickMenuItem(R.id.menu_action_scan_qrcode));
        driver.settle();
        assertTrue(driver.top() instanceof QrcodeScannerActivity);
    }

    @Test
    public void optionsAndSlidePanelsOpenAndClose() {
        AppDriver driver = StartTest.startPastConsent();
        View options = driver.top().findViewById(R.id.avatar_options_container);
        View left = driver.top().findViewById(R.id.avatar_left_slide);

        // The options container toggles between VISIBLE and INVISIBLE, not GONE.
        driver.click(R.id.avatar_toggle_options);
        assertEquals(View.VISIBLE, options.getVisibility());
        driver.click(R.id.avatar_toggle_options);
        assertEquals(View.INVISIBLE, options.getVisibility());

        // The first tap moves the left panel off to the left (negative translation). The second
        // tap brings it back to zero within 0.01, and it stays VISIBLE throughout.
        driver.click(R.id.avatar_slide_toggle);
        assertTrue(left.getTranslationX() < 0);
        driver.click(R.id.avatar_slide_toggle);
        assertEquals(0f, left.getTranslationX(), 0.01f);
        assertEquals(View.VISIBLE, left.getVisibility());
    }
}
