/*
 * Pairs a name with a set of number strings, so duplicate numbers collapse.
 */
package com.ixrivik.riserkit.model.mapping

data class Contact(
    val name: String,
    val number: Set<String>
)
