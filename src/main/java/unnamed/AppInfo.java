/*
 * Reads version data of an installed package through the package manager. A package that is not
 * installed gives null for the code and an empty string for the name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;

public final class AppInfo {

    /** The version code of an installed package, null when it is not installed. */
    @Nullable
    public static Integer getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // Only the low 32 bits of the long code are kept, so a value set in the upper half is
            // dropped.
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // A package without a version name also gives an empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
