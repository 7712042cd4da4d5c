package com.mivorio.dev771023.app935509;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public final class UriChecks {
    private static final int MAX_DISPLAY_LENGTH = 60;

    static boolean isMivorioLink(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The schemes the WebView loads itself.
     */
    static boolean isInternalUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
    }

    /**
     * The number without the separators a page may write in it, as the dialer takes it.
     */
    static Uri toDialUri(Uri uri) {
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }

    static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    static String trimForDisplay(String text) {
        return text.length() > MAX_DISPLAY_LENGTH ? text.substring(0, MAX_DISPLAY_LENGTH) + "\u2026" : text;
    }
}
