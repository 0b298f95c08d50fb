/*
 * Fieldless tracking event used as INSTANCE: it reports a static identifier and defers attribute
 * building to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingDislike implements UserEvent {
   public static final PostingDislike INSTANCE = new PostingDislike();
   @Expose
   private static final String identifier = "posting_dislike";

   /**
    * Private, so identity equality holds for the shared INSTANCE.
    */
   private PostingDislike() {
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
