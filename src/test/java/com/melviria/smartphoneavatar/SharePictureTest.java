/*
 * Checks sharing a picture of the active avatar from the drawer. The helpers register two share
 * targets in Robolectric's package manager, take the chooser intent that the driver recorded last,
 * and read the shared picture back through the content resolver. The test shares once, switches to
 * the second avatar and shares again, so the two pictures must differ in their pixels.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePictureTest {

    /** Apps that take shared pictures: another app and this one. */
    static void installShareTargets() {
        // Both entries answer ACTION_SEND with image/jpeg. Registering the app's own package as a
        // target lets the test check that the chooser excludes it, while the other package stays
        // out of the excluded list.
        for (String pkg : new String[]{"org.example.messenger", RuntimeEnvironment.getApplication().getPackageName()}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".ShareActivity";
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        }
    }

    static Intent lastShare(AppDriver driver) {
        // Takes the newest intent the driver recorded, which must be a chooser after a share; if
        // nothing was recorded, get(-1) throws an IndexOutOfBoundsException.
        Intent chooser = driver.externalIntents.get(driver.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    static Bitmap sharedPicture(Intent send) throws Exception {
        // The picture travels as a content URI in EXTRA_STREAM, so it is read through the content
        // resolver as a receiving app would. decodeStream gives null for bytes that are not a
        // picture, and the first share checks for that with assertNotNull.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void sharesAJpgOfTheActiveAvatarWithTextAndSubject() throws Exception {
        installShareTargets();
        AppDriver driver = StartTest.startPastConsent();

        // Drawer entry 4 is the share action here, and it must end in a chooser that wraps an
        // ACTION_SEND intent carrying the watermark text and the share title.
        SavePictureTest.drawerAction(driver, 4);
        Intent chooser = lastShare(driver);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(driver.top().getString(R.string.watermark_text), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(driver.top().getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Exactly one component is excluded: the app's own ShareActivity as registered above, so
        // the app is not offered as a target for its own picture.
        Parcelable[] excluded = chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS);
        assertTrue(Arrays.asList(excluded).contains(new ComponentName(driver.top().getPackageName(), driver.top().getPackageName() + ".ShareActivity")));
        assertEquals(1, excluded.length);
        Bitmap first = sharedPicture(send);
        assertNotNull(first);
        // The progress bar must be hidden again once the share intent has gone out.
        assertEquals(View.INVISIBLE, driver.top().findViewById(R.id.avatar_progress_bar).getVisibility());

        // Sharing after switching to the second avatar must give a bitmap that differs from the
        // first one.
        driver.click(R.id.avatar_select_second);
        SavePictureTest.drawerAction(driver, 4);
        Bitmap second = sharedPicture(lastShare(driver).getParcelableExtra(Intent.EXTRA_INTENT));
        assertFalse(first.sameAs(second));
    }
}
