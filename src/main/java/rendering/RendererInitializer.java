/*
 * Contract for starting a renderer from a context, an event dispatcher, a drawable resource id and
 * a main-thread handler, reporting to the listener.
 */
package rendering;

import android.content.Context;
import android.os.Handler;

import b5.i_2;

public interface RendererInitializer {
  void initializeRenderer(
      Context context,
      b5.e_2 appEventsDispatcher,
      int drawableResId,
      Handler mainThreadHandler,
      i_2.c_2 listener
  );
}
