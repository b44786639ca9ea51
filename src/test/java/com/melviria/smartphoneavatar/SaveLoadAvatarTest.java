/*
 * Tests saving avatars as files in the app's files directory through drawer action 3, and listing,
 * loading and deleting them in the saved-avatar selector opened by action 5. Files are recognised
 * by their SMPHAVATAR name prefix, and savedFiles is shared with other tests that count saves.
 * With no saved files, the selector shows a toast and closes at once.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melviria.smartphoneavatar.mainactivity.MainActivity;
import com.melviria.smartphoneavatar.selector_saved.Activity_SavedSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import unnamed.AvatarFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveLoadAvatarTest {

    /**
     * Lists only files whose names start with the prefix and sorts them by name, so index
     * positions stay the same between calls.
     */
    static String[] savedFiles() {
        String[] names = RuntimeEnvironment.getApplication().getFilesDir().list((dir, name) -> name.startsWith("SMPHAVATAR"));
        Arrays.sort(names);
        return names;
    }

    private static View item(AppDriver driver, int index) {
        // Gets the view of the list entry at this index from the selector's RecyclerView.
        return AppDriver.listItem(driver.top().findViewById(R.id.recyclerView), index);
    }

    /**
     * Saves the first slot, waits, then switches to the second slot and saves it, which leaves two
     * files. The wait of 1100 ms is a little over a second so the two names differ, and an
     * interruption fails the test instead of being swallowed.
     */
    private static AppDriver withTwoSavedAvatars() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 3);
        // file names have a resolution of one second
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        driver.click(R.id.avatar_select_second);
        SavePictureTest.drawerAction(driver, 3);
        return driver;
    }

    @Test
    public void savedAvatarsAreListedAndLoadBack() {
        AppDriver driver = withTwoSavedAvatars();
        assertEquals(2, savedFiles().length);
        AvatarFragment editor = MainScreenTest.editor(driver);
        String first = SamplesAndRandomizerTest.code(editor.firstAvatar);
        // The first slot is changed after saving so that a successful load shows up as a different
        // code.
        editor.firstAvatar.setHairId(5);
        editor.firstAvatar.setUpperText("changed");
        assertNotEquals(first, SamplesAndRandomizerTest.code(editor.firstAvatar));

        SavePictureTest.drawerAction(driver, 5);
        assertTrue(driver.top() instanceof Activity_SavedSelector);
        // Tapping the first entry must bring back the first slot's saved code, make that slot
        // active, and return to MainActivity.
        item(driver, 0).performClick();
        driver.settle();

        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(first, SamplesAndRandomizerTest.code(MainScreenTest.editor(driver).firstAvatar));
        assertTrue(MainScreenTest.editor(driver).isFirstAvatarUsed);
    }

    @Test
    public void deletingRemovesFileAndEntryAndTheLastOneClosesTheList() {
        AppDriver driver = withTwoSavedAvatars();
        String[] before = savedFiles();
        SavePictureTest.drawerAction(driver, 5);

        // A long click deletes at once. The file left over is the one that sorted second, so entry
        // 0 matches the file name that sorts first.
        item(driver, 0).performLongClick();
        driver.settle();
        assertEquals(1, savedFiles().length);
        assertEquals(before[1], savedFiles()[0]);
        assertEquals(1, ((RecyclerView) driver.top().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Deleting the last entry closes the selector with the delete-success toast.
        item(driver, 0).performLongClick();
        driver.settle();
        assertEquals(0, savedFiles().length);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(driver.top().getString(R.string.str_savedselector_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSavedAvatarsTheSelectorSaysSoAndCloses() {
        AppDriver driver = StartTest.startPastConsent();
        // With no saved files, the selector never stays on top; MainActivity is back in front,
        // showing the "no avatar yet" toast.
        SavePictureTest.drawerAction(driver, 5);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(driver.top().getString(R.string.str_savedselector_no_avatar_yet), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "x").exists());
    }
}
