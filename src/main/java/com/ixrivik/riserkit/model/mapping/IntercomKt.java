/*
 * Resolves the large image for an Intercom by preferring a cover file stored locally over the
 * remote large-photo URL.
 */
package com.ixrivik.riserkit.model.mapping;

import app.datasource.LocalImageRepository;
import com.ixrivik.riserkit.model.mapping.LocalImage.Companion.PhotoType;
import com.ixrivik.riserkit.model.mapping.LocalImage.Companion.TYPE;

import kotlin.coroutines.Continuation;

public final class IntercomKt {

    public static final Object largeImageWithLocalStorage(Intercom intercom, LocalImageRepository localImageRepository, Continuation<? super String> continuation) {
        String str;
        // The repository is asked for the COVER photo under the INTERCOM type, keyed by this
        // item's id. A null result means nothing is stored locally.
        String localPath = localImageRepository.getLocalPath(intercom.getId(), TYPE.INTERCOM, PhotoType.COVER);
        // A found path is turned into a file URI by prefixing "file:". For example, "/data/a.jpg"
        // becomes "file:/data/a.jpg".
        if (localPath != null && (str = "file:" + localPath) != null) {
            return str;
        }
        // Without a local file, the remote URL is returned as the intercom supplies it.
        return intercom.getPhotoLargeUrl();
    }
}
