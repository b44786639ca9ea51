/*
 * A Transformation that changes nothing: transform hands back the given resource whatever the
 * width and height, and updateDiskCacheKey adds nothing to the digest.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation<?> TRANSFORMATION = new IdentityTransformation<>();

    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        // The unchecked cast lets the single shared instance serve every T, because no method
        // depends on T.
        return (IdentityTransformation<T>) TRANSFORMATION;
    }

    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
