/*
 * Stores and restores avatar settings in SharedPreferences: a chooser flag, a selected gender, and
 * two separate avatar profiles kept under "key_boy_*" and "key_girl_*" keys. Loading reads ten
 * image ids, with defaults, and passes them to AvatarImageMapper.createImageData with a fixed
 * first argument: 0 for the boy profile and 1 for the girl profile. toAvatarData turns that result
 * into AvatarData, and the ids are copied into the caller's object before the upper and bottom
 * text settings are read directly. Saving runs the reverse path through toImageData and writes the
 * same keys, so load and save key names must stay in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.melviria.smartphoneavatar.classes.AvatarData;

/**
 * ApplySharedPref is the lint warning for calling commit instead of apply; every save method here
 * calls commit, which blocks the calling thread until the write finishes.
 */
@SuppressLint("ApplySharedPref")
public final class AvatarPreferences {

    /**
     * The flag is stored as an int. An absent key reads as 1, so the chooser is on until
     * saveChooserState stores 0, and any stored value other than 1 reads as off.
     */
    public static boolean isChooserEnabled(@NonNull SharedPreferences pd) {
        return 1 == pd.getInt("key_chooser_state", 1);
    }

    /**
     * Returns 0 when no gender was saved; the value is returned as stored, with no range check.
     */
    public static int readGender(@NonNull SharedPreferences pd) {
        return pd.getInt("key_gender", 0);
    }

    /**
     * Fills the caller's avatarData in place rather than returning a new object. On a fresh
     * install every key is absent, so the defaults give skin 8, body 77, head 1, hair 2 and legs
     * 34, with 1 for the three accessories and the background and 0 as the first mapper argument.
     */
    public static void loadBoyAvatar(@NonNull SharedPreferences pd, @NonNull AvatarData avatarData) {
        AvatarData avatarDataBoy = AvatarImageMapper.toAvatarData(AvatarImageMapper.createImageData(0,
                pd.getInt("key_boy_skin", 8),
                pd.getInt("key_boy_body", 77),
                pd.getInt("key_boy_head", 1),
                pd.getInt("key_boy_hair", 2),
                pd.getInt("key_boy_legs", 34),
                pd.getInt("key_boy_accessories1", 1),
                pd.getInt("key_boy_accessories2", 1),
                pd.getInt("key_boy_accessories3", 1),
                pd.getInt("key_boy_background", 1)
        ));

        // The mapper's result is only a source of values; each id is copied onto avatarData so
        // existing references to that object see the loaded profile.
        avatarData.setGenderId(avatarDataBoy.getGenderId());
        avatarData.setSkinId(avatarDataBoy.getSkinId());
        avatarData.setBodyId(avatarDataBoy.getBodyId());
        avatarData.setHeadId(avatarDataBoy.getHeadId());
        avatarData.setHairId(avatarDataBoy.getHairId());
        avatarData.setLegsId(avatarDataBoy.getLegsId());
        avatarData.setAccessories1Id(avatarDataBoy.getAccessories1Id());
        avatarData.setAccessories2Id(avatarDataBoy.getAccessories2Id());
        avatarData.setAccessories3Id(avatarDataBoy.getAccessories3Id());
        avatarData.setBackgroundId(avatarDataBoy.getBackgroundId());

        // Text settings bypass the mapper and are read straight from their keys. By default both
        // lines are hidden and show "???" in text type 3, with a white fill of size 36 and a black
        // border of size 5.
        avatarData.setUpperVisible(pd.getBoolean("key_text_boy_upper_visibility", false));
        avatarData.setUpperText(pd.getString("key_text_boy_upper_text", "???"));
        avatarData.setUpperTextType(pd.getInt("key_text_boy_upper_texttype", 3));
        avatarData.setUpperColor(pd.getInt("key_text_boy_upper_color", Color.WHITE));
        avatarData.setUpperSize(pd.getInt("key_text_boy_upper_size", 36));
        avatarData.setUpperBorderSize(pd.getInt("key_text_boy_upper_bordersize", 5));
        avatarData.setUpperBorderColor(pd.getInt("key_text_boy_upper_bordercolor", Color.BLACK));
        avatarData.setBottomVisible(pd.getBoolean("key_text_boy_bottom_visibility", false));
        avatarData.setBottomText(pd.getString("key_text_boy_bottom_text", "???"));
        avatarData.setBottomTextType(pd.getInt("key_text_boy_bottom_texttype", 3));
        avatarData.setBottomColor(pd.getInt("key_text_boy_bottom_color", Color.WHITE));
        avatarData.setBottomSize(pd.getInt("key_text_boy_bottom_size", 36));
        avatarData.setBottomBorderSize(pd.getInt("key_text_boy_bottom_bordersize", 5));
        avatarData.setBottomBorderColor(pd.getInt("key_text_boy_bottom_bordercolor", Color.BLACK));

    }

    /**
     * Same steps as loadBoyAvatar with "key_girl_*" keys. The girl defaults differ only in body
     * 22, hair 20 and legs 7, and in passing 1 as the first mapper argument.
     */
    public static void loadGirlAvatar(@NonNull SharedPreferences pd, @NonNull AvatarData avatarData) {
        AvatarData avatarDataGirl = AvatarImageMapper.toAvatarData(AvatarImageMapper.createImageData(1,
                pd.getInt("key_girl_skin", 8),
                pd.getInt("key_girl_body", 22),
                pd.getInt("key_girl_head", 1),
                pd.getInt("key_girl_hair", 20),
                pd.getInt("key_girl_legs", 7),
                pd.getInt("key_girl_accessories1", 1),
                pd.getInt("key_girl_accessories2", 1),
                pd.getInt("key_girl_accessories3", 1),
                pd.getInt("key_girl_background", 1)));

        avatarData.setGenderId(avatarDataGirl.getGenderId());
        avatarData.setSkinId(avatarDataGirl.getSkinId());
        avatarData.setBodyId(avatarDataGirl.getBodyId());
        avatarData.setHeadId(avatarDataGirl.getHeadId());
        avatarData.setHairId(avatarDataGirl.getHairId());
        avatarData.setLegsId(avatarDataGirl.getLegsId());
        avatarData.setAccessories1Id(avatarDataGirl.getAccessories1Id());
        avatarData.setAccessories2Id(avatarDataGirl.getAccessories2Id());
        avatarData.setAccessories3Id(avatarDataGirl.getAccessories3Id());
        avatarData.setBackgroundId(avatarDataGirl.getBackgroundId());

        avatarData.setUpperVisible(pd.getBoolean("key_text_girl_upper_visibility", false));
        avatarData.setUpperText(pd.getString("key_text_girl_upper_text", "???"));
        avatarData.setUpperTextType(pd.getInt("key_text_girl_upper_texttype", 3));
        avatarData.setUpperColor(pd.getInt("key_text_girl_upper_color", Color.WHITE));
        avatarData.setUpperSize(pd.getInt("key_text_girl_upper_size", 36));
        avatarData.setUpperBorderSize(pd.getInt("key_text_girl_upper_bordersize", 5));
        // Preference keys are case-sensitive, so this "borderCOLOR" spelling must match the one
        // written in saveGirlAvatar; changing one without the other makes reads fall back to the
        // default black.
        avatarData.setUpperBorderColor(pd.getInt("key_text_girl_upper_borderCOLOR", Color.BLACK));
        avatarData.setBottomVisible(pd.getBoolean("key_text_girl_bottom_visibility", false));
        avatarData.setBottomText(pd.getString("key_text_girl_bottom_text", "???"));
        avatarData.setBottomTextType(pd.getInt("key_text_girl_bottom_texttype", 3));
        avatarData.setBottomColor(pd.getInt("key_text_girl_bottom_color", Color.WHITE));
        avatarData.setBottomSize(pd.getInt("key_text_girl_bottom_size", 36));
        avatarData.setBottomBorderSize(pd.getInt("key_text_girl_bottom_bordersize", 5));
        avatarData.setBottomBorderColor(pd.getInt("key_text_girl_bottom_bordercolor", Color.BLACK));
    }

    /**
     * Stores the flag as 1 or 0, the encoding that isChooserEnabled compares against.
     */
    public static void saveChooserState(@NonNull SharedPreferences pd, boolean isChooserEnabled) {
        int chooserStateValue = isChooserEnabled ? 1 : 0;

        SharedPreferences.Editor editor = pd.edit();
        editor.putInt("key_chooser_state", chooserStateValue);
        editor.commit();
    }

    /**
     * The id is stored as given. loadBoyAvatar and loadGirlAvatar do not read this key, so only
     * readGender returns it.
     */
    public static void saveGender(@NonNull SharedPreferences pd, int genderIdValue) {
        SharedPreferences.Editor editor = pd.edit();
        editor.putInt("key_gender", genderIdValue);
        editor.commit();
    }

    /**
     * All puts go into one editor and one commit, so the profile's keys are written together. No
     * gender key is stored for the profile; loadBoyAvatar supplies its own fixed first argument
     * when reading back.
     */
    public static void saveBoyAvatar(@NonNull SharedPreferences pd, @NonNull AvatarData avatarData) {
        final SharedPreferences.Editor editor = pd.edit();

        // Image ids pass through toImageData so they are stored in the form that createImageData
        // takes back in loadBoyAvatar.
        final AvatarImageMapper.ImageData imageData = AvatarImageMapper.toImageData(avatarData);
        editor.putInt("key_boy_skin", imageData.getSkin());
        editor.putInt("key_boy_body", imageData.getBody());
        editor.putInt("key_boy_head", imageData.getHead());
        editor.putInt("key_boy_hair", imageData.getHair());
        editor.putInt("key_boy_legs", imageData.getLegs());
        editor.putInt("key_boy_accessories1", imageData.getAccessories1());
        editor.putInt("key_boy_accessories2", imageData.getAccessories2());
        editor.putInt("key_boy_accessories3", imageData.getAccessories3());
        editor.putInt("key_boy_background", imageData.getBackground());

        // Text settings are written from avatarData directly, one key per setting, under the keys
        // loadBoyAvatar reads.
        editor.putBoolean("key_text_boy_upper_visibility", avatarData.isUpperVisible());
        editor.putString("key_text_boy_upper_text", avatarData.getUpperTextValue());
        editor.putInt("key_text_boy_upper_texttype", avatarData.getUpperTextType());
        editor.putInt("key_text_boy_upper_color", avatarData.getUpperColor());
        editor.putInt("key_text_boy_upper_size", avatarData.getUpperSize());
        editor.putInt("key_text_boy_upper_bordersize", avatarData.getUpperBorderSize());
        editor.putInt("key_text_boy_upper_bordercolor", avatarData.getUpperBorderColor());
        editor.putBoolean("key_text_boy_bottom_visibility", avatarData.isBottomVisible());
        editor.putString("key_text_boy_bottom_text", avatarData.getBottomTextValue());
        editor.putInt("key_text_boy_bottom_texttype", avatarData.getBottomTextType());
        editor.putInt("key_text_boy_bottom_color", avatarData.getBottomColor());
        editor.putInt("key_text_boy_bottom_size", avatarData.getBottomSize());
        editor.putInt("key_text_boy_bottom_bordersize", avatarData.getBottomBorderSize());
        editor.putInt("key_text_boy_bottom_bordercolor", avatarData.getBottomBorderColor());

        editor.commit();
    }

    /**
     * Mirror of saveBoyAvatar for the "key_girl_*" keys, which loadGirlAvatar reads back.
     */
    public static void saveGirlAvatar(@NonNull SharedPreferences pd, @NonNull AvatarData avatarData) {
        final SharedPreferences.Editor editor = pd.edit();

        final AvatarImageMapper.ImageData imageData = AvatarImageMapper.toImageData(avatarData);
        editor.putInt("key_girl_skin", imageData.getSkin());
        editor.putInt("key_girl_body", imageData.getBody());
        editor.putInt("key_girl_head", imageData.getHead());
        editor.putInt("key_girl_hair", imageData.getHair());
        editor.putInt("key_girl_legs", imageData.getLegs());
        editor.putInt("key_girl_accessories1", imageData.getAccessories1());
        editor.putInt("key_girl_accessories2", imageData.getAccessories2());
        editor.putInt("key_girl_accessories3", imageData.getAccessories3());
        editor.putInt("key_girl_background", imageData.getBackground());

        editor.putBoolean("key_text_girl_upper_visibility", avatarData.isUpperVisible());
        editor.putString("key_text_girl_upper_text", avatarData.getUpperTextValue());
        editor.putInt("key_text_girl_upper_texttype", avatarData.getUpperTextType());
        editor.putInt("key_text_girl_upper_color", avatarData.getUpperColor());
        editor.putInt("key_text_girl_upper_size", avatarData.getUpperSize());
        editor.putInt("key_text_girl_upper_bordersize", avatarData.getUpperBorderSize());
        // Uses the same case-sensitive "borderCOLOR" key that loadGirlAvatar reads.
        editor.putInt("key_text_girl_upper_borderCOLOR", avatarData.getUpperBorderColor());
        editor.putBoolean("key_text_girl_bottom_visibility", avatarData.isBottomVisible());
        editor.putString("key_text_girl_bottom_text", avatarData.getBottomTextValue());
        editor.putInt("key_text_girl_bottom_texttype", avatarData.getBottomTextType());
        editor.putInt("key_text_girl_bottom_color", avatarData.getBottomColor());
        editor.putInt("key_text_girl_bottom_size", avatarData.getBottomSize());
        editor.putInt("key_text_girl_bottom_bordersize", avatarData.getBottomBorderSize());
        editor.putInt("key_text_girl_bottom_bordercolor", avatarData.getBottomBorderColor());

        // Writes every girl key in one synchronous commit.
        editor.commit();
    }

}
