/*
 * Carries a single muted flag, serialized under its own property name.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class MuteSetting(@Expose val muted: Boolean)
