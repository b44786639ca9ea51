/*
 * Checks the QR code preview reached from drawer entry 6. The preview image must decode, through
 * zxing, to the link of the active avatar, which is built from the URI_SCHEME string and the
 * avatar's code. Saving writes the picture into a FakeMediaStore and posts a notification, and
 * sharing goes through the chooser helpers of SharePictureTest. Further tests cover closing the
 * preview while the store's gate is held, keeping the zoom across a relayout, and business card
 * text that changes the picture.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melviria.smartphoneavatar.mainactivity.MainActivity;
import com.melviria.smartphoneavatar.share_qrcode_preview.Activity_Sharepreview;
import com.norlebex.baseutils.views.ZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareQrCodeTest {

    /**
     * getPixels fills the array row by row with the width as stride, the layout RGBLuminanceSource
     * expects. QRCodeReader throws when it finds no readable code, which fails the calling test
     * rather than returning null.
     */
    static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Builds the expected QR text: the scheme string, then "://", then the code of the main screen
     * editor's first or second avatar.
     */
    static String link(AppDriver driver, boolean first) {
        return driver.top().getString(R.string.URI_SCHEME) + "://" + SamplesAndRandomizerTest.code(
                first ? MainScreenTest.editor(driver).firstAvatar : MainScreenTest.editor(driver).secondAvatar);
    }

    /**
     * Reads the bitmap the preview currently shows; the cast fails if the image view holds any
     * drawable other than a BitmapDrawable.
     */
    private static Bitmap shown(AppDriver driver) {
        return ((BitmapDrawable) ((ImageView) driver.top().findViewById(R.id.sharepreview_image1)).getDrawable()).getBitmap();
    }

    @Test
    public void previewCarriesTheAvatarsLinkAndIsSaved() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        // Granted beforehand so that the save can post its notification and the test can count it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = StartTest.startPastConsent();
        String firstLink = link(driver, true);
        SavePictureTest.drawerAction(driver, 6);
        assertTrue(driver.top() instanceof Activity_Sharepreview);
        assertEquals(firstLink, decodeQr(shown(driver)));

        // Saving closes the preview and returns to the main activity. The one saved file must
        // decode to the same link as the preview, and exactly one notification must remain.
        driver.click(R.id.sharepreview_button_save);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(1, store.rows.size());
        Bitmap saved = BitmapFactory.decodeFile(store.files.get(0).getPath());
        assertEquals(firstLink, decodeQr(saved));
        assertEquals(1, SavePictureTest.notifications().size());

        // Switching to the second avatar must change the link, and a new preview must follow the
        // change.
        driver.click(R.id.avatar_select_second);
        String secondLink = link(driver, false);
        assertFalse(firstLink.equals(secondLink));
        SavePictureTest.drawerAction(driver, 6);
        assertEquals(secondLink, decodeQr(shown(driver)));
    }

    @Test
    public void closingThePreviewWhileSavingLeavesNoProgressNotification() {
        FakeMediaStore store = FakeMediaStore.install();
        // The test counts this latch down only after it has closed the preview, so the store's
        // gated work stays open across the close.
        store.gate = new CountDownLatch(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 6);
        // A plain click and one idle of the main looper start the save; the single notification
        // counted at that point is the one present while the gate is still closed.
        driver.top().findViewById(R.id.sharepreview_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SavePictureTest.notifications().size());

        // Order matters here: the preview is finished and settled first, and only then is the gate
        // opened and the driver settled again. The save therefore ends after its activity is gone,
        // and no notification may be left afterwards.
        driver.top().finish();
        driver.settle();
        store.gate.countDown();
        driver.settle();
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(SavePictureTest.notifications().isEmpty());
    }

    @Test
    public void zoomSurvivesARelayout() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 6);
        ZoomImageView image = driver.top().findViewById(R.id.sharepreview_image1);
        // Zooms by a factor of 2 around the point (100, 100). After the requested relayout has
        // run, zoomScale must still be exactly 2, with a delta of zero.
        image.zoomBy(2f, 100f, 100f);
        image.requestLayout();
        driver.settle();
        assertEquals(2f, image.zoomScale, 0f);
    }

    @Test
    public void shareStartsAChooserWithThePreview() throws Exception {
        SharePictureTest.installShareTargets();
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 6);
        // The preview's share button must lead to a chooser whose picture decodes to the first
        // avatar's link, the avatar that is active right after start.
        driver.click(R.id.sharepreview_button_share);
        Intent send = SharePictureTest.lastShare(driver).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link(driver, true), decodeQr(SharePictureTest.sharedPicture(send)));
    }

    @Test
    public void businessCardTextGoesIntoTheHeaderAndRevertKeepsTheOldText() {
        AppDriver driver = StartTest.startPastConsent();
        SavePictureTest.drawerAction(driver, 6);
        // An immutable copy keeps the plain picture for the later comparison, even if the preview
        // redraws into the same bitmap.
        Bitmap plain = shown(driver).copy(Bitmap.Config.ARGB_8888, false);

        driver.click(R.id.sharepreview_image_editbusinesscard);
        // Turns the business card on and enters two lines of text before closing the dialog. The
        // settings must then hold both the flag and the text, and the preview must differ from the
        // plain copy.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.enableCheckBoxId)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.textInputId)).setText("Jane Doe\njane@example.org");
        dialog.findViewById(R.id.closeButtonId).performClick();
        driver.settle();
        assertTrue(SettingsFragment.isBusinessCardEnabled(driver.top()));
        assertEquals("Jane Doe\njane@example.org", SettingsFragment.getBusinessCardText(driver.top()));
        assertFalse(plain.sameAs(shown(driver)));

        driver.click(R.id.sharepreview_image_editbusinesscard);
        // Pressing revert after typing new text must leave the stored text unchanged, and the
        // preview must still show a bitmap.
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textInputId)).setText("Other");
        dialog.findViewById(R.id.revertButtonId).performClick();
        driver.settle();
        assertEquals("Jane Doe\njane@example.org", SettingsFragment.getBusinessCardText(driver.top()));
        assertNotNull(shown(driver));
    }
}
