// Stand-in for com.lzy.okgo.cache.CacheMode: the two modes the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only; nothing read or written. */
    NO_CACHE,
    /** The cached body (if any) goes to onCacheSuccess, then the network one to onSuccess and the cache. */
    FIRST_CACHE_THEN_REQUEST
}
