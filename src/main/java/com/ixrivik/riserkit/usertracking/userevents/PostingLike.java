/*
 * Stateless tracking event reached through INSTANCE, whose identifier is constant and whose
 * attributes come from the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingLike implements UserEvent {
   public static final PostingLike INSTANCE = new PostingLike();
   @Expose
   private static final String identifier = "posting_like";

   /**
    * Private constructor, so callers share INSTANCE rather than making copies.
    */
   private PostingLike() {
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
