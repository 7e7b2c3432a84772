/*
 * Pins the identity rule of IdentifiableCookie. Two wrapped cookies are equal, with equal hash
 * codes, when name, domain, path, secure and host-only all agree, whatever their values or expiry.
 * decorateAll wraps a list so that a HashSet keeps one entry per identity, and a wrapper is never
 * equal to a bare Cookie.
 */
package co.ixsario.bagikuota.utils.cookiejar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Cookie;

import org.junit.Test;

public class IdentifiableCookieTest {
    private static Cookie.Builder cookie() {
        return new Cookie.Builder().name("sid").value("1").domain("example.com").path("/");
    }

    @Test
    public void identityIsNameDomainPathSecureAndHostOnly() {
        IdentifiableCookie base = new IdentifiableCookie(cookie().build());
        // Differs only in value and expiry, so it collapses with base into a single entry in the
        // set below.
        IdentifiableCookie newer = new IdentifiableCookie(cookie().value("2").expiresAt(System.currentTimeMillis() + 60000).build());
        assertEquals(base, newer);
        assertEquals(base.hashCode(), newer.hashCode());
        assertEquals(1, new HashSet<>(IdentifiableCookie.decorateAll(Arrays.asList(base.getCookie(), newer.getCookie()))).size());

        assertNotEquals(base, new IdentifiableCookie(cookie().name("other").build()));
        assertNotEquals(base, new IdentifiableCookie(cookie().domain("other.com").build()));
        assertNotEquals(base, new IdentifiableCookie(cookie().path("/sub").build()));
        assertNotEquals(base, new IdentifiableCookie(cookie().secure().build()));
        // Using hostOnlyDomain on the same domain changes only the host-only flag, and that alone
        // breaks equality.
        assertNotEquals(base, new IdentifiableCookie(cookie().hostOnlyDomain("example.com").build()));
        assertNotEquals(base, base.getCookie());
    }
}
