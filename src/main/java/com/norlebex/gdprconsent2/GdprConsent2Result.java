/*
 * Lists the possible consent answers and derives the ad behaviour from them. A value is parcelled
 * by writing its name and is read back with valueOf. A name the enum does not have makes
 * createFromParcel throw.
 */
package com.norlebex.gdprconsent2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The user's answer on the consent screen.
 */
public enum GdprConsent2Result implements Parcelable {
    UNKNOWN,
    ABORT,
    BUY_APP,
    ADS_PRESONALZED,
    ADS_NON_PERSONALIZED;

    public static final Parcelable.Creator<GdprConsent2Result> CREATOR = new Parcelable.Creator<GdprConsent2Result>() {
        @Override
        public GdprConsent2Result createFromParcel(Parcel in) {
            return GdprConsent2Result.valueOf(in.readString());
        }

        @Override
        public GdprConsent2Result[] newArray(int size) {
            return new GdprConsent2Result[size];
        }
    };

    /**
     * Only the two ADS_ answers allow ads. BUY_APP, UNKNOWN and ABORT do not.
     */
    public boolean canShowAds() {
        return this == ADS_PRESONALZED || this == ADS_NON_PERSONALIZED;
    }

    /** No choice has been made yet. */
    public boolean requiresConsent() {
        // ABORT counts here too, so a screen closed without a choice still needs consent.
        return this == UNKNOWN || this == ABORT;
    }

    public boolean adsPersonalization() {
        // This is true only for ADS_PRESONALZED, and ADS_NON_PERSONALIZED gives false.
        return this == ADS_PRESONALZED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The name is written, not the ordinal, so reordering the constants does not change how a
        // parcel is read.
        dest.writeString(name());
    }
}
