// Stand-in for the SmartRefreshLayout library (not served by any registry): the interface callers hold.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setRefreshHeader(ClassicsHeader header);

    void setOnRefreshListener(OnRefreshListener listener);

    void autoRefresh();

    void finishRefresh(int delayed);
}
