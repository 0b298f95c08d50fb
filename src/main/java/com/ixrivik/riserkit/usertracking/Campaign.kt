/*
 * Holds a campaign name with optional keyword and source values.
 */
package com.ixrivik.riserkit.usertracking

data class Campaign(val name: String, val keyword: String?, val source: String?)
