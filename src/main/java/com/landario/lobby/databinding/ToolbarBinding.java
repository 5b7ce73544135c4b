/*
 * Holds typed references to the views of the toolbar layout: a Toolbar root and its title.
 * ActivityKeyRegisterBinding includes this layout and keeps an instance of this binding as its
 * includeToolbar field. The inflate overloads build a new tree, and the bind overloads attach to
 * one that already exists. Each overload without a binding component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for toolbar.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  /**
   * The root view of the layout, which is the same object that getRoot() returns.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The title text view inside the toolbar; callers change its text through this field.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor stores the two references as given. ToolbarBindingImpl passes 0 as the field
   * count, because nothing in the layout is observed.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so the caller must attach the returned root itself.
    return (ToolbarBinding)inflateInternal(inflater, R.layout.toolbar, null, false, bindingComponent);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ToolbarBinding)inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
  }

  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root Toolbar of a toolbar layout; the result is cast to this type.
    return (ToolbarBinding)bind(bindingComponent, view, R.layout.toolbar);
  }
}
