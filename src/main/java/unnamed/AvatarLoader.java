package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.classes.AvatarText;

/**
 * Reads the avatar code that QrContentBuilder writes.
 */
public final class AvatarLoader {

    public interface Callback {
        void onLoaded(Context context, @Nullable AvatarData avatarData);
    }

    /**
     * Decodes the code (in its link form when isQRCode) and hands the avatar, or null when the code
     * is not a valid one, to the callback on the main thread.
     */
    public static void load(Activity activity, @Nullable String code, boolean isQRCode, Callback callback) {
        String plain = (isQRCode && code != null) ? AvatarRenderer.decodeCode(code) : code;
        AvatarData avatarData = decode(plain);
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(activity, avatarData));
    }

    @Nullable
    public static AvatarData decode(@Nullable String code) {
        if (code == null) {
            return null;
        }
        String[] fields = code.trim().split(";", -1);
        if (fields.length != 13 || !QrContentBuilder.PREFIX.equals(fields[0])) {
            return null;
        }
        try {
            int gender = Integer.parseInt(fields[1]);
            if (gender != 0 && gender != 1) {
                return null;
            }
            int[] parts = new int[9];
            for (int i = 0; i < 9; i++) {
                parts[i] = Integer.parseInt(fields[2 + i]);
            }
            // order of the code: background, skin, body, head, hair, legs, accessories 1 to 3
            AvatarImageMapper.ImageData image = AvatarImageMapper.createImageData(gender, parts[1], parts[2], parts[3],
                    parts[4], parts[5], parts[6], parts[7], parts[8], parts[0]);
            AvatarData avatarData = AvatarImageMapper.toAvatarData(image);
            // an external id that no table row has would silently load another part
            AvatarImageMapper.ImageData back = AvatarImageMapper.toImageData(avatarData);
            int[] loaded = {back.getBackground(), back.getSkin(), back.getBody(), back.getHead(), back.getHair(),
                    back.getLegs(), back.getAccessories1(), back.getAccessories2(), back.getAccessories3()};
            for (int i = 0; i < 9; i++) {
                if (loaded[i] != parts[i]) {
                    return null;
                }
            }
            if (!decodeCaption(fields[11], avatarData.getUpperText()) || !decodeCaption(fields[12], avatarData.getBottomText())) {
                return null;
            }
            return avatarData;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean decodeCaption(String field, AvatarText target) {
        String[] c = field.split(",", -1);
        if (c.length != 7) {
            return false;
        }
        target.setVisible("1".equals(c[0]));
        target.setTextType(Integer.parseInt(c[1]));
        target.setSize(Integer.parseInt(c[2]));
        target.setColor(Integer.parseInt(c[3]));
        target.setBorderSize(Integer.parseInt(c[4]));
        target.setBorderColor(Integer.parseInt(c[5]));
        target.setText(Uri.decode(c[6]));
        return true;
    }
}
