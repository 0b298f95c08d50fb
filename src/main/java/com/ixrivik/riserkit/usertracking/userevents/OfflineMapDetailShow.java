/*
 * Tracking event with no fields but its static identifier, shared as INSTANCE; both attribute
 * methods return whatever the UserEvent defaults produce.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class OfflineMapDetailShow implements UserEvent {
   public static final OfflineMapDetailShow INSTANCE = new OfflineMapDetailShow();
   @Expose
   private static final String identifier = "offline_map_detail_show";

   /**
    * Hidden so callers take INSTANCE instead of building copies that would compare unequal.
    */
   private OfflineMapDetailShow() {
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
