/*
 * Tests the avatar code, the string that AvatarLoader.decode reads and QrContentBuilder.build
 * writes, together with the sample selector and the randomizer dialog. Every bundled sample must
 * survive a decode and re-encode unchanged. Picked samples must land in the slot that matches
 * their gender and stay there after a restart. Bad codes must decode to null and leave the editor
 * untouched, and separator characters in captions must survive the round trip. The helpers sample
 * and code are used across the test package, where comparing code strings is the usual way to
 * check that two avatars are equal.
 */
package com.melviria.smartphoneavatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;


import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.selector_samples.Activity_SampleSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import unnamed.AvatarFragment;
import unnamed.AvatarLoader;
import unnamed.AvatarRandomizer;
import unnamed.QrContentBuilder;
import unnamed.SampleData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SamplesAndRandomizerTest {

    /**
     * Decodes the string resource of the sample at this index; the result is null when the string
     * does not decode.
     */
    static AvatarData sample(int index) {
        return AvatarLoader.decode(RuntimeEnvironment.getApplication().getString(SampleData.getAvatarStrRes(index)));
    }

    /**
     * Encodes the avatar into its QR content string; two avatars compare equal in these tests when
     * every encoded field matches.
     */
    static String code(AvatarData avatarData) {
        return QrContentBuilder.build(RuntimeEnvironment.getApplication(), avatarData);
    }

    /**
     * Opens the sample selector from the main screen, taps the entry at this index, and settles so
     * the selector can return and the avatar is applied.
     */
    private static void pickSample(AppDriver driver, int index) {
        driver.click(R.id.avatar_sample_selector);
        assertTrue(driver.top() instanceof Activity_SampleSelector);
        AppDriver.listItem(driver.top().findViewById(R.id.recyclerView), index).performClick();
        driver.settle();
    }

    @Test
    public void everySampleIsAValidCode() {
        // For each sample, decoding and then encoding must give back the exact resource string, so
        // the encoder writes every sample in the same form it is stored in.
        for (int i = 0; i < SampleData.getCount(); i++) {
            AvatarData avatar = sample(i);
            assertNotNull("sample " + i, avatar);
            assertEquals(RuntimeEnvironment.getApplication().getString(SampleData.getAvatarStrRes(i)), code(avatar));
        }
    }

    @Test
    public void pickedSamplesLoadIntoTheSlotOfTheirGenderAndAreKept() {
        AppDriver driver = StartTest.startPastConsent();
        pickSample(driver, 0);
        pickSample(driver, 1);
        AvatarFragment editor = MainScreenTest.editor(driver);
        AvatarData girl = sample(0);
        AvatarData boy = sample(1);
        // Sample 0 has gender 1 and goes into the second slot; sample 1 has gender 0 and goes into
        // the first slot, which is then the active one.
        assertEquals(1, girl.getGenderId());
        assertEquals(0, boy.getGenderId());
        assertEquals(code(girl), code(editor.secondAvatar));
        assertEquals(code(boy), code(editor.firstAvatar));
        assertTrue(editor.isFirstAvatarUsed);

        // After finishing and relaunching, both slots still hold the picked samples, so the picks
        // were stored.
        driver.top().finish();
        driver.settle();
        AppDriver again = new AppDriver().start(StartTest.launcher());
        assertEquals(code(girl), code(MainScreenTest.editor(again).secondAvatar));
        assertEquals(code(boy), code(MainScreenTest.editor(again).firstAvatar));
    }

    @Test
    public void codesThatDoNotDecodeLoadNothing() {
        // The three AV1 strings each differ in one spot: a 2 in the second field, a 999 in the
        // eleventh field, and a first comma group with six values where the others have seven. All
        // of them must decode to null.
        assertNull(AvatarLoader.decode("hello"));
        assertNull(AvatarLoader.decode("AV1;2;1;1;1;1;1;1;1;1;1;0,0,1,1,1,1,a;0,0,1,1,1,1,b"));
        assertNull(AvatarLoader.decode("AV1;0;1;1;1;1;1;1;1;1;999;0,0,1,1,1,1,a;0,0,1,1,1,1,b"));
        assertNull(AvatarLoader.decode("AV1;0;1;1;1;1;1;1;1;1;1;0,0,1,1,1,a;0,0,1,1,1,1,b"));

        AppDriver driver = StartTest.startPastConsent();
        AvatarFragment editor = MainScreenTest.editor(driver);
        // Both slots are joined into one snapshot, so a change to either slot would fail the
        // comparison.
        String before = code(editor.firstAvatar) + code(editor.secondAvatar);
        // A truncated code must leave both slots unchanged, and the progress bar must end up GONE,
        // so a failed load still hides the spinner.
        editor.loadAvatarByEncodedCode("AV1;0;x", false);
        driver.settle();
        assertEquals(before, code(editor.firstAvatar) + code(editor.secondAvatar));
        assertEquals(View.GONE, driver.top().findViewById(R.id.avatar_progress_bar).getVisibility());
    }

    @Test
    public void captionTextWithSeparatorsSurvivesTheCode() {
        AvatarData avatar = new AvatarData(1);
        // The caption contains a semicolon and a comma, which the code uses to split fields, plus
        // a percent sign and an accented letter; all of them must come back exactly.
        avatar.setUpperText("a;b,c%d é");
        avatar.setBottomVisible(true);
        AvatarData back = AvatarLoader.decode(code(avatar));
        assertEquals("a;b,c%d é", back.getUpperTextValue());
        assertTrue(back.isBottomVisible());
    }

    /**
     * A long click on the options toggle opens the randomizer. The three checkboxes are set on the
     * latest dialog, and the dialog is returned without being confirmed.
     */
    private static AlertDialog openRandomizer(AppDriver driver, boolean avatar, boolean accessories, boolean background) {
        driver.top().findViewById(R.id.avatar_toggle_options).performLongClick();
        driver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.randomizer_avatar)).setChecked(avatar);
        ((CheckBox) dialog.findViewById(R.id.randomizer_accessories)).setChecked(accessories);
        ((CheckBox) dialog.findViewById(R.id.randomizer_background)).setChecked(background);
        return dialog;
    }

    @Test
    public void randomizerRerollsOnlyTheCheckedGroups() {
        AppDriver driver = StartTest.startPastConsent();
        AvatarData avatar = MainScreenTest.editor(driver).firstAvatar;
        int skin = avatar.getSkinId(), body = avatar.getBodyId(), hair = avatar.getHairId(), acc = avatar.getAccessories1Id();
        boolean backgroundChanged = false;
        // A reroll can pick the same background again, so up to eight attempts are made and the
        // test fails only if every one of them leaves the background unchanged. Skin, body, hair
        // and the first accessory must stay as they were, because only the background group is
        // checked.
        for (int i = 0; i < 8 && !backgroundChanged; i++) {
            int background = avatar.getBackgroundId();
            openRandomizer(driver, false, false, true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.settle();
            backgroundChanged = background != avatar.getBackgroundId();
        }
        assertTrue(backgroundChanged);
        assertEquals(skin, avatar.getSkinId());
        assertEquals(body, avatar.getBodyId());
        assertEquals(hair, avatar.getHairId());
        assertEquals(acc, avatar.getAccessories1Id());

        String before = code(avatar);
        // With every group checked, the negative button must still leave the avatar's code
        // unchanged.
        openRandomizer(driver, true, true, true).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();
        assertEquals(before, code(avatar));
    }

    @Test
    public void dismissingTheRandomizerReportsNoChange() {
        AppDriver driver = StartTest.startPastConsent();
        List<Boolean> results = new ArrayList<>();
        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE. Cancelling
        // must call it exactly once with false.
        AvatarRandomizer.showRandomizerDialog(driver.top(), MainScreenTest.editor(driver).firstAvatar, done -> {
            results.add(done);
            return Unit.INSTANCE;
        });
        ShadowDialog.getLatestDialog().cancel();
        driver.settle();
        assertEquals(Collections.singletonList(false), results);
    }
}
