/*
 * Exposes typed references to the views of activity_key_delete: a CmxEditText, three text views, a
 * plain View and the binding of an included toolbar_no_bg layout. Static factories produce the
 * binding. Every inflate overload passes R.layout.activity_key_delete to
 * ViewDataBinding.inflateInternal. bind wraps an existing view through ViewDataBinding.bind.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 * ActivityKeyDeleteBindingImpl fills every field through the protected constructor and tracks the
 * toolbar as its one observed field.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.custom.widget.CmxEditText;
import com.landario.lobby.R;

/**
 * Typed view holders for activity_key_delete.
 */
public abstract class ActivityKeyDeleteBinding extends ViewDataBinding {
  @NonNull
  public final CmxEditText etPw;

  @NonNull
  public final ToolbarNoBgBinding includeToolbar;

  @NonNull
  public final AppCompatTextView tvDeleteDesc;

  @NonNull
  public final AppCompatTextView tvDoorInfo;

  @NonNull
  public final AppCompatTextView tvKeyInfo;

  @NonNull
  public final View tvManager;

  /**
   * Parameters run in field-name order, which differs from the slot order
   * ActivityKeyDeleteBindingImpl reads them in.
   */
  protected ActivityKeyDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CmxEditText etPw, ToolbarNoBgBinding includeToolbar, AppCompatTextView tvDeleteDesc,
      AppCompatTextView tvDoorInfo, AppCompatTextView tvKeyInfo, View tvManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPw = etPw;
    this.includeToolbar = includeToolbar;
    this.tvDeleteDesc = tvDeleteDesc;
    this.tvDoorInfo = tvDoorInfo;
    this.tvKeyInfo = tvKeyInfo;
    this.tvManager = tvManager;
  }

  @NonNull
  public static ActivityKeyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and no attachment give a detached root.
    return (ActivityKeyDeleteBinding)inflateInternal(inflater, R.layout.activity_key_delete, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityKeyDeleteBinding)inflateInternal(inflater, R.layout.activity_key_delete, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be inflated from activity_key_delete.
   */
  public static ActivityKeyDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeyDeleteBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityKeyDeleteBinding)bind(bindingComponent, view, R.layout.activity_key_delete);
  }
}
