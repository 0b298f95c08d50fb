/*
 * Tracking event carrying one int area, made fresh for each use. getIdentifier returns a constant
 * name set in the constructor, and the attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class OfflineMapCreateSuccess implements UserEvent {
   @Expose
   private final int area;
   @Expose
   private final String identifier;

   public OfflineMapCreateSuccess(int area) {
      this.area = area;
      this.identifier = "offline_map_create_success";
   }

	/**
	 * Only area decides equality, because identifier is the same in every object; new
	 * OfflineMapCreateSuccess(5) equals another built with 5.
	 */
	public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OfflineMapCreateSuccess)) {
         return false;
      } else {
         OfflineMapCreateSuccess that = (OfflineMapCreateSuccess)other;
         boolean equal = false;
         if (this.area == that.area) {
            equal = true;
         }

         return equal;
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
	 * Matches equals by hashing only area; Integer.hashCode returns the value itself, so area 5
	 * gives 5.
	 */
	public int hashCode() {
      return Integer.hashCode(this.area);
   }

	public String toString() {
		return "OfflineMapCreateSuccess(area=" + this.area + ")";
	}
}
