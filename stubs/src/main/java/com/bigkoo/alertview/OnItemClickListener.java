// Stand-in for the AlertView library (not served by any registry): the click callback of AlertView.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position is the index in destructive + others, -1 for the cancel button. */
    void onItemClick(Object alertView, int position);
}
