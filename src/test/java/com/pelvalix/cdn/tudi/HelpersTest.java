package com.pelvalix.cdn.tudi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;
import java.util.Collections;

import okhttp3.Dns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ciphers, the pinned DNS resolvers and the text helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void ciphersDecryptWhatTheyEncryptInUpperCaseHex() {
        String text = "磁力 linux 24.04";
        String aes = new Aes().encrypt(text);
        String aess = new Aess().encrypt(text);
        assertEquals(text, new Aes().decrypt(aes));
        assertEquals(text, new Aess().decrypt(aess));
        // Both ciphers give upper-case hex. They also give different text for the same input.
        assertEquals(aes.toUpperCase(), aes);
        assertEquals(aess.toUpperCase(), aess);
        assertNotEquals(aes, aess);
        // hexToBytes reads either letter case. A string of odd length such as "ABC" gives null,
        // not a partial array.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, Aes.hexToBytes("0aff"));
        assertNull(Aes.hexToBytes("ABC"));
        assertNull(Aess.hexToBytes(""));
    }

    @Test
    public void eachResolverAnswersAnyHostWithItsOwnAddress() throws Exception {
        Dns[] resolvers = {new HttpDns2(), new HttpDns3(), new HttpDnsbing()};
        String[] addresses = {"203.0.113.10", "203.0.113.20", "203.0.113.30"};
        for (int i = 0; i < resolvers.length; i++) {
            // Each resolver ignores the host name and always answers with its single fixed
            // address.
            assertEquals(Collections.singletonList(InetAddress.getByName(addresses[i])),
                    resolvers[i].lookup("any.host.example"));
        }
    }

    @Test
    public void textHelpers() {
        // <p> and <br/> become CRLF and other tags are dropped. &nbsp; becomes a space, and the
        // curly-quote entities become straight quotes.
        assertEquals("\r\na\r\nb \"c\"d", SearchActivity.stripHtml("<p class=\"x\">a</p><br/>b&nbsp;&ldquo;c&rdquo;<b>d</b>"));
        // MD5 gives upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", SearchActivity.MD5("abc"));
        String text = "磁力 a+b&c";
        // Encoding is UTF-8, with a space written as '+'. A literal '+' or '&' is escaped as %2B
        // or %26.
        assertEquals("%E7%A3%81%E5%8A%9B+a%2Bb%26c", SearchActivity.toURLEncoded(text));
        assertEquals(text, SearchActivity.toURLDecoded(SearchActivity.toURLEncoded(text)));
        assertEquals("", SearchActivity.toURLEncoded(""));
        assertEquals("", SearchActivity.toURLDecoded(null));
    }
}
