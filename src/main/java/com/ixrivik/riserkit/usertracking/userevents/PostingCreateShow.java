/*
 * Stateless tracking event used only as INSTANCE: a constant identifier, with attributes supplied
 * by the UserEvent interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCreateShow implements UserEvent {
   public static final PostingCreateShow INSTANCE = new PostingCreateShow();
   @Expose
   private static final String identifier = "posting_create_show";

   /**
    * Private constructor keeps callers on INSTANCE, so identity equality works.
    */
   private PostingCreateShow() {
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
