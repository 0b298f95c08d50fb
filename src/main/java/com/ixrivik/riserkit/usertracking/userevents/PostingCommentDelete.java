/*
 * Tracking event without per-use data, reached through INSTANCE; getIdentifier returns a static
 * string and both attribute methods call the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCommentDelete implements UserEvent {
   public static final PostingCommentDelete INSTANCE = new PostingCommentDelete();
   @Expose
   private static final String identifier = "posting_comment_delete";

   /**
    * Private, so callers reuse INSTANCE and no separate copies compare unequal.
    */
   private PostingCommentDelete() {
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
