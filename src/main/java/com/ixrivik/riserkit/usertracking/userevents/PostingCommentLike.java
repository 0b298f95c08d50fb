/*
 * Stateless tracking event used as INSTANCE: getIdentifier returns a constant and the attribute
 * methods hand off to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCommentLike implements UserEvent {
   public static final PostingCommentLike INSTANCE = new PostingCommentLike();
   @Expose
   private static final String identifier = "posting_comment_like";

   /**
    * Private so no second object exists to break identity equality.
    */
   private PostingCommentLike() {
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
