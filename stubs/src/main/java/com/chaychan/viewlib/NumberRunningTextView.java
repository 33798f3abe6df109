// Stand-in for NumberRunningTextView (not served by any registry): a plain TextView showing its number text.
package com.chaychan.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberRunningTextView extends TextView {

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
