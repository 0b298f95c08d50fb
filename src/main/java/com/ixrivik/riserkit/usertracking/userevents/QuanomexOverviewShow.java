/*
 * Tracking event without per-use data, used as INSTANCE; getIdentifier returns a static string and
 * the attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexOverviewShow implements UserEvent {
   public static final QuanomexOverviewShow INSTANCE = new QuanomexOverviewShow();
   @Expose
   private static final String identifier = "quanomex_show";

   /**
    * Hidden constructor keeps INSTANCE the shared object for identity equality.
    */
   private QuanomexOverviewShow() {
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
