/*
 * Checks the avatar model under Robolectric. AvatarData and NavDrawerItem must survive a Parcel
 * round trip. AvatarPreferences must load the stored defaults of both avatars and read saved
 * values back. TypeTableLookup must fall back to row 0 for an unknown external id and reject an
 * unknown gender. The preference tests use the app's default SharedPreferences, which Robolectric
 * starts afresh for each test.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcel;

import androidx.preference.PreferenceManager;

import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.classes.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AvatarPreferences;
import unnamed.TypeTableLookup;

@RunWith(RobolectricTestRunner.class)
public class AvatarModelTest {

    /**
     * Writes p into a new Parcel and rewinds it to position 0 so that the creator reads from the
     * start. Without the rewind the creator would read past the written data. The parcel is
     * recycled once the copy exists.
     */
    private static <T> T roundTrip(android.os.Parcelable p, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void avatarDataParcelKeepsPartsAndBothCaptions() {
        // Gender 1 goes in through the constructor and must come back from getGenderId.
        AvatarData a = new AvatarData(1);
        a.setSkinId(3);
        a.setBodyId(5);
        a.setHairId(7);
        a.setAccessories3Id(2);
        a.setBackgroundId(4);
        a.setUpperText("Hello");
        a.setUpperVisible(true);
        a.setUpperColor(Color.RED);
        a.setBottomText("Bye");
        // Every field gets a different value, so a read order that differs from the write order
        // shows up as a wrong value rather than passing by chance.
        a.setBottomBorderSize(9);

        AvatarData b = roundTrip(a, AvatarData.CREATOR);

        assertEquals(1, b.getGenderId());
        assertEquals(3, b.getSkinId());
        assertEquals(5, b.getBodyId());
        assertEquals(7, b.getHairId());
        assertEquals(2, b.getAccessories3Id());
        assertEquals(4, b.getBackgroundId());
        // The caption values are set on AvatarData directly but are read back through the objects
        // returned by getUpperText and getBottomText.
        assertEquals("Hello", b.getUpperText().getText());
        assertTrue(b.getUpperText().isVisible());
        assertEquals(Color.RED, b.getUpperText().getColor());
        assertEquals("Bye", b.getBottomText().getText());
        assertEquals(9, b.getBottomText().getBorderSize());
    }

    @Test
    public void navDrawerItemParcelKeepsFieldOrder() {
        // The three values differ, so swapping two fields in the parcel changes the copy; the
        // equality check relies on NavDrawerItem.equals.
        NavDrawerItem item = new NavDrawerItem(6, 11, 22);
        NavDrawerItem copy = roundTrip(item, NavDrawerItem.CREATOR);
        assertEquals(item, copy);
        assertTrue(copy.hasActionId());
        // With all three fields at zero, the item must report no action id.
        assertFalse(new NavDrawerItem(0, 0, 0).hasActionId());
    }

    @Test
    public void defaultsOfBothAvatarsMapToTableRows() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AvatarData boy = new AvatarData(0);
        AvatarData girl = new AvatarData(1);
        AvatarPreferences.loadBoyAvatar(prefs, boy);
        AvatarPreferences.loadGirlAvatar(prefs, girl);

        // stored defaults are external ids; in the tables they are rows id-1
        assertEquals(76, boy.getBodyId());
        assertEquals(33, boy.getLegsId());
        assertEquals(21, girl.getBodyId());
        assertEquals(19, girl.getHairId());
        // Checks every part type from 1 to 9 on both avatars, so a single missing default fails
        // the test.
        for (int type = 1; type <= 9; type++) {
            assertTrue(boy.getPartValue(type) != 0);
            assertTrue(girl.getPartValue(type) != 0);
        }
        // the two avatars use different pictures
        assertTrue(boy.getPartValue(3) != girl.getPartValue(3));
    }

    @Test
    public void savedAvatarIsReadBackThroughExternalIds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AvatarData girl = new AvatarData(1);
        AvatarPreferences.loadGirlAvatar(prefs, girl);
        // Uses the last valid row of table (1, 5). The save must turn that row into an external id
        // and the load must turn it back. For example, with 20 rows, row 19 is stored and row 19
        // must return.
        girl.setHairId(TypeTableLookup.getCount(1, 5) - 1);
        girl.setBackgroundId(2);
        girl.setBottomText("Caption");
        AvatarPreferences.saveGirlAvatar(prefs, girl);

        // A fresh object, so its values can only come from the preferences.
        AvatarData back = new AvatarData(1);
        AvatarPreferences.loadGirlAvatar(prefs, back);
        assertEquals(TypeTableLookup.getCount(1, 5) - 1, back.getHairId());
        assertEquals(2, back.getBackgroundId());
        assertEquals("Caption", back.getBottomText().getText());
    }

    @Test
    public void unknownExternalIdFallsBackToFirstRow() {
        // An external id that table (0, 5) does not hold must give row 0 rather than an error.
        assertEquals(0, TypeTableLookup.findIndex(0, 5, 9999));
        // Tables (0, 7) and (0, 9) are expected to have the same number of rows.
        assertEquals(TypeTableLookup.getCount(0, 7), TypeTableLookup.getCount(0, 9));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownGenderIsRejected() {
        // Gender 2 is outside the tables, so this lookup must throw IllegalArgumentException.
        TypeTableLookup.lookupPartDrawable(2, 3, 0);
    }
}
