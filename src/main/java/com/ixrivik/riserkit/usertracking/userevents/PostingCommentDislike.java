/*
 * Fieldless tracking event shared as INSTANCE, whose identifier is a static constant and whose
 * attributes come from the UserEvent default implementations.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCommentDislike implements UserEvent {
   public static final PostingCommentDislike INSTANCE = new PostingCommentDislike();
   @Expose
   private static final String identifier = "posting_comment_dislike";

   /**
    * Hidden constructor keeps INSTANCE the shared object for identity comparison.
    */
   private PostingCommentDislike() {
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
