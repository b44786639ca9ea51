package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fetches raw data of type T for decoding. onDataReady may receive null data, while onLoadFailed
 * always gets a non-null exception.
 */
public interface DataFetcher<T> {

  /**
   * A callback to make when data loading is complete.
   *
   * @param <T> The type of data that was loaded.
   */
  interface DataCallback<T> {
    /**
     * Called with the loaded data.
     */
    void onDataReady(@Nullable T data);

    /**
     * Called when the load fails.
     */
    void onLoadFailed(@NonNull Exception e);
  }

  /** Fetch data from which a resource can be decoded. */
  void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

  /** Cleanup or recycle any resources used by this data fetcher. */
  void cleanup();

  /**
   * Attempt to cancel the load.
   */
  void cancel();

  /** Returns the class of the data this fetcher will attempt to obtain. */
  @NonNull
  Class<T> getDataClass();

  /**
   * Returns the {@link DataSource} this fetcher will return data from.
   */
  @NonNull
  DataSource getDataSource();
}
