/*
 * Immutable value holding a navigation drawer entry's action id, text resource and drawable
 * resource, with value equality and a Parcelable form. Defaulting is done by a constructor that
 * takes a bit mask and zeroes the arguments whose bits are set; the no-argument constructor uses
 * it with every bit set. Parcelling writes the three ints in field order, and NavDrawerItemCreator
 * reads them back in the same order.
 */
package com.melviria.smartphoneavatar.classes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;


/**
 * Data container for a navigation drawer item.
 */
public final class NavDrawerItem implements Parcelable {
    public static final Parcelable.Creator<NavDrawerItem> CREATOR = new NavDrawerItemCreator();
    public final int actionId;
    public final int textResId;
    public final int drawableResId;

    /**
     * 0 stands for no action, so an item from the no-argument constructor reports false.
     */
    public final boolean hasActionId() {
        return this.actionId != 0;
    }

    public NavDrawerItem() {
        // Mask 7 sets bits 1, 2 and 4, so all three values become 0.
        this(0, 0, 0, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getActionId() {
        return this.actionId;
    }

    public final int getDrawableResId() {
        return this.drawableResId;
    }

    public final int getTextResId() {
        return this.textResId;
    }

    public NavDrawerItem(final int actionId, @StringRes final int textResId, @DrawableRes final int drawableResId) {
        this.actionId = actionId;
        this.textResId = textResId;
        this.drawableResId = drawableResId;
    }

    // Bits of defaultsMask select which arguments fall back to 0.
    public NavDrawerItem(final int actionId, final int textResId, final int drawableResId, final int defaultsMask, final DefaultConstructorMarker marker) {
        // Bit 1 clears actionId, bit 2 clears textResId and bit 4 clears drawableResId. For mask
        // 5, actionId and drawableResId become 0 and textResId keeps its argument.
        this((defaultsMask & 1) != 0 ? 0 : actionId, (defaultsMask & 2) != 0 ? 0 : textResId, (defaultsMask & 4) != 0 ? 0 : drawableResId);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavDrawerItem)) {
            return false;
        }
        final NavDrawerItem navDrawerItem = (NavDrawerItem) other;
        if (this.actionId != navDrawerItem.actionId) {
            return false;
        }
        if (this.textResId != navDrawerItem.textResId) {
            return false;
        }
        return this.drawableResId == navDrawerItem.drawableResId;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal items hash alike. For (1, 2, 3)
        // it gives (1*31+2)*31+3 = 1026, and int overflow simply wraps.
        return (((this.actionId * 31) + this.textResId) * 31) + this.drawableResId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("NavDrawerItem(actionId=");
        sb.append(this.actionId);
        sb.append(", textResId=");
        sb.append(this.textResId);
        sb.append(", drawableResId=");
        sb.append(this.drawableResId);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.actionId);
        out.writeInt(this.textResId);
        out.writeInt(this.drawableResId);
    }

    public static final class NavDrawerItemCreator implements Parcelable.Creator<NavDrawerItem> {
        @Override
        public final NavDrawerItem createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the three reads land in actionId,
            // textResId and drawableResId, matching writeToParcel.
            return new NavDrawerItem(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public final NavDrawerItem[] newArray(final int size) {
            return new NavDrawerItem[size];
        }
    }
}
