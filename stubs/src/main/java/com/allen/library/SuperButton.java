// Stand-in for the SuperButton view of the SuperTextView library (not served by any registry): a plain Button.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
