// Stand-in for the RollViewPager library (not served by any registry): a FrameLayout holding a ViewPager
// that turns to the next page every few seconds while the view is attached.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

/**
 * Turns the page every three seconds with no hint dots, and ignores the layout's rollviewpager
 * attributes, which the library reads for its delay and hint view.
 */
public class RollPagerView extends FrameLayout {

    private static final int DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing = false;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StaticPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playing = true;
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(roll);
        playing = false;
        super.onDetachedFromWindow();
    }
}
