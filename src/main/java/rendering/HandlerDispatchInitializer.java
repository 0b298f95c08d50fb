/*
 * Singleton RendererInitializer that forwards its arguments to i_2.c, with fixed values for the
 * two extra parameters.
 */
package rendering;

import android.content.Context;
import android.os.Handler;

import b5.i_2;

final class HandlerDispatchInitializer implements RendererInitializer {
  public static final HandlerDispatchInitializer INSTANCE = new HandlerDispatchInitializer();

  private HandlerDispatchInitializer() {
  }

  @Override
  public void initializeRenderer(
      Context context,
      b5.e_2 appEventsDispatcher,
      int drawableResId,
      Handler mainThreadHandler,
      i_2.c_2 listener
  ) {
    // The extra parameters are always false and 0; the handler and listener are passed through
    // unchanged.
    i_2.c(context, appEventsDispatcher, drawableResId, false, 0, mainThreadHandler, listener);
  }
}
