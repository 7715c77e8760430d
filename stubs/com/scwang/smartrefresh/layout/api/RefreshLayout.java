// Stand-in for SmartRefreshLayout's RefreshLayout: the type handed to the refresh / load-more
// callbacks (the callers never call anything on it).
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's RefreshLayout declares the layout's methods.
 */
public interface RefreshLayout {
}
