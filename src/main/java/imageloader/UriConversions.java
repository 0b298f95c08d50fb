/*
 * Converts between Url and Android Uri through their string forms, using UrlParser's defaulted
 * parse for the reverse direction.
 */
package imageloader;

import android.net.Uri;

public final class UriConversions {
    public static final Uri toUri(Url url) {
        Uri parse = Uri.parse(url.toString());
        return parse;
    }

    public static final Url toUrl(Uri uri) {
        return UrlParser.parse$default(uri.toString(), null, 1, null);
    }
}
