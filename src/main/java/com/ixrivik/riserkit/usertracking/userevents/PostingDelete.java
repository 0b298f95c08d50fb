/*
 * Stateless tracking event reached through INSTANCE, with a fixed identifier and attributes left
 * to the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingDelete implements UserEvent {
   public static final PostingDelete INSTANCE = new PostingDelete();
   @Expose
   private static final String identifier = "posting_delete";

   /**
    * Private, so INSTANCE is the only object and identity equality is enough.
    */
   private PostingDelete() {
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
