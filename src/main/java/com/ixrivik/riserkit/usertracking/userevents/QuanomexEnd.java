/*
 * Fieldless tracking event shared as INSTANCE: it reports a fixed identifier and defers its
 * attributes to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexEnd implements UserEvent {
	public static final QuanomexEnd INSTANCE = new QuanomexEnd();
	@Expose
	private static final String identifier = "quanomex_end";

	/**
	 * Private constructor keeps callers on INSTANCE.
	 */
	private QuanomexEnd() {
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
