/*
 * Looks up the personal-center tab's views in a root view, stores them in FragmentTabMy's fields,
 * and sends clicks on fourteen of them to the fragment's single onViewClicked method. The
 * constructor runs on the UI thread against an inflated layout. Every lookup is required, so a
 * layout that lacks one of these ids, or holds a view of another type, fails during construction
 * rather than later. Each clickable view is also kept in its own field here so that unbind can
 * detach its listener. unbind nulls the fragment's fields and may be called only once per binding.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife binding for {@link FragmentTabMy}, which binds the
 * header/profile views, the login panels, the personal-center menu items and
 * the update button.
 */
public class FragmentTabMy_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private FragmentTabMy target;

  /**
   * This field and the thirteen View fields after it each hold one clickable view, only so that
   * unbind can remove its listener. The constructor assigns them in the same order they are
   * declared.
   */
  private View view2131296691;

  private View view2131296935;

  private View view2131296944;

  private View view2131296621;

  private View view2131296581;

  private View view2131296620;

  private View view2131296617;

  private View view2131296626;

  private View view2131296941;

  private View view2131296937;

  private View view2131296947;

  private View view2131296950;

  private View view2131296951;

  private View view2131296952;

  /**
   * @param target 指定对象
   * @param source 根View
   */
  @UiThread
  public FragmentTabMy_ViewBinding(final FragmentTabMy target, View source) {
    // Kept so unbind can reach the same fragment later. The listeners below capture the final
    // parameter instead, so they still hold the fragment after this field is cleared.
    this.target = target;

    // Reused for each clickable view. It holds the untyped lookup so that the same object can be
    // cast into the fragment's field and also stored for unbind.
    View view;
    // If the id is absent, findRequiredView throws with this description. The description names
    // both the field and the click method that depend on the view, so the failure says what is
    // missing.
    view = Utils.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView, so a type mismatch in the layout
    // surfaces here with the field name attached.
    target.qiandao = Utils.castView(view, R.id.qiandao, "field 'qiandao'", TextView.class);
    view2131296691 = view;
    // Every listener in this constructor forwards to the same onViewClicked and passes the clicked
    // view, so the fragment must tell the items apart by view id. The debouncing base class
    // ignores clicks that arrive in quick succession after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a listener go straight into their typed field through findRequiredViewAsType.
    // They need no field in this class, because unbind only has to null them in the fragment.
    target.toolbarMy = Utils.findRequiredViewAsType(source, R.id.toolbar_my, "field 'toolbarMy'", Toolbar.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userGz = Utils.findRequiredViewAsType(source, R.id.userGz, "field 'userGz'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.userFocuse, "field 'userFocuse' and method 'onViewClicked'");
    target.userFocuse = Utils.castView(view, R.id.userFocuse, "field 'userFocuse'", SuperTextView.class);
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLib, "field 'userLib' and method 'onViewClicked'");
    target.userLib = Utils.castView(view, R.id.userLib, "field 'userLib'", SuperTextView.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userDengji = Utils.findRequiredViewAsType(source, R.id.userDengji, "field 'userDengji'", SuperButton.class);
    target.userLevelText = Utils.findRequiredViewAsType(source, R.id.userLevelText, "field 'userLevelText'", TextView.class);
    target.userLevelValue = Utils.findRequiredViewAsType(source, R.id.userLevelValue, "field 'userLevelValue'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.my_addFriends, "field 'myAddFriends' and method 'onViewClicked'");
    target.myAddFriends = Utils.castView(view, R.id.my_addFriends, "field 'myAddFriends'", TextView.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both login panels, loginTrue and loginFalse, are only bound here. Nothing in this class
    // decides which of them is visible; that is left to the fragment.
    target.loginTrue = Utils.findRequiredViewAsType(source, R.id.login_true, "field 'loginTrue'", LinearLayout.class);
    target.guesterUserImage = Utils.findRequiredViewAsType(source, R.id.guester_user_image, "field 'guesterUserImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.login_enter, "field 'loginEnter' and method 'onViewClicked'");
    target.loginEnter = Utils.castView(view, R.id.login_enter, "field 'loginEnter'", SuperButton.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loginFalse = Utils.findRequiredViewAsType(source, R.id.login_false, "field 'loginFalse'", LinearLayout.class);
    target.headPersnal = Utils.findRequiredViewAsType(source, R.id.head_persnal, "field 'headPersnal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myState, "field 'myState' and method 'onViewClicked'");
    target.myState = Utils.castView(view, R.id.myState, "field 'myState'", SuperTextView.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrders, "field 'myOrders' and method 'onViewClicked'");
    target.myOrders = Utils.castView(view, R.id.myOrders, "field 'myOrders'", SuperTextView.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_gjrz, "field 'myGjrz' and method 'onViewClicked'");
    target.myGjrz = Utils.castView(view, R.id.my_gjrz, "field 'myGjrz'", SuperTextView.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userJiFeng, "field 'userJiFeng' and method 'onViewClicked'");
    target.userJiFeng = Utils.castView(view, R.id.userJiFeng, "field 'userJiFeng'", SuperTextView.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userHouses, "field 'userHouses' and method 'onViewClicked'");
    target.userHouses = Utils.castView(view, R.id.userHouses, "field 'userHouses'", SuperTextView.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMoney, "field 'userMoney' and method 'onViewClicked'");
    target.userMoney = Utils.castView(view, R.id.userMoney, "field 'userMoney'", SuperTextView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userOldThings, "field 'userOldThings' and method 'onViewClicked'");
    target.userOldThings = Utils.castView(view, R.id.userOldThings, "field 'userOldThings'", SuperTextView.class);
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userRefuse, "field 'userRefuse' and method 'onViewClicked'");
    target.userRefuse = Utils.castView(view, R.id.userRefuse, "field 'userRefuse'", SuperTextView.class);
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userSysUpdate, "field 'userSysUpdate' and method 'onViewClicked'");
    target.userSysUpdate = Utils.castView(view, R.id.userSysUpdate, "field 'userSysUpdate'", SuperTextView.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The scroll container is bound last, but nothing depends on the order of these lookups, since
    // each one reads only from source.
    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTabMy target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a repeated call fails fast instead of working on
    // a half-cleared fragment.
    this.target = null;

    // Every field the constructor set is nulled, including those with listeners, so the fragment
    // stops referencing views from the layout that was bound.
    target.qiandao = null;
    target.toolbarMy = null;
    target.userImage = null;
    target.userName = null;
    target.userGz = null;
    target.userFocuse = null;
    target.userLib = null;
    target.userDengji = null;
    target.userLevelText = null;
    target.userLevelValue = null;
    target.myAddFriends = null;
    target.loginTrue = null;
    target.guesterUserImage = null;
    target.loginEnter = null;
    target.loginFalse = null;
    target.headPersnal = null;
    target.myState = null;
    target.myOrders = null;
    target.myGjrz = null;
    target.userJiFeng = null;
    target.userHouses = null;
    target.userMoney = null;
    target.userOldThings = null;
    target.userRefuse = null;
    target.userSysUpdate = null;
    target.myList = null;

    // Each listener captures the fragment. Removing it means a view still referenced elsewhere
    // can't keep the fragment reachable, or call onViewClicked after its fields are gone.
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
  }
}
