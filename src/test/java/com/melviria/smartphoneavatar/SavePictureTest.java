/*
 * Tests drawer action 2, which stores the active avatar as a picture in the media store (here
 * FakeMediaStore) and posts a notification with that picture. Saving needs the notification
 * permission, and a failed insert must leave no notification behind. drawerAction and
 * notifications are helpers the other screen tests in this package call.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melviria.smartphoneavatar.classes.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePictureTest {

    /** Taps the drawer entry of the action. */
    static void drawerAction(AppDriver driver, int actionId) {
        // Finds the entry by action id rather than by position, clicks it through the ListView
        // with a freshly built item view, and settles so the work that follows runs. If no entry
        // matches, it throws an AssertionError that names the id.
        ListView list = driver.top().findViewById(R.id.left_drawer);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((NavDrawerItem) adapter.getItem(i)).getActionId() == actionId) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + actionId);
    }

    static List<Notification> notifications() {
        // Returns every notification recorded by Robolectric's shadow of the NotificationManager.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Bitmap stored(FakeMediaStore store, int index) {
        // Decodes the file behind the store's entry at this index.
        return BitmapFactory.decodeFile(store.files.get(index).getPath());
    }

    @Test
    public void savesEachAvatarAsAPictureWithItsNotification() {
        FakeMediaStore store = FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = StartTest.startPastConsent();

        // One picture is saved for each slot, first the first slot and then the second.
        drawerAction(driver, 2);
        driver.click(R.id.avatar_select_second);
        drawerAction(driver, 2);

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // Only the first row is checked; IS_PENDING of 0 means the row was marked finished after
        // writing.
        assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.IS_PENDING)));
        // The two stored pictures must differ in their pixels.
        assertFalse(stored(store, 0).sameAs(stored(store, 1)));

        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        // Each notification carries the picture and is not ongoing, so no progress notification
        // stays behind.
        for (Notification n : shown) {
            assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
            assertFalse((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        }
    }

    @Test
    public void withoutTheNotificationPermissionNothingIsSaved() {
        FakeMediaStore store = FakeMediaStore.install();
        AppDriver driver = StartTest.startPastConsent();
        // The permission is not granted here, so the store must stay empty.
        drawerAction(driver, 2);
        assertTrue(store.rows.isEmpty());
    }

    @Test
    public void aFailedStoreRemovesTheProgressNotification() {
        FakeMediaStore store = FakeMediaStore.install();
        // With inserts refused, no notification may remain, so the progress notification is
        // removed on failure.
        store.refuseInserts = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver driver = StartTest.startPastConsent();
        drawerAction(driver, 2);
        assertTrue(notifications().isEmpty());
    }
}
