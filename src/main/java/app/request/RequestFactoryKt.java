/*
 * Turns RequestSpec.Options into a Request by first deriving a spec with RequestCodec, and wraps
 * that build in provider holders so the Request is made when the holder runs its lambda, not when
 * the holder is created.
 */
package app.request;

import cg.RequestCodec;
import cz.DefaultOptions;
import cz.RequestSpec;
import hx.Function0;
import zf.Request;
import zf.RequestProviders;

public final class RequestFactoryKt {
   public static final Request buildRequest(RequestSpec.Options specBuilder) {
      return RequestCodec.requestFrom(RequestCodec.specFrom(specBuilder));
   }

   public static final RequestProviders.ProviderHolder defaultRequestProvider() {
      return new RequestProviders.ProviderHolder(() -> defaultRequest(), null, null, 6, null);
   }

   public static final RequestProviders.ProviderHolder requestProvider(Function0<? extends RequestSpec.Options> options) {
      return new RequestProviders.ProviderHolder(() -> requestFromSupplier(options), null, null, 6, null);
   }

   /**
    * Calls the supplied function on every run, so each built Request uses whatever options it
    * returns at that time.
    */
   private static final Request requestFromSupplier(Function0 $options) {
      return buildRequest((RequestSpec.Options)$options.invoke());
   }

   private static final Request defaultRequest() {
      return buildRequest(new DefaultOptions());
   }
}
