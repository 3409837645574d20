package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x (stubs/): what the listeners are handed. */
public interface RefreshLayout {
}
