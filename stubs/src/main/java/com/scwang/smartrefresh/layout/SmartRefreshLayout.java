// Stand-in for the SmartRefreshLayout library (not served by any registry): a vertical layout holding
// its one content child from XML; the header sits above it and shows while a refresh runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClassicsHeader header;
    private OnRefreshListener listener;
    private boolean pending = false;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (listener != null) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        }
    };

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the header and calls the listener after the current message; calls asked for before it runs make one. */
    @Override
    public void autoRefresh() {
        handler.removeCallbacks(finish);
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (!pending) {
            pending = true;
            handler.post(refresh);
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, delayed);
    }
}
