/*
 * Gson type adapter factory that hands out adapters for a fixed list of model classes. For each
 * requested type, create tests the raw class against the listed classes in order. The first listed
 * class that is the same as, or a supertype of, the raw class supplies the adapter through its own
 * static method that takes the Gson instance. A type that matches none of them gets null, and Gson
 * then tries its next factory. Instances come from DirectionsAdapterFactory.a().
 */
package com.mapbox.services.android.navigation.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

final class AutoValueGson_DirectionsAdapterFactory extends DirectionsAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // getRawType drops generic arguments, so a TypeToken for List<String> yields List and only the
    // erased class is tested.
    Class<? super T> rawType = type.getRawType();
    // isAssignableFrom is true for the class itself and for any subclass, so a subclass of a
    // listed class is served by that class's adapter.
    if (z_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) z_2.m(gson);
    }
    if (a0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) a0_2.v(gson);
    }
    if (b0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) b0_2.p(gson);
    }
    if (c0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) c0_2.r(gson);
    }
    if (d0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) d0_2.n(gson);
    }
    if (e0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) e0_2.m(gson);
    }
    if (f0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) f0_2.i(gson);
    }
    if (g0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) g0_2.d(gson);
    }
    if (i0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) i0_2.r(gson);
    }
    if (j0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) j0_2.v(gson);
    }
    if (k0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) k0_2.n(gson);
    }
    if (l0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) l0_2.A(gson);
    }
    if (m0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) m0_2.m(gson);
    }
    if (n0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) n0_2.r(gson);
    }
    if (o0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) o0_2.E(gson);
    }
    if (p0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) p0_2.k(gson);
    }
    if (q0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) q0_2.m(gson);
    }
    if (r0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) r0_2.i(gson);
    }
    if (s0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) s0_2.v(gson);
    }
    if (t0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) t0_2.F(gson);
    }
    if (u0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) u0_2.B(gson);
    }
    if (v0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) v0_2.t(gson);
    }
    if (w0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) w0_2.i(gson);
    }
    if (x0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) x0_2.n(gson);
    }
    if (y0_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) y0_2.c(gson);
    }
    // Returning null tells Gson this factory declines the type, and Gson moves on to later
    // factories or its built-in adapters.
    return null;
  }
}
