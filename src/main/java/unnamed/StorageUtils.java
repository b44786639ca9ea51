package unnamed;

import android.content.Context;

public final class StorageUtils {
    /** The app's private files folder, the one that Context.fileList and deleteFile see. */
    public static String getAppInternalDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
