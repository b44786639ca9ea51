package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class ParcelCompat {
    /** Reads a Parcelable of the given class, with the typed reader where the platform has one. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T readParcelable(Parcel in, @Nullable ClassLoader loader, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return in.readParcelable(loader, clazz);
        }
        return clazz.cast(in.readParcelable(loader));
    }
}
