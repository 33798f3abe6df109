/*
 * Binds the views of an ActivitySearchPlace to its fields, sends clicks on the clear, close and
 * search views to the activity's onViewClicked, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the lookup root. The two-argument constructor finds
 * each required view under that root and casts it to its field's type. For the three clickable
 * views it also keeps the View in a field, so unbind can detach the listener later. unbind works
 * once: it nulls target, so a second call throws.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivitySearchPlace_ViewBinding implements Unbinder {
  private ActivitySearchPlace target;

  /**
   * Keeps the clear view so unbind can remove its click listener. The next two fields do the same
   * for the close and search views.
   */
  private View view2131296767;

  private View view2131296768;

  private View view2131296776;

  @UiThread
  public ActivitySearchPlace_ViewBinding(ActivitySearchPlace target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySearchPlace_ViewBinding(final ActivitySearchPlace target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageView.class);
    view2131296767 = view;
    // DebouncingOnClickListener ignores a click that arrives while another is still being handled,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_close, "field 'searchClose' and method 'onViewClicked'");
    target.searchClose = Utils.castView(view, R.id.search_close, "field 'searchClose'", ImageView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_search, "field 'searchSearch' and method 'onViewClicked'");
    target.searchSearch = Utils.castView(view, R.id.search_search, "field 'searchSearch'", TextView.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchPoi = Utils.findRequiredViewAsType(source, R.id.search_poi, "field 'searchPoi'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySearchPlace target = this.target;
    // Because target is nulled just below, this check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.searchInput = null;
    target.searchClear = null;
    target.searchClose = null;
    target.searchSearch = null;
    target.searchPoi = null;

    // Removing each anonymous listener drops its captured reference back to the activity.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}
