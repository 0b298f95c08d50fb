package com.ixrivik.riserkit.model.mapping

import app.datasource.LocalImageRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The Kotlin form of IntercomKt.largeImageWithLocalStorage, which is written against the
 * continuation and so is no extension for Kotlin callers.
 */
suspend fun Intercom.largeImageWithLocalStorage(localImageRepository: LocalImageRepository): String? =
    suspendCoroutineUninterceptedOrReturn {
        IntercomKt.largeImageWithLocalStorage(this, localImageRepository, it)
    }
