/*
 * Tests loading avatars by scanning and by link. A QR picture is saved through the share preview
 * (drawer action 6) and handed to the scanner by storing its path under the BarcodeReader
 * frame-file preference, then scanned with action 7. A picture with no code must cancel back
 * without changes. A browsable VIEW link built from the app's scheme and an avatar code must open
 * MainActivity showing that avatar.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.mainactivity.MainActivity;
import com.norlebex.gdprconsent2.GdprConsent2Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import info.androidhive.barcode.BarcodeReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** What the camera sees. */
    static void showToCamera(File picture) {
        // commit writes the preference before returning, so the path is in place before the
        // scanner starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(BarcodeReader.FRAME_FILE_KEY, picture.getPath()).commit();
    }

    /** Saves the QR code picture of the active avatar through the share-preview screen. */
    private static File saveQrPicture(AppDriver driver, FakeMediaStore store) {
        SavePictureTest.drawerAction(driver, 6);
        driver.click(R.id.sharepreview_button_save);
        return store.files.get(store.files.size() - 1);
    }

    @Test
    public void scanningASavedQrPictureLoadsItsAvatar() {
        FakeMediaStore store = FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = StartTest.startPastConsent();
        // Runs once for the first slot and once for the second. Each pass uses its own hair and
        // caption (4 and "one", 7 and "two") and then changes them to 1 and "changed", so only a
        // scan that restores the right slot passes.
        for (boolean first : new boolean[]{true, false}) {
            if (!first) {
                driver.click(R.id.avatar_select_second);
            }
            AvatarData avatar = first ? MainScreenTest.editor(driver).firstAvatar : MainScreenTest.editor(driver).secondAvatar;
            avatar.setHairId(first ? 4 : 7);
            avatar.setUpperText(first ? "one" : "two");
            String saved = SamplesAndRandomizerTest.code(avatar);
            File picture = saveQrPicture(driver, store);
            avatar.setHairId(1);
            avatar.setUpperText("changed");

            showToCamera(picture);
            SavePictureTest.drawerAction(driver, 7);
            assertTrue(driver.top() instanceof MainActivity);
            AvatarData loaded = first ? MainScreenTest.editor(driver).firstAvatar : MainScreenTest.editor(driver).secondAvatar;
            assertEquals(saved, SamplesAndRandomizerTest.code(loaded));
        }
    }

    @Test
    public void aPictureWithoutQrCodeIsCancelledAndChangesNothing() throws Exception {
        // A plain white 200 by 200 PNG holds no code, so the scanner stays on top until back is
        // pressed, and the avatar stays the same.
        File plain = File.createTempFile("plain", ".png");
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(plain)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        showToCamera(plain);
        AppDriver driver = StartTest.startPastConsent();
        String before = SamplesAndRandomizerTest.code(MainScreenTest.editor(driver).firstAvatar);
        SavePictureTest.drawerAction(driver, 7);
        assertTrue(driver.top() instanceof QrcodeScannerActivity);
        driver.back();
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(before, SamplesAndRandomizerTest.code(MainScreenTest.editor(driver).firstAvatar));
    }

    @Test
    public void anAvatarLinkOpensTheEditorWithThatAvatar() {
        // Consent is recorded beforehand so that the start below reaches the editor directly,
        // which the immediate editor lookup needs.
        MyApplication.getSharedValues().setGdprConsentResult(GdprConsent2Result.ADS_NON_PERSONALIZED);
        AvatarData avatar = SamplesAndRandomizerTest.sample(2);
        // The link is the scheme string, then "://", then the code of sample 2.
        String link = RuntimeEnvironment.getApplication().getString(R.string.URI_SCHEME) + "://" + SamplesAndRandomizerTest.code(avatar);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes this browsable
        // VIEW link to MainActivity; the intent is then made explicit for the driver.
        android.content.pm.ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
        view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);

        AppDriver driver = new AppDriver().start(view);
        AvatarData shown = MainScreenTest.editor(driver).getActiveAvatar();
        assertEquals(SamplesAndRandomizerTest.code(avatar), SamplesAndRandomizerTest.code(shown));
        // A non-zero preview width shows that the avatar from the link was actually rendered.
        assertNotEquals(0, MainScreenTest.preview(driver).getWidth());
    }
}
