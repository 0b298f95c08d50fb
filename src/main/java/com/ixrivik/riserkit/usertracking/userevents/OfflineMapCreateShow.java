/*
 * Tracking event with no data of its own, reached through the shared INSTANCE: getIdentifier
 * returns a fixed string and both attribute methods hand off to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class OfflineMapCreateShow implements UserEvent {
   public static final OfflineMapCreateShow INSTANCE = new OfflineMapCreateShow();
   @Expose
   private static final String identifier = "offline_map_create_show";

   /**
    * Private, so outside code reuses INSTANCE and equality can rest on identity.
    */
   private OfflineMapCreateShow() {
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
