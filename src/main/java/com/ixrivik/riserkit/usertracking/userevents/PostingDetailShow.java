/*
 * Tracking event without per-use data, shared as INSTANCE; getIdentifier returns a constant and
 * the attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingDetailShow implements UserEvent {
   public static final PostingDetailShow INSTANCE = new PostingDetailShow();
   @Expose
   private static final String identifier = "posting_detail_show";

   /**
    * Hidden constructor keeps every caller on INSTANCE.
    */
   private PostingDetailShow() {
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
