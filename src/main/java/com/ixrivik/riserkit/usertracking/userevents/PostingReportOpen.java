/*
 * Tracking event carrying one flag, isComment, made fresh for each use. Its identifier is fixed in
 * the constructor, and the attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class PostingReportOpen implements UserEvent {
   @Expose
   private final boolean isComment;
   @Expose
   private final String identifier;

   public PostingReportOpen(boolean isComment) {
      this.isComment = isComment;
      this.identifier = "posting_report_open";
   }

	/**
	 * Only isComment decides equality, since identifier is the same for every object.
	 */
	public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PostingReportOpen)) {
         return false;
      } else {
         PostingReportOpen that = (PostingReportOpen)other;
         return this.isComment == that.isComment;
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
	 * Agrees with equals by hashing the flag alone, which gives 1231 for true and 1237 for false.
	 */
	public int hashCode() {
      return Boolean.hashCode(this.isComment);
   }

	public String toString() {
		return "PostingReportOpen(isComment=" + this.isComment + ")";
	}
}
