/*
 * Tracking event without fields of its own, used as INSTANCE, with a static identifier and
 * attributes from the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class QuanomexCreateShow implements UserEvent {
	public static final QuanomexCreateShow INSTANCE = new QuanomexCreateShow();
	@Expose
	private static final String identifier = "quanomex_create_show";

	/**
	 * Private, so identity equality holds for INSTANCE.
	 */
	private QuanomexCreateShow() {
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
