/*
 * Singleton that creates a Handler for a given Looper. It uses an asynchronous handler where the
 * platform supports one and a plain handler otherwise.
 */
package rendering;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
  public static final HandlerFactory INSTANCE = new HandlerFactory();

  private HandlerFactory() {
  }

  public final Handler createHandler(Looper looper) {
    // Handler.createAsync exists only from API 28. Its messages are not held back by
    // synchronization barriers.
    return Build.VERSION.SDK_INT >= 28
        ? AsyncHandlerFactory.INSTANCE.createAsyncHandler(looper)
        : new Handler(looper);
  }

  public static final class AsyncHandlerFactory {
    public static final AsyncHandlerFactory INSTANCE = new AsyncHandlerFactory();

    private AsyncHandlerFactory() {
    }

    public final Handler createAsyncHandler(Looper looper) {
      return Handler.createAsync(looper);
    }
  }
}
