package com.mapbox.services.android.navigation.v5.models;

import com.google.gson.TypeAdapterFactory;
import com.ryanharter.auto.value.gson.GsonTypeAdapterFactory;

/**
 * Creates type adapters for the direction model classes using an auto-value extension.
 */
@GsonTypeAdapterFactory
public abstract class DirectionsAdapterFactory implements TypeAdapterFactory {

  /**
   * Returns a fresh factory on each call; register it with a GsonBuilder so the model types get
   * their adapters.
   */
  public static TypeAdapterFactory a() {
    return new AutoValueGson_DirectionsAdapterFactory();
  }
}
