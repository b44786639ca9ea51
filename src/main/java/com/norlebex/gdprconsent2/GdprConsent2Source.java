/*
 * Describes what the consent screen says about ads and what it offers. It holds string resource
 * ids for the provider name, its info URL and an optional privacy policy URL, plus whether buying
 * the app is offered. Instances are immutable: copy, copyWithDefaults and withPrivacyPolicyUrlRes
 * each build a new object. The class is Parcelable as four ints in a fixed order, so it can travel
 * inside StartData.
 */
package com.norlebex.gdprconsent2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import unnamed.StringResIds2;

public final class GdprConsent2Source implements Parcelable {

    public static final GdprConsent2Source.Companion Companion = new Companion(null);

    /**
     * Both presets use the default name and info URL with no privacy policy link (0) and differ
     * only in whether the buy button is shown. getDefault returns the preset that allows buying.
     */
    public static final GdprConsent2Source defaultAllowBuying = new GdprConsent2Source(StringResIds2.defaultName, StringResIds2.defaultInfoUrl, 0, true);

    public static final GdprConsent2Source defaultDenyBuying = new GdprConsent2Source(StringResIds2.defaultName, StringResIds2.defaultInfoUrl, 0, false);

    public static final Parcelable.Creator<GdprConsent2Source> CREATOR =new ParcelCreator();

    public final int infoUrlRes;

    public final int nameRes;

    /**
     * 0 means no privacy policy; the fragment then omits the link on the initial page.
     */
    public final int privacyPolicyUrlRes;

    public final boolean allowBuyingApp;

    public static final GdprConsent2Source getDefault() {
        return defaultAllowBuying;
    }

    // takes each value from the source where its bit in mask is set
    public static GdprConsent2Source copyWithDefaults(GdprConsent2Source source, int nameRes, int infoUrlRes, int privacyPolicyUrlRes, boolean allowBuyingApp, int mask, Object marker) {
        return source.copy((mask & 1) != 0 ? source.nameRes : nameRes, (mask & 2) != 0 ? source.infoUrlRes : infoUrlRes, (mask & 4) != 0 ? source.privacyPolicyUrlRes : privacyPolicyUrlRes,
                (mask & 8) != 0 ? source.allowBuyingApp : allowBuyingApp);
    }

    @StringRes
    public final int getInfoUrlRes() {
        return infoUrlRes;
    }

    @StringRes
    public final int getNameRes() {
        return nameRes;
    }

    @StringRes
    public final int getPrivacyPolicyUrlRes() {
        return privacyPolicyUrlRes;
    }

    public final boolean isAllowBuyingApp() {
        return allowBuyingApp;
    }

    public GdprConsent2Source(@StringRes int nameRes, @StringRes int infoUrlRes, @StringRes int privacyPolicyUrlRes, boolean allowBuyingApp) {
        this.nameRes = nameRes;
        this.infoUrlRes = infoUrlRes;
        this.privacyPolicyUrlRes = privacyPolicyUrlRes;
        this.allowBuyingApp = allowBuyingApp;
    }

    public final GdprConsent2Source copy(@StringRes int nameRes, @StringRes int infoUrlRes, @StringRes int privacyPolicyUrlRes, boolean allowBuyingApp) {
        return new GdprConsent2Source(nameRes, infoUrlRes, privacyPolicyUrlRes, allowBuyingApp);
    }

    public final GdprConsent2Source withPrivacyPolicyUrlRes(@StringRes int privacyPolicyUrlRes) {
        // Mask 11 sets bits 1, 2 and 8, so the name, info URL and allowBuyingApp are kept from
        // this object and only privacyPolicyUrlRes takes the argument. The 0, 0 and false passed
        // here are ignored, and a new object is returned.
        return copyWithDefaults(this, 0, 0, privacyPolicyUrlRes, false, 11, null);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GdprConsent2Source)) {
            return false;
        }
        GdprConsent2Source that = (GdprConsent2Source) other;
        if (this.nameRes != that.nameRes) {
            return false;
        }
        if (this.infoUrlRes != that.infoUrlRes) {
            return false;
        }
        if (this.privacyPolicyUrlRes != that.privacyPolicyUrlRes) {
            return false;
        }
        if (this.allowBuyingApp != that.allowBuyingApp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with factor 31 in the order equals compares them, so equal objects
        // hash alike; int overflow simply wraps.
        int result = this.nameRes;
        result = (result * 31) + this.infoUrlRes;
        result = (result * 31) + this.privacyPolicyUrlRes;
        return (result * 31) + (this.allowBuyingApp ? 1 : 0);
    }

    public String toString() {
        return "GdprConsent2Source(nameRes=" + nameRes + ", infoUrlRes=" + infoUrlRes + ", privacyPolicyUrlRes=" + privacyPolicyUrlRes + ", isAllowBuyingApp=" + allowBuyingApp + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes four ints in this order: name, info URL, privacy policy URL, then the buy flag as
        // 1 or 0. createFromParcel must read them back in the same order, and StartData embeds
        // them inline in its own parcel.
        out.writeInt(this.nameRes);
        out.writeInt(this.infoUrlRes);
        out.writeInt(this.privacyPolicyUrlRes);
        out.writeInt(this.allowBuyingApp ? 1 : 0);
    }

    public static final class ParcelCreator implements Parcelable.Creator<GdprConsent2Source> {

        @Override
        public final GdprConsent2Source createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads follow the order writeToParcel
            // used, and a nonzero last int becomes true.
            return new GdprConsent2Source(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public final GdprConsent2Source[] newArray(int size) {
            return new GdprConsent2Source[size];
        }

    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final GdprConsent2Source getDefault() {
            return GdprConsent2Source.getDefault();
        }

        public Companion() {
        }
    }
}
