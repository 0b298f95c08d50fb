/*
 * Data-free tracking event used only through INSTANCE: getIdentifier gives a fixed string, and the
 * attribute methods call the UserEvent default implementations.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class OfflineMapDelete implements UserEvent {
   public static final OfflineMapDelete INSTANCE = new OfflineMapDelete();
   @Expose
   private static final String identifier = "offline_map_delete";

   /**
    * Private constructor keeps INSTANCE the shared object, so identity equality is enough.
    */
   private OfflineMapDelete() {
   }

	@Override
	public Map<String, Object> getAttributes() {
		return UserEvent.super.getAttributes();
	}

   @Override
   public String getIdentifier() {
      return identifier;
   }

	@Override
	public JSONObject getJsonAttributes() {
		return UserEvent.super.getJsonAttributes();
	}
}
