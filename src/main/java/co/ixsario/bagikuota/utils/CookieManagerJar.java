/*
 * Bridges OkHttp's cookie jar to the WebView CookieManager, so HTTP requests and WebViews share
 * one cookie store keyed by URL. Loading parses CookieManager's "name=value; name=value" header
 * string into Cookie objects. Saving writes each response cookie back under the request URL.
 */
package co.ixsario.bagikuota.utils;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieManagerJar implements CookieJar {
    //region public methods

    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> ret = new ArrayList<>();

        CookieManager cookieManager = CookieManager.getInstance();
        String rawCookies = cookieManager.getCookie(url.toString());
        if (rawCookies == null) {
            return ret;
        }

        String[] cookies = rawCookies.split("; ");
        for (String kvp : cookies) {
            // The split limit of 2 keeps any '=' inside a value, e.g. "a=b=c" gives name "a" and
            // value "b=c". Pieces without '=' are skipped.
            String[] kv = kvp.split("=", 2);
            if (kv.length != 2) {
                continue;
            }

            // The header string has no domain or path, so each cookie is rebuilt with the request
            // host as its domain.
            Cookie cookie = new Cookie.Builder()
                    .domain(url.host())
                    .name(kv[0])
                    .value(kv[1])
                    .build();
            ret.add(cookie);
        }

        return ret;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(url.toString(), cookie.toString());
        }
    }

    //endregion
}
