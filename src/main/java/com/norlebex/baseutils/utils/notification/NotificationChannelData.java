/*
 * Holds every setting of one notification channel as an immutable value that can pass through a
 * Parcel and be turned into a NotificationChannelCompat.Builder. The mask constructor fills in
 * defaults for chosen settings and then delegates to the full constructor. toChannelBuilder copies
 * each field onto the builder, and writeToParcel and the nested creator must agree on field order.
 * equals and hashCode cover all nine fields, so two instances with the same settings behave alike
 * as map keys or set members.
 */
package com.norlebex.baseutils.utils.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Objects;


@RequiresApi(api = Build.VERSION_CODES.N)
public final class NotificationChannelData implements Parcelable {
    public static final Parcelable.Creator<NotificationChannelData> CREATOR = new NotificationChannelDataCreator();
    public final String channelId;
    public final CharSequence channelName;
    public final int importance;
    public final String description;
    public final boolean enableLights;
    public final boolean enableVibration;
    public final boolean showBadge;
    public final Uri sound;
    public final AudioAttributes audioAttributes;

    public NotificationChannelData(String channelId, CharSequence channelName, int importance, String description,
            boolean enableLights, boolean enableVibration, boolean showBadge, Uri sound,
            AudioAttributes audioAttributes) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.importance = importance;
        this.description = description;
        this.enableLights = enableLights;
        this.enableVibration = enableVibration;
        this.showBadge = showBadge;
        this.sound = sound;
        this.audioAttributes = audioAttributes;
    }

    // Arguments whose bit is set in mask are replaced by their defaults.
    public NotificationChannelData(String channelId, CharSequence channelName, int importance, String description,
            boolean enableLights, boolean enableVibration, boolean showBadge, Uri sound,
            AudioAttributes audioAttributes, int mask, DefaultConstructorMarker marker) {
        // Bits 4 through 0x100 map in order to importance, description, the three flags, sound and
        // audio attributes. Importance defaults to NotificationManagerCompat.IMPORTANCE_DEFAULT,
        // references default to null and flags to false. channelId and channelName always pass
        // through, so mask 0x88 keeps them and clears only description and sound.
        this(channelId, channelName,
                (mask & 4) != 0 ? NotificationManagerCompat.IMPORTANCE_DEFAULT : importance,
                (mask & 8) != 0 ? null : description,
                (mask & 0x10) != 0 ? false : enableLights,
                (mask & 0x20) != 0 ? false : enableVibration,
                (mask & 0x40) != 0 ? false : showBadge,
                (mask & 0x80) != 0 ? null : sound,
                (mask & 0x100) != 0 ? null : audioAttributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the builder rather than a channel, so callers can adjust it further before build().
     * Sound and audioAttributes are set in one call, and null values are passed on as they are.
     */
    public final NotificationChannelCompat.Builder toChannelBuilder() {
        return new NotificationChannelCompat.Builder(channelId, importance)
                .setName(channelName)
                .setDescription(description)
                .setLightsEnabled(enableLights)
                .setVibrationEnabled(enableVibration)
                .setShowBadge(showBadge)
                .setSound(sound, audioAttributes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationChannelData)) {
            return false;
        }
        NotificationChannelData data = (NotificationChannelData) other;

        // Reference fields use Objects.equals, so null on both sides counts as equal; primitives
        // are compared directly.
        if (!Objects.equals(channelId, data.channelId)) {
            return false;
        }
        if (!Objects.equals(channelName, data.channelName)) {
            return false;
        }
        if (importance != data.importance) {
            return false;
        }
        if (!Objects.equals(description, data.description)) {
            return false;
        }
        if (enableLights != data.enableLights) {
            return false;
        }
        if (enableVibration != data.enableVibration) {
            return false;
        }
        if (showBadge != data.showBadge) {
            return false;
        }
        if (!Objects.equals(sound, data.sound)) {
            return false;
        }
        if (!Objects.equals(audioAttributes, data.audioAttributes)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // channelId and channelName are dereferenced without a null check, so hashCode expects
        // both to be set, while each nullable field contributes 0 when null.
        int result = channelId.hashCode();
        result = 31 * result + channelName.hashCode();
        result = 31 * result + importance;
        result = 31 * result + (description == null ? 0 : description.hashCode());
        result = 31 * result + (enableLights ? 1 : 0);
        result = 31 * result + (enableVibration ? 1 : 0);
        result = 31 * result + (showBadge ? 1 : 0);
        result = 31 * result + (sound == null ? 0 : sound.hashCode());
        result = 31 * result + (audioAttributes == null ? 0 : audioAttributes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NotificationChannelData("
                + "channelId=" + channelId + ", "
                + "channelName=" + channelName + ", "
                + "importance=" + importance + ", "
                + "description=" + description + ", "
                + "enableLights=" + enableLights + ", "
                + "enableVibration=" + enableVibration + ", "
                + "showBadge=" + showBadge + ", "
                + "sound=" + sound + ", "
                + "audioAttributes=" + audioAttributes
                + ")";
    }

    /**
     * The write order here is the read order in createFromParcel: id, name, importance,
     * description, lights, vibration, badge, sound, audio attributes. Changing one without the
     * other mixes up fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(channelId);
        // TextUtils writes the CharSequence together with any styling spans, which a plain
        // writeString would drop.
        TextUtils.writeToParcel(channelName, out, flags);
        out.writeInt(importance);
        out.writeString(description);
        // Each flag is stored as an int 1 or 0 and read back with != 0, so any nonzero value read
        // would also mean true.
        out.writeInt(enableLights ? 1 : 0);
        out.writeInt(enableVibration ? 1 : 0);
        out.writeInt(showBadge ? 1 : 0);
        // A null Uri or AudioAttributes is written as null and read back as null.
        out.writeParcelable(sound, flags);
        out.writeParcelable(audioAttributes, flags);
    }

    public static final class NotificationChannelDataCreator implements Parcelable.Creator<NotificationChannelData> {
        @Override
        public final NotificationChannelData createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, which lines each read up with its matching
            // write; the class's own loader resolves the Parcelable types.
            return new NotificationChannelData(
                    parcel.readString(),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    (Uri) parcel.readParcelable(NotificationChannelData.class.getClassLoader()),
                    (AudioAttributes) parcel.readParcelable(NotificationChannelData.class.getClassLoader()));
        }

        @Override
        public final NotificationChannelData[] newArray(int size) {
            return new NotificationChannelData[size];
        }
    }
}
