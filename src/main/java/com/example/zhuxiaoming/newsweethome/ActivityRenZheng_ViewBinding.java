/*
 * Binds an ActivityRenZheng's views to its fields and routes five clicks to its handler methods,
 * then undoes both. The constructor looks up every view by id under a root view and assigns each
 * typed result to a field on the target. For the five clickable views it also keeps the raw View
 * in a private field and installs a listener that calls the matching on...Clicked method. unbind()
 * is meant to run once after construction: it clears the target's fields, removes those five
 * listeners and drops its own references, and a second call throws IllegalStateException.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityRenZheng_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). unbind() uses its null state to detect a
   * repeated call.
   */
  private ActivityRenZheng target;

  /**
   * Kept only so unbind() can remove this view's click listener. The other four View fields below
   * follow the same pattern.
   */
  private View rzXyView;

  private View bxXyView;

  private View rzJgView;

  private View locationLockView;

  private View submitView;

  @UiThread
  public ActivityRenZheng_ViewBinding(ActivityRenZheng target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRenZheng_ViewBinding(final ActivityRenZheng target, View source) {
    this.target = target;

    // Reused for each of the five clickable views. It is looked up untyped first so the same
    // object can be cast into the target field and also given a listener.
    View view;
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_login_title, "field 'loginTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'mToolbar'", Toolbar.class);
    // The description string is what the failure message names if this id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rz_xy, "field 'rzXy' and method 'onRzXyClicked'");
    target.rzXy = Utils.castView(view, R.id.rz_xy, "field 'rzXy'", TextView.class);
    rzXyView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run past the current one, so a quick double tap calls onRzXyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRzXyClicked();
      }
    });
    // Views bound with findRequiredViewAsType only get assigned to the target; they receive no
    // listener.
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinnerClass'", Spinner.class);
    target.rzClassBox = Utils.findRequiredViewAsType(source, R.id.rz_class_box, "field 'rzClassBox'", FrameLayout.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    target.rzClassTypeBox = Utils.findRequiredViewAsType(source, R.id.rz_class_type_box, "field 'rzClassTypeBox'", FrameLayout.class);
    target.nianFei = Utils.findRequiredViewAsType(source, R.id.nianFei, "field 'nianFei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bx_xy, "field 'bxXy' and method 'onBxXyClicked'");
    target.bxXy = Utils.castView(view, R.id.bx_xy, "field 'bxXy'", TextView.class);
    bxXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBxXyClicked();
      }
    });
    target.maiBaoXian = Utils.findRequiredViewAsType(source, R.id.maiBaoXian, "field 'maiBaoXian'", CheckBox.class);
    target.bxBox = Utils.findRequiredViewAsType(source, R.id.bx_box, "field 'bxBox'", RelativeLayout.class);
    target.rzBox = Utils.findRequiredViewAsType(source, R.id.rz_box, "field 'rzBox'", LinearLayout.class);
    target.rzztTitle = Utils.findRequiredViewAsType(source, R.id.rzzt_title, "field 'rzztTitle'", TextView.class);
    target.rzXm = Utils.findRequiredViewAsType(source, R.id.rz_xm, "field 'rzXm'", EditText.class);
    target.userSexNan = Utils.findRequiredViewAsType(source, R.id.user_sex_nan, "field 'userSexNan'", RadioButton.class);
    target.userSexNv = Utils.findRequiredViewAsType(source, R.id.user_sex_nv, "field 'userSexNv'", RadioButton.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", RadioGroup.class);
    // Same lookup, cast and listener steps as for rzXy, here routing clicks to onRzJgClicked.
    view = Utils.findRequiredView(source, R.id.rz_jg, "field 'rzJg' and method 'onRzJgClicked'");
    target.rzJg = Utils.castView(view, R.id.rz_jg, "field 'rzJg'", TextView.class);
    rzJgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRzJgClicked();
      }
    });
    target.rzSfzh = Utils.findRequiredViewAsType(source, R.id.rz_sfzh, "field 'rzSfzh'", EditText.class);
    target.userInfoInputBox = Utils.findRequiredViewAsType(source, R.id.userInfoInput_box, "field 'userInfoInputBox'", LinearLayout.class);
    target.rzxxTitle = Utils.findRequiredViewAsType(source, R.id.rzxx_title, "field 'rzxxTitle'", TextView.class);
    target.yyfmc = Utils.findRequiredViewAsType(source, R.id.yyfmc, "field 'yyfmc'", EditText.class);
    target.yydz = Utils.findRequiredViewAsType(source, R.id.yydz, "field 'yydz'", EditText.class);
    target.yyfw = Utils.findRequiredViewAsType(source, R.id.yyfw, "field 'yyfw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.location_lock, "field 'locationLock' and method 'onLocationLockClicked'");
    target.locationLock = Utils.castView(view, R.id.location_lock, "field 'locationLock'", TextView.class);
    locationLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationLockClicked();
      }
    });
    target.grouInfoInputBox = Utils.findRequiredViewAsType(source, R.id.grouInfoInput_box, "field 'grouInfoInputBox'", LinearLayout.class);
    target.useridForce = Utils.findRequiredViewAsType(source, R.id.userid_force, "field 'useridForce'", ImageView.class);
    target.useridBack = Utils.findRequiredViewAsType(source, R.id.userid_back, "field 'useridBack'", ImageView.class);
    target.userInfoImgInputBox = Utils.findRequiredViewAsType(source, R.id.userInfoImgInput_box, "field 'userInfoImgInputBox'", LinearLayout.class);
    target.rzfy5 = Utils.findRequiredViewAsType(source, R.id.rzfy_5, "field 'rzfy5'", LinearLayout.class);
    target.gsPhoto = Utils.findRequiredViewAsType(source, R.id.gs_photo, "field 'gsPhoto'", ImageView.class);
    target.rzfy6 = Utils.findRequiredViewAsType(source, R.id.rzfy_6, "field 'rzfy6'", LinearLayout.class);
    target.groupInfoImgInputBox = Utils.findRequiredViewAsType(source, R.id.groupInfoImgInput_box, "field 'groupInfoImgInputBox'", LinearLayout.class);
    // The submit view follows the same pattern, so its clicks reach onSubmitClicked.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.srollBox = Utils.findRequiredViewAsType(source, R.id.sroll_box, "field 'srollBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work. A second call
    // then hits the null check and throws instead of clearing twice.
    ActivityRenZheng target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the target from holding its views after unbinding.
    target.loginTitle = null;
    target.mToolbar = null;
    target.rzXy = null;
    target.spinnerClass = null;
    target.rzClassBox = null;
    target.spinnerType = null;
    target.rzClassTypeBox = null;
    target.nianFei = null;
    target.bxXy = null;
    target.maiBaoXian = null;
    target.bxBox = null;
    target.rzBox = null;
    target.rzztTitle = null;
    target.rzXm = null;
    target.userSexNan = null;
    target.userSexNv = null;
    target.userSex = null;
    target.rzJg = null;
    target.rzSfzh = null;
    target.userInfoInputBox = null;
    target.rzxxTitle = null;
    target.yyfmc = null;
    target.yydz = null;
    target.yyfw = null;
    target.locationLock = null;
    target.grouInfoInputBox = null;
    target.useridForce = null;
    target.useridBack = null;
    target.userInfoImgInputBox = null;
    target.rzfy5 = null;
    target.gsPhoto = null;
    target.rzfy6 = null;
    target.groupInfoImgInputBox = null;
    target.submit = null;
    target.srollBox = null;

    // Listeners are removed through the saved View references because the matching target fields
    // were already nulled above. Without those references the listeners, which hold the target,
    // would stay attached.
    rzXyView.setOnClickListener(null);
    rzXyView = null;
    bxXyView.setOnClickListener(null);
    bxXyView = null;
    rzJgView.setOnClickListener(null);
    rzJgView = null;
    locationLockView.setOnClickListener(null);
    locationLockView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
