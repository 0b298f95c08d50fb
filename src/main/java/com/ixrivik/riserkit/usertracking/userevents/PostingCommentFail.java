/*
 * Tracking event with no data of its own, reached through INSTANCE; it returns a fixed identifier
 * and defers attribute building to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCommentFail implements UserEvent {
   public static final PostingCommentFail INSTANCE = new PostingCommentFail();
   @Expose
   private static final String identifier = "posting_comment_fail";

   /**
    * Private, so callers share INSTANCE and identity equality is enough.
    */
   private PostingCommentFail() {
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
