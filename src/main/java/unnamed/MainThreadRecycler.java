package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Recycles resources directly, or posts them to the main thread when a recycle is already
 * in progress or posting is requested.
 */
public class MainThreadRecycler {
  public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());
  public boolean isRecycling;

  public static final class RecycleCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
      // Only what == 1 is handled. Returning false lets other messages fall through.
      if (message.what == 1) {
        Resource<?> resource = (Resource<?>) message.obj;
        resource.recycle();

        return true;
      }

      return false;
    }
  }

  public synchronized void recycleOnMainThread(Resource<?> resource, boolean assertMainThread) {
    // A recycle that starts while another one runs, or one that is explicitly requested, is posted
    // to the main looper. Recycles therefore never nest.
    if (isRecycling || assertMainThread) {
      handler.obtainMessage(1, resource).sendToTarget();
    } else {
      isRecycling = true;
      resource.recycle();
      isRecycling = false;
    }
  }
}
