/*
 * Stateless tracking event reached through INSTANCE, with a constant identifier and attributes
 * from the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexLeave implements UserEvent {
	public static final QuanomexLeave INSTANCE = new QuanomexLeave();
	@Expose
	private static final String identifier = "quanomex_leave";

	/**
	 * Private, so callers share INSTANCE and compare it by identity.
	 */
	private QuanomexLeave() {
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
