/*
 * Opens a local asset as an AssetFileDescriptor through the base fetcher: loadResource opens it
 * with AssetManager.openFd, and close closes the descriptor passed to it.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * An {@link DataFetcher} for opening a local asset as an
 * {@link AssetFileDescriptor}.
 */
public class AssetFileDescriptorFetcher extends AssetFetcherBase<AssetFileDescriptor> {

  public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public AssetFileDescriptor loadResource(AssetManager assetManager, String path)
      throws IOException {
    // openFd throws an IOException, for example when the asset is stored compressed in the
    // package.
    return assetManager.openFd(path);
  }

  @Override
  @NonNull
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

  @Override
  public void close(AssetFileDescriptor data) throws IOException {
    data.close();
  }

}
