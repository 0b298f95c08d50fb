/*
 * Data-free tracking event reached through INSTANCE; it reports a fixed identifier and takes its
 * attributes from the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCreateFail implements UserEvent {
   public static final PostingCreateFail INSTANCE = new PostingCreateFail();
   @Expose
   private static final String identifier = "posting_create_fail";

   /**
    * Private, so INSTANCE stays the shared object compared by identity.
    */
   private PostingCreateFail() {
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
