/*
 * Reads a typed Parcelable from a Bundle across Android versions. Newer SDKs use the class-checked
 * getParcelable overload, and older ones fetch the untyped value and cast it, returning null when
 * nothing is stored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleUtilsKt {
  public static final <T extends Parcelable> T getParcelableCompat(
      final Bundle bundle, final String key, final Class<T> clazz) {
    Intrinsics.checkNotNullParameter(bundle, "<this>");
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(clazz, "klass");

    // The Class argument is only consulted on this branch.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
      return bundle.getParcelable(key, clazz);
    }

    final Parcelable parcelable = bundle.getParcelable(key);
    if (parcelable instanceof Parcelable) return (T) parcelable;
    return null;
  }
}
