/*
 * Binds ActivityAllPayInOne's views: the constructor looks up each id in the given root (the
 * window's decor view by default), casts the view into the target's field, and gives the four
 * clickable rows a debouncing listener that calls target.onViewClicked. unbind reverses this by
 * clearing the fields and listeners. A second unbind throws.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityAllPayInOne_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private ActivityAllPayInOne target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View alipayView;
  private View wxpayView;
  private View ylpayView;
  private View paytrueView;

  @UiThread
  public ActivityAllPayInOne_ViewBinding(ActivityAllPayInOne target) {
    // With no root given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAllPayInOne_ViewBinding(final ActivityAllPayInOne target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the id is missing or has the
    // wrong type.
    target.payContent = Utils.findRequiredViewAsType(source, R.id.payContent, "field 'payContent'", TextView.class);
    target.payTotal = Utils.findRequiredViewAsType(source, R.id.pay_total, "field 'payTotal'", TextView.class);
    target.alipaySelect = Utils.findRequiredViewAsType(source, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", LinearLayout.class);
    alipayView = view;
    // The debouncing listener ignores clicks that follow another too quickly, then forwards to the
    // shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wxpaySelect = Utils.findRequiredViewAsType(source, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onViewClicked'");
    target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", LinearLayout.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ylpaySelect = Utils.findRequiredViewAsType(source, R.id.ylpay_select, "field 'ylpaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ylpay, "field 'ylpay' and method 'onViewClicked'");
    target.ylpay = Utils.castView(view, R.id.ylpay, "field 'ylpay'", LinearLayout.class);
    ylpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.payTrueTotal = Utils.findRequiredViewAsType(source, R.id.pay_true_total, "field 'payTrueTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paytrue, "field 'paytrue' and method 'onViewClicked'");
    target.paytrue = Utils.castView(view, R.id.paytrue, "field 'paytrue'", RelativeLayout.class);
    paytrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAllPayInOne target = this.target;
    // Calling unbind twice fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payContent = null;
    target.payTotal = null;
    target.alipaySelect = null;
    target.alipay = null;
    target.wxpaySelect = null;
    target.wxpay = null;
    target.ylpaySelect = null;
    target.ylpay = null;
    target.payTrueTotal = null;
    target.paytrue = null;

    // Removing the listeners drops their captured reference to the target activity.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    ylpayView.setOnClickListener(null);
    ylpayView = null;
    paytrueView.setOnClickListener(null);
    paytrueView = null;
  }
}
