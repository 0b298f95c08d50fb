/*
 * Tracking event carrying a member count and a QuanomexUserEvent.Companion.SOURCE value, made
 * fresh for each use. Its identifier is fixed in the constructor, and the attribute methods defer
 * to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexJoin implements UserEvent {
	@Expose
	private final int number_members;
	@Expose
	private final QuanomexUserEvent.Companion.SOURCE source;
	@Expose
	private final String identifier;

	public QuanomexJoin(int number_members, QuanomexUserEvent.Companion.SOURCE source) {
		this.number_members = number_members;
		this.source = source;
		this.identifier = "quanomex_join";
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

	/**
	 * Checks number_members first and returns early on a mismatch, then compares source by
	 * reference with ==; identifier is ignored, since it is constant.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof QuanomexJoin)) {
			return false;
		} else {
			QuanomexJoin that = (QuanomexJoin) other;
			boolean equal = false;
			if (this.number_members != that.number_members) {
				return false;
			} else {
				if (this.source == that.source) {
					equal = true;
				}
				return equal;
			}
		}
	}

	/**
	 * Null-tolerant: a null source adds 0, so 3 members with a null source hash to 3 * 31 + 0 =
	 * 93. The order matches the fields compared in equals.
	 */
	public int hashCode() {
		int membersHash = Integer.hashCode(this.number_members);
		int sourceHash = this.source == null ? 0 : this.source.hashCode();

		return membersHash * 31 + sourceHash;
	}

	public String toString() {
		return "QuanomexJoin(number_members=" + this.number_members + ", source=" + this.source + ")";
	}
}
