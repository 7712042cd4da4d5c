package com.mivorio.dev771023.app935509;

import android.net.Uri;

/**
 * The URIs handed on to other apps. No rule changes them yet, whatever the code.
 */
public final class UriBuilder {
    static Uri applyCode(Uri uri, int code) {
        return uri;
    }

    static Uri toExternalUri(Uri uri) {
        return uri;
    }
}
