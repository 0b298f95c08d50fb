/*
 * Tracking event shared as INSTANCE, with no fields beyond its static identifier; both attribute
 * methods return the UserEvent default results.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCommentSuccess implements UserEvent {
   public static final PostingCommentSuccess INSTANCE = new PostingCommentSuccess();
   @Expose
   private static final String identifier = "posting_comment_success";

   /**
    * Hidden constructor, so every caller gets INSTANCE and identity comparison holds.
    */
   private PostingCommentSuccess() {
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
