/*
 * Holds one avatar's choices as integer part ids plus two caption blocks, and moves them between
 * components as a Parcelable. Each part id starts at 0 and is set directly. getPartValue combines
 * the gender with one part id to look up a drawable through TypeTableLookup. The upper and bottom
 * captions are AvatarText objects owned by this instance, and the caption getters and setters read
 * or change those objects in place. writeToParcel and the Parcel constructor must keep the same
 * field order, because the parcel carries values by position only.
 */
package com.melviria.smartphoneavatar.classes;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import unnamed.ParcelCompat;
import unnamed.TypeTableLookup;

public class AvatarData implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel, for example when one is passed in an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<AvatarData> CREATOR = new Parcelable.Creator<AvatarData>() {
        @Override
        public AvatarData createFromParcel(final Parcel in) {
            return new AvatarData(in);
        }

        @Override
        public AvatarData[] newArray(final int size) {
            return new AvatarData[size];
        }
    };
    /**
     * Part ids stay 0 when the object is built from a gender alone; only the Parcel constructor
     * and the setters give them other values.
     */
    public int accessories1Id = 0;
    public int accessories2Id = 0;
    public int accessories3Id = 0;
    public int backgroundId = 0;
    /**
     * Final and set by both constructors, so it is never null for the life of the object; the
     * setters below change its contents, not the reference.
     */
    @NonNull
    public final AvatarText bottomText;
    public int bodyId = 0;
    public int genderId = 0;
    public int hairId = 0;
    public int headId = 0;
    public int legsId = 0;
    public int skinId = 0;
    @NonNull
    public final AvatarText upperText;

    /**
     * Only genderId is taken; every part id stays 0 and both captions get the default text from
     * the create methods.
     */
    public AvatarData(final int gender) {
        genderId = gender;
        upperText = createUpperText();
        bottomText = createBottomText();
    }

    /**
     * Reads the ten ints in exactly the order writeToParcel writes them; swapping any two reads
     * would silently put values in the wrong parts.
     */
    public AvatarData(@NonNull final Parcel in) {
        backgroundId = in.readInt();
        genderId = in.readInt();
        skinId = in.readInt();
        bodyId = in.readInt();
        headId = in.readInt();
        hairId = in.readInt();
        legsId = in.readInt();
        accessories1Id = in.readInt();
        accessories2Id = in.readInt();
        accessories3Id = in.readInt();
        // A missing caption in the parcel falls back to the same defaults a new avatar gets, so
        // upperText and bottomText are never left null.
        final AvatarText parcelableUpperText = ParcelCompat.readParcelable(in, AvatarText.class.getClassLoader(), AvatarText.class);
        upperText = parcelableUpperText != null ? parcelableUpperText : createUpperText();
        final AvatarText parcelableBottomText = ParcelCompat.readParcelable(in, AvatarText.class.getClassLoader(), AvatarText.class);
        bottomText = parcelableBottomText != null ? parcelableBottomText : createBottomText();
    }

    @NonNull
    public static AvatarText createBottomText() {
        // Both create methods build identical defaults: text "???", text type 3, size 36, color
        // white, visible false, border size 5, border color black. Each call makes a new object,
        // so the two captions never share state.
        return new AvatarText("???", 3, 36, Color.WHITE, false, 5, Color.BLACK);
    }

    @NonNull
    public static AvatarText createUpperText() {
        return new AvatarText("???", 3, 36, Color.WHITE, false, 5, Color.BLACK);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAccessories1Id() {
        return accessories1Id;
    }

    public int getAccessories2Id() {
        return accessories2Id;
    }

    public int getAccessories3Id() {
        return accessories3Id;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getBodyId() {
        return bodyId;
    }

    @NonNull
    public AvatarText getBottomText() {
        return bottomText;
    }

    public int getBottomBorderColor() {
        return bottomText.getBorderColor();
    }

    public int getBottomBorderSize() {
        return bottomText.getBorderSize();
    }

    public int getBottomColor() {
        return bottomText.getColor();
    }

    public int getBottomSize() {
        return bottomText.getSize();
    }

    @NonNull
    public String getBottomTextValue() {
        return bottomText.getText();
    }

    public int getBottomTextType() {
        return bottomText.getTextType();
    }

    public int getGenderId() {
        return genderId;
    }

    public int getHairId() {
        return hairId;
    }

    public int getHeadId() {
        return headId;
    }

    /**
     * partIndex 1 to 9 selects the id field: 1 background, 2 skin, 3 body, 4 head, 5 hair, 6 legs,
     * 7 to 9 accessories 1 to 3. Any other index throws IllegalArgumentException. For example,
     * partIndex 5 with hairId 2 calls lookupPartDrawable(genderId, 5, 2).
     */
    public int getPartValue(final int partIndex) {
        // The cases are listed out of order, but each one passes partIndex through unchanged
        // together with the matching id field.
        switch (partIndex) {
            case 1:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, backgroundId);
            case 7:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, accessories1Id);
            case 8:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, accessories2Id);
            case 9:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, accessories3Id);
            case 3:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, bodyId);
            case 5:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, hairId);
            case 4:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, headId);
            case 6:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, legsId);
            case 2:
                return TypeTableLookup.lookupPartDrawable(genderId, partIndex, skinId);
            default:
                throw new IllegalArgumentException("Something went very wrong!");
        }
    }

    public int getLegsId() {
        return legsId;
    }

    public int getSkinId() {
        return skinId;
    }

    @NonNull
    public AvatarText getUpperText() {
        return upperText;
    }

    public int getUpperBorderColor() {
        return upperText.getBorderColor();
    }

    public int getUpperBorderSize() {
        return upperText.getBorderSize();
    }

    public int getUpperColor() {
        return upperText.getColor();
    }

    public int getUpperSize() {
        return upperText.getSize();
    }

    @NonNull
    public String getUpperTextValue() {
        return upperText.getText();
    }

    public int getUpperTextType() {
        return upperText.getTextType();
    }

    public boolean isBottomVisible() {
        return bottomText.isVisible();
    }

    public boolean isUpperVisible() {
        return upperText.isVisible();
    }

    public void setAccessories1Id(final int accessories1Id) {
        this.accessories1Id = accessories1Id;
    }

    public void setAccessories2Id(final int accessories2Id) {
        this.accessories2Id = accessories2Id;
    }

    public void setAccessories3Id(final int accessories3Id) {
        this.accessories3Id = accessories3Id;
    }

    public void setBackgroundId(final int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setBodyId(final int bodyId) {
        this.bodyId = bodyId;
    }

    /**
     * Caption setters write into the owned AvatarText, so anyone holding the object from
     * getBottomText or getUpperText sees the change too.
     */
    public void setBottomBorderColor(final int color) {
        bottomText.setBorderColor(color);
    }

    public void setBottomBorderSize(final int size) {
        bottomText.setBorderSize(size);
    }

    public void setBottomColor(final int color) {
        bottomText.setColor(color);
    }

    public void setBottomSize(final int size) {
        bottomText.setSize(size);
    }

    public void setBottomText(@NonNull final String value) {
        bottomText.setText(value);
    }

    public void setBottomTextType(final int value) {
        bottomText.setTextType(value);
    }

    public void setBottomVisible(final boolean isVisible) {
        bottomText.setVisible(isVisible);
    }

    /**
     * Changing genderId leaves the part ids as they are, but getPartValue looks them up under the
     * new gender from then on.
     */
    public void setGenderId(final int genderId) {
        this.genderId = genderId;
    }

    public void setHairId(final int hairId) {
        this.hairId = hairId;
    }

    public void setHeadId(final int headId) {
        this.headId = headId;
    }

    public void setLegsId(final int legsId) {
        this.legsId = legsId;
    }

    public void setSkinId(final int skinId) {
        this.skinId = skinId;
    }

    public void setUpperBorderColor(final int color) {
        upperText.setBorderColor(color);
    }

    public void setUpperBorderSize(final int size) {
        upperText.setBorderSize(size);
    }

    public void setUpperColor(final int color) {
        upperText.setColor(color);
    }

    public void setUpperSize(final int size) {
        upperText.setSize(size);
    }

    public void setUpperText(@NonNull final String text) {
        upperText.setText(text);
    }

    public void setUpperTextType(final int value) {
        upperText.setTextType(value);
    }

    public void setUpperVisible(final boolean isVisible) {
        upperText.setVisible(isVisible);
    }

    @Override
    @NonNull
    public String toString() {
        // Includes both captions through AvatarText.toString.
        return "AvatarData{" +
                "backgroundId=" + backgroundId +
                ", genderId=" + genderId +
                ", skinId=" + skinId +
                ", bodyId=" + bodyId +
                ", headId=" + headId +
                ", hairId=" + hairId +
                ", legsId=" + legsId +
                ", accessories1Id=" + accessories1Id +
                ", accessories2Id=" + accessories2Id +
                ", accessories3Id=" + accessories3Id +
                ", upperText=" + upperText +
                ", bottomText=" + bottomText +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back; a field
        // added here must be read at the same position there.
        dest.writeInt(backgroundId);
        dest.writeInt(genderId);
        dest.writeInt(skinId);
        dest.writeInt(bodyId);
        dest.writeInt(headId);
        dest.writeInt(hairId);
        dest.writeInt(legsId);
        dest.writeInt(accessories1Id);
        dest.writeInt(accessories2Id);
        dest.writeInt(accessories3Id);
        // The captions are nested Parcelables written after the ints and matched by the two
        // readParcelable calls.
        dest.writeParcelable(upperText, flags);
        dest.writeParcelable(bottomText, flags);
    }
}
