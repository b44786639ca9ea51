/*
 * Builds a file provider authority by appending ".fileprovider" to the context's package name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class FileProviderUtilsKt {
    public static final String getFileProviderAuthority(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return context.getPackageName() + ".fileprovider";
    }
}
