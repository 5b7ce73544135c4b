/*
 * Binding for cmx_dialog_button, a layout whose only bound view is its root, so it declares no
 * view fields. Callers reach that root through getRoot(). The inflate overloads build a new tree,
 * and the bind overloads attach to an existing one. Each overload without a binding component
 * passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for cmx_dialog_button.
 */
public abstract class CmxDialogButtonBinding extends ViewDataBinding {
  /**
   * Takes no views, only the component, the root and the count of observable fields, which the
   * subclass passes as 0.
   */
  protected CmxDialogButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CmxDialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmxDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // container itself.
    return (CmxDialogButtonBinding)inflateInternal(inflater, R.layout.cmx_dialog_button, null, false, bindingComponent);
  }

  @NonNull
  public static CmxDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmxDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CmxDialogButtonBinding)inflateInternal(inflater, R.layout.cmx_dialog_button, root, attachToRoot, bindingComponent);
  }

  public static CmxDialogButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmxDialogButtonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view is treated as the root of a cmx_dialog_button tree, and the binding found or
    // created for it is cast to this type.
    return (CmxDialogButtonBinding)bind(bindingComponent, view, R.layout.cmx_dialog_button);
  }
}
