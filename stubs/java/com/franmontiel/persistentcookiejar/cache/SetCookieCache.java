// Stand-in for com.franmontiel.persistentcookiejar.cache.SetCookieCache: the in-memory cookie set
// of PersistentCookieJar, one cookie per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /** Adds the cookies, each replacing one with the same name, domain and path. */
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    /** The key that identifies a cookie: scheme, domain, path and name. */
    public static String key(Cookie cookie) {
        // The library also tells host-only cookies apart from domain cookies, but this key ignores
        // hostOnly, so such a pair replaces each other here.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
