/*
 * Stateless tracking event reached through INSTANCE, whose getIdentifier returns a constant and
 * whose attribute methods defer to the UserEvent interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class OfflineMapOverviewShow implements UserEvent {
   public static final OfflineMapOverviewShow INSTANCE = new OfflineMapOverviewShow();
   @Expose
   private static final String identifier = "offline_map_overview_show";

   /**
    * Private, so INSTANCE is the object callers pass around and compare by identity.
    */
   private OfflineMapOverviewShow() {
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
