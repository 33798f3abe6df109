/*
 * Connects rzUserInfo's annotated fields and click handler to its layout. The constructor looks up
 * each id under a root view, assigns the matching activity field and attaches debounced click
 * listeners to the pay and delete views that forward to onViewClicked. unbind reverses this,
 * nulling the fields and removing both listeners, and can run only once.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class rzUserInfo_ViewBinding implements Unbinder {
  private rzUserInfo target;

  private View rzPayView;

  private View rzDelView;

  @UiThread
  public rzUserInfo_ViewBinding(rzUserInfo target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public rzUserInfo_ViewBinding(final rzUserInfo target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the described field if the id isn't under source
    // or the view isn't the given type, so a layout missing any of these ids cannot bind.
    target.toolbarLoginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'toolbarLoginTitle'", TextView.class);
    target.toolbarLogin = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbarLogin'", Toolbar.class);
    target.rzClass = Utils.findRequiredViewAsType(source, R.id.rz_class, "field 'rzClass'", TextView.class);
    target.rzType = Utils.findRequiredViewAsType(source, R.id.rz_type, "field 'rzType'", TextView.class);
    target.rzNf = Utils.findRequiredViewAsType(source, R.id.rz_nf, "field 'rzNf'", TextView.class);
    target.rzBx = Utils.findRequiredViewAsType(source, R.id.rz_bx, "field 'rzBx'", TextView.class);
    target.rzName = Utils.findRequiredViewAsType(source, R.id.rz_name, "field 'rzName'", TextView.class);
    target.rzSex = Utils.findRequiredViewAsType(source, R.id.rz_sex, "field 'rzSex'", TextView.class);
    target.rzJg = Utils.findRequiredViewAsType(source, R.id.rz_jg, "field 'rzJg'", TextView.class);
    target.rzId = Utils.findRequiredViewAsType(source, R.id.rz_id, "field 'rzId'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupAdress = Utils.findRequiredViewAsType(source, R.id.group_adress, "field 'groupAdress'", TextView.class);
    target.groupFw = Utils.findRequiredViewAsType(source, R.id.group_fw, "field 'groupFw'", TextView.class);
    target.rzStopTime = Utils.findRequiredViewAsType(source, R.id.rz_stop_time, "field 'rzStopTime'", TextView.class);
    target.rzState = Utils.findRequiredViewAsType(source, R.id.rz_state, "field 'rzState'", TextView.class);
    target.idFace = Utils.findRequiredViewAsType(source, R.id.id_face, "field 'idFace'", ImageView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.groupId = Utils.findRequiredViewAsType(source, R.id.group_id, "field 'groupId'", ImageView.class);
    // Fetched as a plain View first so the same object can be cast into the field and also kept in
    // rzPayView, which lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.rz_pay, "field 'rzPay' and method 'onViewClicked'");
    target.rzPay = Utils.castView(view, R.id.rz_pay, "field 'rzPay'", TextView.class);
    rzPayView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks, which keeps a double tap
    // from opening two pay screens or two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rz_del, "field 'rzDel' and method 'onViewClicked'");
    target.rzDel = Utils.castView(view, R.id.rz_del, "field 'rzDel'", TextView.class);
    rzDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.submitBox = Utils.findRequiredViewAsType(source, R.id.submitBox, "field 'submitBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    rzUserInfo target = this.target;
    // A null target marks bindings already cleared, so a second call throws instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.toolbarLoginTitle = null;
    target.toolbarLogin = null;
    target.rzClass = null;
    target.rzType = null;
    target.rzNf = null;
    target.rzBx = null;
    target.rzName = null;
    target.rzSex = null;
    target.rzJg = null;
    target.rzId = null;
    target.groupName = null;
    target.groupAdress = null;
    target.groupFw = null;
    target.rzStopTime = null;
    target.rzState = null;
    target.idFace = null;
    target.idBack = null;
    target.groupId = null;
    target.rzPay = null;
    target.rzDel = null;
    target.submitBox = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target activity.
    rzPayView.setOnClickListener(null);
    rzPayView = null;
    rzDelView.setOnClickListener(null);
    rzDelView = null;
  }
}
