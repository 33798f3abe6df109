/*
 * Connects ActivityMyMoney's annotated fields and its onViewClicked method to the views in its
 * layout. The constructor looks up each id in a source view, casts the view to the field's type
 * and stores it in the target. It also gives tv_money and tixiang click listeners that call
 * onViewClicked. unbind undoes all of this by clearing the fields and listeners. It can run only
 * once per binding instance.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;

public class ActivityMyMoney_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is also how a second unbind is detected.
   */
  private ActivityMyMoney target;

  /**
   * Both clickable views are kept so unbind can remove their listeners even after the target's own
   * fields are cleared.
   */
  private View tvMoneyView;
  private View tixiangView;

  @UiThread
  public ActivityMyMoney_ViewBinding(ActivityMyMoney target) {
    // Uses the window's decor view as the lookup root, so it has to be called after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyMoney_ViewBinding(final ActivityMyMoney target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // description names the field in that error message.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    // tv_money is looked up once and used both for the tvMoney field and for the click listener,
    // so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", NumberRunningTextView.class);
    tvMoneyView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixiang, "field 'tixiang' and method 'onViewClicked'");
    target.tixiang = Utils.castView(view, R.id.tixiang, "field 'tixiang'", LinearLayout.class);
    tixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moneyDetails = Utils.findRequiredViewAsType(source, R.id.money_details, "field 'moneyDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyMoney target = this.target;
    // A second call, or a call after the target was already released, fails here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.tvMoney = null;
    target.tixiang = null;
    target.moneyDetails = null;

    // Removing the listeners drops their references to the target activity; the views are then
    // released as well.
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tixiangView.setOnClickListener(null);
    tixiangView = null;
  }
}
