/*
 * Exposes typed references to the views of activity_key_management: two buttons, an image view,
 * three text views, a plain View and the binding of an included toolbar_no_bg. Static inflate and
 * bind factories produce the binding. Every inflate overload gives
 * R.layout.activity_key_management to ViewDataBinding.inflateInternal. bind gives an existing view
 * to ViewDataBinding.bind. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent(). ActivityKeyManagementBindingImpl supplies all eight
 * fields through the protected constructor and declares one observed field, the toolbar.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for activity_key_management.
 */
public abstract class ActivityKeyManagementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton allkeyDelete;

  /**
   * This is the binding of the included toolbar_no_bg, and the toolbar's views are reached through
   * it.
   */
  @NonNull
  public final ToolbarNoBgBinding includeToolbar;

  @NonNull
  public final AppCompatImageView ivRound;

  @NonNull
  public final AppCompatTextView managementDelete1;

  @NonNull
  public final AppCompatTextView managementDelete2;

  @NonNull
  public final AppCompatButton mykeyDelete;

  @NonNull
  public final AppCompatTextView tvKeyNum;

  /**
   * Declared as a plain View, so reaching anything more specific needs a cast.
   */
  @NonNull
  public final View tvManager;

  /**
   * Parameters run in field-name order. ActivityKeyManagementBindingImpl fills them from slots 8,
   * 2, 3, 5, 6, 7, 4 and 1 respectively.
   */
  protected ActivityKeyManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton allkeyDelete, ToolbarNoBgBinding includeToolbar, AppCompatImageView ivRound,
      AppCompatTextView managementDelete1, AppCompatTextView managementDelete2,
      AppCompatButton mykeyDelete, AppCompatTextView tvKeyNum, View tvManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allkeyDelete = allkeyDelete;
    this.includeToolbar = includeToolbar;
    this.ivRound = ivRound;
    this.managementDelete1 = managementDelete1;
    this.managementDelete2 = managementDelete2;
    this.mykeyDelete = mykeyDelete;
    this.tvKeyNum = tvKeyNum;
    this.tvManager = tvManager;
  }

  @NonNull
  public static ActivityKeyManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and no attachment give a detached root with no parent layout params.
    return (ActivityKeyManagementBinding)inflateInternal(inflater, R.layout.activity_key_management, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityKeyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a parent and attachToRoot true, the root is added to that parent immediately.
    return (ActivityKeyManagementBinding)inflateInternal(inflater, R.layout.activity_key_management, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be inflated from activity_key_management.
   */
  public static ActivityKeyManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeyManagementBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityKeyManagementBinding)bind(bindingComponent, view, R.layout.activity_key_management);
  }
}
