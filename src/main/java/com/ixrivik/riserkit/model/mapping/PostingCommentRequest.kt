/*
 * Builds the JSON body sent to post a comment.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class PostingCommentRequest(@Expose val text: String)
