// Stand-in for SmartRefreshLayout's layout interface (see SmartRefreshLayout here).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
}
