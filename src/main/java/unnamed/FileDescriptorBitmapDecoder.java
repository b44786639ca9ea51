/*
 * Decodes a Bitmap from a file descriptor by handing the work to a Downsampler, after refusing
 * oversized files on devices whose manufacturer string matches one of two names.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class FileDescriptorBitmapDecoder
    implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  public final Downsampler decoder;

  public FileDescriptorBitmapDecoder(Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull LoadOptions options) {
    // The size gate runs first, so the Downsampler is only asked about files that pass it.
    return isSizeAllowed(source) && decoder.handles(source);
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor source,
      int width, int height, @NonNull LoadOptions options) throws IOException {
    return decoder.decode(source, width, height, options);
  }

  public final boolean isSizeAllowed(@NonNull ParcelFileDescriptor source) {
    String manufacturer = Build.MANUFACTURER;
    // The match ignores case; other manufacturers accept any size, while matching ones need
    // getStatSize at most 536870912 bytes, so a 600,000,000-byte file fails.
    if (!"HUAWEI".equalsIgnoreCase(manufacturer) && !"HONOR".equalsIgnoreCase(manufacturer)) {
      return true;
    }
    // On these devices files above 512 MB are not handled
    return source.getStatSize() <= 536870912;
  }
}
