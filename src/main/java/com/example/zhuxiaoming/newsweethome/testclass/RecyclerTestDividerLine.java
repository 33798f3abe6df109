/*
 * Draws dividers in two passes. getItemOffsets reserves LINE_HEIGHT pixels below each row that has
 * a row after it, and onDraw paints the grey rectangle into exactly that gap. Both passes use the
 * same position test, so a line is never drawn where no space was reserved.
 */
package com.example.zhuxiaoming.newsweethome.testclass;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1 px grey line under every row of a vertical list except the last.
 */
public class RecyclerTestDividerLine extends RecyclerView.ItemDecoration {
    private static final int LINE_HEIGHT = 1;
    private Paint paint = new Paint();

    public RecyclerTestDividerLine() {
        paint.setColor(Color.parseColor("#E0E0E0"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space is reserved under each row but the last, and the line is drawn in it.
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a 1 px bottom offset and position 4 gets none.
        // NO_POSITION covers views that have no adapter position, such as rows being removed.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, LINE_HEIGHT);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each line spans the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin puts the line below any row margin, at the top of the reserved
            // gap.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + LINE_HEIGHT, paint);
        }
    }
}
