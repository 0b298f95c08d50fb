/*
 * Data-free tracking event shared as INSTANCE: it returns a fixed identifier and leaves its
 * attributes to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class ProfileShow implements UserEvent {
   public static final ProfileShow INSTANCE = new ProfileShow();
   @Expose
   private static final String identifier = "profile_show";

   /**
    * Private, so INSTANCE is the object callers compare by identity.
    */
   private ProfileShow() {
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
