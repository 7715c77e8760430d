// Stand-in for com.lzy.okgo.cookie.CookieJarImpl and its cookie store: keeps the server's cookies
// in memory per host, sends them back, and lets callers read or drop them.
package com.lzy.okgo.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    /**
     * Cookies stay in memory and are lost with the process; OkGo's CookieJarImpl is built with a
     * CookieStore, which may persist them.
     */
    private final Store store = new Store();

    public Store getCookieStore() {
        return store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.getCookie(url);
    }

    public static class Store {
        private final Map<String, List<Cookie>> byHost = new HashMap<>();

        synchronized void save(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = byHost.get(url.host());
            if (list == null) byHost.put(url.host(), list = new ArrayList<>());
            for (Cookie c : cookies) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    Cookie o = list.get(i);
                    if (o.name().equals(c.name()) && o.domain().equals(c.domain()) && o.path().equals(c.path())) list.remove(i);
                }
                if (c.expiresAt() > System.currentTimeMillis()) list.add(c);
            }
        }

        /** The unexpired cookies that match the url. */
        public synchronized List<Cookie> getCookie(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            List<Cookie> list = byHost.get(url.host());
            if (list != null) {
                for (Cookie c : list) {
                    if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) result.add(c);
                }
            }
            return result;
        }

        public synchronized void removeCookie(HttpUrl url) {
            byHost.remove(url.host());
        }
    }
}
