/*
 * Drives the part chooser through AppDriver. It picks items for parts of both avatars, checks the
 * resulting ids and checks that they persist across a new start. It also checks that the switch
 * button swaps the two presentations and that the cancel area returns without changing anything.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AvatarFragment;
import unnamed.AvatarPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest {

    /** Taps item index of the presentation that shows. */
    static void pick(AppDriver driver, int index) {
        // The chooser shows one of two containers. Each container holds its own list with the id
        // recyclerView, so the list is looked up inside whichever container is visible.
        int shown = driver.top().findViewById(R.id.chooser_primary_container).getVisibility() == View.VISIBLE
                ? R.id.chooser_primary_container : R.id.chooser_secondary_container;
        RecyclerView list = driver.top().findViewById(shown).findViewById(R.id.recyclerView);
        // listItem lays out the list first, so that position index has a view holder to click.
        AppDriver.listItem(list, index).performClick();
        driver.settle();
    }

    @Test
    public void chosenPartsChangeThePreviewAndAreKept() {
        AppDriver driver = StartTest.startPastConsent();
        driver.click(R.id.avatar_chooser_type5);
        assertTrue(driver.top() instanceof Activity_ItemChooser);
        pick(driver, 3);
        driver.click(R.id.avatar_chooser_type3);
        pick(driver, 10);
        AvatarFragment editor = MainScreenTest.editor(driver);
        // Position 3 became hair id 3 and position 10 became body id 10, so the chooser position
        // is stored as the part id.
        assertEquals(3, editor.firstAvatar.getHairId());
        assertEquals(10, editor.firstAvatar.getBodyId());

        // Selects the second avatar, so the next pick goes to secondAvatar.
        driver.click(R.id.avatar_select_second);
        driver.click(R.id.avatar_chooser_type1);
        pick(driver, 5);
        assertEquals(5, MainScreenTest.editor(driver).secondAvatar.getBackgroundId());

        driver.top().finish();
        driver.settle();
        // A new driver started after finishing the main screen must read the same three ids back.
        AppDriver again = new AppDriver().start(StartTest.launcher());
        assertEquals(3, MainScreenTest.editor(again).firstAvatar.getHairId());
        assertEquals(10, MainScreenTest.editor(again).firstAvatar.getBodyId());
        assertEquals(5, MainScreenTest.editor(again).secondAvatar.getBackgroundId());
    }

    @Test
    public void switchButtonChangesThePresentationAndCancelChangesNothing() {
        AppDriver driver = StartTest.startPastConsent();
        int hair = MainScreenTest.editor(driver).firstAvatar.getHairId();
        driver.click(R.id.avatar_chooser_type5);
        View grid = driver.top().findViewById(R.id.chooser_primary_container);
        View list = driver.top().findViewById(R.id.chooser_secondary_container);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The list starts as INVISIBLE, not GONE; pick only tests for VISIBLE, so either state
        // works there.
        assertEquals(View.INVISIBLE, list.getVisibility());

        driver.click(R.id.chooser_switch_button);
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Cancel must return to MainActivity with the hair id unchanged and the chooser preference
        // off.
        driver.click(R.id.chooser_cancel_area);
        assertTrue(driver.top() instanceof com.melviria.smartphoneavatar.mainactivity.MainActivity);
        assertEquals(hair, MainScreenTest.editor(driver).firstAvatar.getHairId());
        assertFalse(AvatarPreferences.isChooserEnabled(PreferenceManager.getDefaultSharedPreferences(driver.top())));
    }
}
