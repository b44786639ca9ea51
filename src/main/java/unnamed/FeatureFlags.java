package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

/**
 * The premium flags that the unlocker app grants: whether premium is on, and when the unlocker
 * last confirmed it.
 */
public final class FeatureFlags {
    private static final String KEY_UNLOCKED = "key_premium_unlocked";
    private static final String KEY_CONFIRMED = "key_premium_confirmed";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void onUnlocked(Context context) {
        prefs(context).edit().putBoolean(KEY_UNLOCKED, true).putLong(KEY_CONFIRMED, System.currentTimeMillis()).apply();
    }

    public static boolean isUnlocked(Context context) {
        return prefs(context).getBoolean(KEY_UNLOCKED, false);
    }

    /** The time the unlocker last confirmed premium, 0 when it never did. */
    public static long getExpirationDate(Context context) {
        return prefs(context).getLong(KEY_CONFIRMED, 0L);
    }

    /** Resets all premium flags. */
    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_UNLOCKED).remove(KEY_CONFIRMED).apply();
    }

    public static boolean isInstalled(Context context, String packageName) {
        return AppInfo.getVersionCode(context, packageName) != null;
    }

    /** True when the package is installed and signed with this app's certificate. */
    public static boolean isSignatureValid(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        return pm.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
