/*
 * Stateless tracking event reached through INSTANCE; getIdentifier returns a constant and both
 * attribute methods call the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexCreate implements UserEvent {
   public static final QuanomexCreate INSTANCE = new QuanomexCreate();
   @Expose
   private static final String identifier = "quanomex_create";

   /**
    * Hidden constructor keeps INSTANCE the shared object.
    */
   private QuanomexCreate() {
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
