/*
 * Drives the caption editor end to end through AppDriver. It opens the editor for the upper and
 * bottom captions from the main screen and sets visibility, text, type, colour and sizes. It then
 * checks that the first avatar holds these values and that the preview bitmap changed. A second
 * start of the app must show the same caption and an identical preview. Native graphics mode draws
 * real pixels, so the sameAs comparisons measure actual drawing.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.melviria.smartphoneavatar.classes.AvatarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionTest {

    /** Picks a palette colour in the colour dialog of the selector. */
    static void pickColor(AppDriver driver, int selectorId, int paletteIndex) {
        // Clicking the selector opens the colour dialog, and the latest dialog is taken to be that
        // one. Its grid child at paletteIndex is clicked, and settle lets the choice reach the
        // activity.
        driver.click(selectorId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridLayout grid = dialog.findViewById(R.id.color_grid);
        grid.getChildAt(paletteIndex).performClick();
        driver.settle();
    }

    @Test
    public void captionsAreEditedDrawnAndKept() {
        AppDriver driver = StartTest.startPastConsent();
        // The preview before any edit, kept for comparison after the captions are set.
        Bitmap before = MainScreenTest.preview(driver);

        driver.click(R.id.avatar_text_editor);
        assertTrue(driver.top() instanceof Activity_Edittext);
        // the dialog's preview shows the avatar's background behind the text
        assertNotNull(((ImageView) driver.top().findViewById(R.id.edittext_preview)).getBackground());
        ((CompoundButton) driver.top().findViewById(R.id.edittext_visibility)).setChecked(true);
        ((EditText) driver.top().findViewById(R.id.edittext_input)).setText("Hello");
        ((Spinner) driver.top().findViewById(R.id.edittext_type)).setSelection(1);
        // Palette entry 4 is expected to be 0xFFF44336, as checked below.
        pickColor(driver, R.id.edittext_text_color, 4);
        ((SeekBar) driver.top().findViewById(R.id.edittext_text_size)).setProgress(30);
        // Back closes the editor, and the values set above must reach the avatar by then.
        driver.back();

        driver.click(R.id.avatar_secondary_text_editor);
        ((CompoundButton) driver.top().findViewById(R.id.edittext_visibility)).setChecked(true);
        ((EditText) driver.top().findViewById(R.id.edittext_input)).setText("World");
        ((SeekBar) driver.top().findViewById(R.id.edittext_border_size)).setProgress(9);
        driver.back();

        AvatarData avatar = MainScreenTest.editor(driver).firstAvatar;
        assertEquals("Hello", avatar.getUpperTextValue());
        assertTrue(avatar.isUpperVisible());
        assertEquals(1, avatar.getUpperTextType());
        assertEquals(0xFFF44336, avatar.getUpperColor());
        // Progress 30 is read back as size 50, so the stored size is not the raw seek bar
        // progress.
        assertEquals(50, avatar.getUpperSize());
        assertEquals("World", avatar.getBottomTextValue());
        // Border progress 9 is stored as 9, unlike the text size.
        assertEquals(9, avatar.getBottomBorderSize());
        Bitmap with = MainScreenTest.preview(driver);
        // Drawing the captions must change the preview pixels.
        assertFalse(before.sameAs(with));

        // Finishing the main screen and starting a new driver checks that the captions were saved,
        // not only held in memory.
        driver.top().finish();
        driver.settle();
        AppDriver again = new AppDriver().start(StartTest.launcher());
        assertEquals("Hello", MainScreenTest.editor(again).firstAvatar.getUpperTextValue());
        // The restored avatar must draw exactly the same pixels as before.
        assertTrue(with.sameAs(MainScreenTest.preview(again)));

        again.click(R.id.avatar_text_editor);
        ((CompoundButton) again.top().findViewById(R.id.edittext_visibility)).setChecked(false);
        again.back();
        assertFalse(MainScreenTest.editor(again).firstAvatar.isUpperVisible());
        // Hiding the upper caption must change the preview again.
        assertFalse(with.sameAs(MainScreenTest.preview(again)));
    }
}
