/*
 * Writes a Bitmap as a JPEG file through a ContentResolver and also holds two small file helpers.
 * saveBitmapAsJpeg wraps the target File in a DocumentFile, reads its MIME type and name, and logs
 * these and the URI at verbose level. It then calls createFile, opens an output stream on the
 * document's URI and compresses the bitmap into it. Each exit after a stream could have been
 * opened goes through closeQuietly, so the stream is closed whether the write succeeds, fails or
 * throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.WorkerThread;
import androidx.documentfile.provider.DocumentFile;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageSaver {
    public static final ImageSaver INSTANCE = new ImageSaver();
    public static final String tag = ImageSaver.class.getSimpleName();

    /**
     * A null argument is ignored, and an IOException from close is only logged at debug level
     * under the class tag, never rethrown.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogExtensions.logDebugTag(tag, new Function1<Unit, String>() {
                    @Override
                    public final String invoke(Unit it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return e.toString();
                    }
                });
            }
        }
    }

    /**
     * Returns false for null, for a path that does not exist and for a directory, so true means a
     * regular file was actually removed.
     */
    public static final boolean deleteFile(File file) {
        boolean deleted = false;
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isFile()) {
            deleted = file.delete();
        }
        return deleted;
    }

    @WorkerThread
    public static final boolean saveBitmapAsJpeg(ContentResolver contentResolver, Bitmap bitmap, File file, @IntRange(from = 0, to = 100) int quality, String logTag) {
        Intrinsics.checkNotNullParameter(contentResolver, "resolver");
        Intrinsics.checkNotNullParameter(bitmap, "image");
        Intrinsics.checkNotNullParameter(file, "pictureFile");
        // A null tag falls back to the class's simple name, which keeps the non-null checks before
        // logging from failing.
        if (logTag == null) {
            logTag = tag;
        }
        OutputStream outputStream = null;
        // True only once the whole picture was encoded into an opened stream.
        boolean written = false;
        try {
            DocumentFile fromFile = DocumentFile.fromFile(file);
            Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(...)");
            String type = fromFile.getType();
            // Without a MIME type or display name, nothing is created or opened and the result is
            // false; closeQuietly(null) does nothing.
            if (type == null) {
                closeQuietly(null);
                return false;
            }
            String name = fromFile.getName();
            if (name == null) {
                closeQuietly(null);
                return false;
            }
            Uri uri = fromFile.getUri();
            Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
            Intrinsics.checkNotNull(logTag);

            LogExtensions.logVerboseTag(logTag, new Function1<Unit, String>() {
                @Override
                public final String invoke(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return "mimeType = " + type;
                }
            });


            LogExtensions.logVerboseTag(logTag, new Function1<Unit, String>() {
                @Override
                public final String invoke(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return "displayName = " + name;
                }
            });


            LogExtensions.logVerboseTag(logTag, new Function1<Unit, String>() {
                @Override
                public final String invoke(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return "uri = " + uri;
                }
            });

            // The value returned by createFile is not used; the stream below is opened on
            // fromFile's own URI.
            fromFile.createFile(type, name);
            outputStream = contentResolver.openOutputStream(fromFile.getUri());
            // If the resolver returns no stream, written stays false and the method reports
            // failure.
            if (outputStream != null) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }
        } catch (IOException e) {
            Intrinsics.checkNotNull(logTag);

            LogExtensions.logVerboseTag(logTag, new Function1<Unit, String>() {
                @Override
                public final String invoke(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return "Error accessing file: " + e.getMessage();
                }
            });


            LogExtensions.logVerboseTag(logTag, new Function1<Unit, String>() {
                @Override
                public final String invoke(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return e.toString();
                }
            });

            closeQuietly(outputStream);
            return false;
        } catch (Throwable th) {
            closeQuietly(outputStream);
            throw th;
        }
        closeQuietly(outputStream);
        return written;
    }
}
