/*
 * Tracking event carrying only a QuanomexUserEvent.Companion.SOURCE value and a constructor-fixed
 * identifier; the attribute methods defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexJoinShow implements UserEvent {
	@Expose
	private final QuanomexUserEvent.Companion.SOURCE source;
	@Expose
	private final String identifier;

	public QuanomexJoinShow(QuanomexUserEvent.Companion.SOURCE source) {
		this.source = source;
		this.identifier = "quanomex_join_show";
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
	 * Equality rests on source alone, compared by reference with ==, so two objects built with the
	 * same source are equal.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof QuanomexJoinShow)) {
			return false;
		} else {
			QuanomexJoinShow that = (QuanomexJoinShow) other;
			return this.source == that.source;
		}
	}

	/**
	 * Returns 0 for a null source, so such events still hash, and two null-source events are also
	 * equal under ==.
	 */
	public int hashCode() {
		return this.source == null ? 0 : this.source.hashCode();
	}

	public String toString() {
		return "QuanomexJoinShow(source=" + this.source + ")";
	}
}
