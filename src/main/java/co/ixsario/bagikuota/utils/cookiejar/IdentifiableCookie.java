package co.ixsario.bagikuota.utils.cookiejar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * Decorates cookies to wrap them with equals und hash methods. Used for store cookies into
 * collections and update them when new cookies comes with the same identifier.
 * <p>
 * The identifier depends of these attributes apart from the name: domain, path, secure, hostOnly.
 */
class IdentifiableCookie {

    //region fields

    private Cookie cookie;

    //endregion

    //region static methods

    /**
     * Package use.
     */
    static List<IdentifiableCookie> decorateAll(Iterable<Cookie> cookies) {
        // Keeps the input order and any duplicates. It decorates the cookies and does not merge
        // them.
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }

    //endregion

    //region constructors

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    //endregion

    //region methods

    /**
     * Package use.
     */
    Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) {
            return false;
        }

        IdentifiableCookie otherIdentifiableCookie = (IdentifiableCookie) other;
        // The value and expiry are not compared. A newer cookie with the same name, domain, path,
        // secure and hostOnly therefore equals the older one and can replace it in a set.
        return otherIdentifiableCookie.cookie.name().equals(this.cookie.name())
                && otherIdentifiableCookie.cookie.domain().equals(this.cookie.domain())
                && otherIdentifiableCookie.cookie.path().equals(this.cookie.path())
                && otherIdentifiableCookie.cookie.secure() == this.cookie.secure()
                && otherIdentifiableCookie.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so cookies that are equal always have equal hashes.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        // Booleans add 0 for true and 1 for false.
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }

    //endregion
}
