/*
 * Tracking event recording whether a created item had text and a photo, made fresh for each use.
 * The two flags carry Gson serialized names with_text and with_photo, identifier is fixed in the
 * constructor, and the attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.json.JSONObject;

public final class PostingCreateSuccess implements UserEvent {
   @Expose
   @SerializedName(
      value = "with_text"
   )
   private final boolean withText;
   @Expose
   @SerializedName(
      value = "with_photo"
   )
   private final boolean withPhoto;
   @Expose
   private final String identifier;

   public PostingCreateSuccess(boolean withText, boolean withPhoto) {
      this.withText = withText;
      this.withPhoto = withPhoto;
      this.identifier = "posting_create_success";
   }

	/**
	 * Compares withText first and returns early on a mismatch, then withPhoto; identifier plays no
	 * part, since it never differs between objects.
	 */
	public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PostingCreateSuccess)) {
         return false;
      } else {
         PostingCreateSuccess that = (PostingCreateSuccess)other;
         boolean equal = false;
         if (this.withText != that.withText) {
            return false;
         } else {
            if (this.withPhoto == that.withPhoto) {
               equal = true;
            }
            return equal;
         }
      }
   }

	@Override
	public Map<String, Object> getAttributes() {
		return UserEvent.super.getAttributes();
	}

   @Override
   public String getIdentifier() {
      return this.identifier;
   }

   @Override
   public JSONObject getJsonAttributes() {
      return UserEvent.super.getJsonAttributes();
   }

	/**
	 * Combines both flags like equals does; Boolean.hashCode is 1231 for true and 1237 for false,
	 * so (true, false) gives 1231 * 31 + 1237 = 39398.
	 */
	public int hashCode() {
      int result = Boolean.hashCode(this.withText);
      return  result * 31 + Boolean.hashCode(this.withPhoto);
   }

	public String toString() {
		return "PostingCreateSuccess(withText=" + this.withText + ", withPhoto=" + this.withPhoto + ")";
	}
}
