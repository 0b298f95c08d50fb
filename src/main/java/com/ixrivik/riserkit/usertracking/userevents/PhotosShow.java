/*
 * Stateless tracking event used as INSTANCE: it reports a fixed identifier and leaves its
 * attributes to the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PhotosShow implements UserEvent {
   public static final PhotosShow INSTANCE = new PhotosShow();
   @Expose
   private static final String identifier = "photos_show";

   /**
    * Private constructor, so equality by identity holds for this shared object.
    */
   private PhotosShow() {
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
