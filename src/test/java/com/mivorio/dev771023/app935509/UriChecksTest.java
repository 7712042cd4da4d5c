/*
 * Robolectric test of UriChecks that checks several things: which links count as mivorio links,
 * and which count as internal (http, https and file, but not mailto, ftp or a mivorio link). It
 * also checks that a tel link is cut down to its digits, that a percent-encoded URL is decoded for
 * display, and that display text keeps up to sixty characters before it is cut with an ellipsis.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriChecksTest {
    @Test
    public void sortsLinksAndFormatsThemForShow() {
        assertTrue(UriChecks.isMivorioLink(Uri.parse("mivorio://Custompage883455/index.html")));
        assertFalse(UriChecks.isMivorioLink(Uri.parse("https://a.org/")));
        for (String url : new String[] {"http://a.org/", "https://a.org/", "file:///a.html"}) {
            assertTrue(url, UriChecks.isInternalUrl(Uri.parse(url)));
        }
        for (String url : new String[] {"mailto:a@a.org", "ftp://a.org/", "mivorio://Nope"}) {
            assertFalse(url, UriChecks.isInternalUrl(Uri.parse(url)));
        }

        assertEquals("tel:5551234567", UriChecks.toDialUri(Uri.parse("tel:(555) 123-4567")).toString());
        assertEquals("https://a.org/a b", UriChecks.toDisplayString(Uri.parse("https://a.org/a%20b")));
        // new char[60] is sixty NUL characters, and each one is replaced by 'x', so the input is
        // exactly at the length kept whole.
        String sixty = new String(new char[60]).replace('\0', 'x');
        assertEquals(sixty, UriChecks.trimForDisplay(sixty));
        assertEquals(sixty + "\u2026", UriChecks.trimForDisplay(sixty + "y"));
    }
}
