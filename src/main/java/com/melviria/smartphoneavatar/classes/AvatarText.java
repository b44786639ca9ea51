/*
 * Holds one caption's text and style (type, size, color, visibility, border size and color) as
 * mutable fields and carries them across a Parcel. The Parcel constructor reads the fields in the
 * same order writeToParcel writes them, with the visible flag packed into a single byte. All
 * fields are public and also have plain getters and setters, so any holder can change a caption in
 * place.
 */
package com.melviria.smartphoneavatar.classes;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AvatarText implements Parcelable {
    public static final Creator<AvatarText> CREATOR = new Creator<AvatarText>() {
        @Override
        public AvatarText createFromParcel(final Parcel in) {
            return new AvatarText(in);
        }

        @Override
        public AvatarText[] newArray(final int size) {
            return new AvatarText[size];
        }
    };
    public int borderColor;
    public int borderSize;
    /**
     * Stored as an int; the defaults from AvatarData use android.graphics.Color constants.
     */
    public int color;
    @NonNull
    public String text;
    public int textType;
    public int size;
    public boolean visible;

    public AvatarText(@NonNull final String text, final int textType, final int size, final int color, final boolean visible, final int borderSize, final int borderColor) {
        this.text = text;
        this.textType = textType;
        this.size = size;
        this.color = color;
        this.visible = visible;
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    /**
     * Pairs with writeToParcel field for field; changing the order or count in one without the
     * other shifts every later value.
     */
    public AvatarText(@NonNull final Parcel in) {
        final String parcelable = in.readString();
        // A null string from the parcel becomes "???", the same placeholder the defaults use, so
        // text keeps its non-null contract.
        text = parcelable != null ? parcelable : "???";
        textType = in.readInt();
        size = in.readInt();
        color = in.readInt();
        // Any non-zero byte counts as visible; writeToParcel only writes 1 or 0.
        visible = in.readByte() != 0;
        borderSize = in.readInt();
        borderColor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public int getTextType() {
        return textType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderSize(final int borderSize) {
        this.borderSize = borderSize;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public void setText(@NonNull final String text) {
        this.text = text;
    }

    public void setTextType(final int textType) {
        this.textType = textType;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    @NonNull
    public String toString() {
        return "AvatarText{" +
                "text='" + text + '\'' +
                ", textType=" + textType +
                ", size=" + size +
                ", color=" + color +
                ", visibility=" + visible +
                ", borderSize=" + borderSize +
                ", borderColor=" + borderColor +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // text is written first because the Parcel constructor reads it first.
        dest.writeString(text);
        dest.writeInt(textType);
        dest.writeInt(size);
        dest.writeInt(color);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(borderSize);
        dest.writeInt(borderColor);
    }
}
