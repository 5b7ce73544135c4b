/*
 * Holds the typed reference to the RecyclerView of activity_hidden and the static factories that
 * produce it. Every inflate overload routes to ViewDataBinding.inflateInternal with
 * R.layout.activity_hidden. bind wraps an already-inflated view through ViewDataBinding.bind.
 * Overloads lacking a component use DataBindingUtil.getDefaultComponent().
 * ActivityHiddenBindingImpl sets the field through the protected constructor and tracks no
 * observed fields.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.lobby.R;

/**
 * Typed view holders for activity_hidden.
 */
public abstract class ActivityHiddenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView hiddenRecycler;

  protected ActivityHiddenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView hiddenRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hiddenRecycler = hiddenRecycler;
  }

  @NonNull
  public static ActivityHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false give a detached root with no parent layout params.
    return (ActivityHiddenBinding)inflateInternal(inflater, R.layout.activity_hidden, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityHiddenBinding)inflateInternal(inflater, R.layout.activity_hidden, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be inflated from activity_hidden.
   */
  public static ActivityHiddenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHiddenBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityHiddenBinding)bind(bindingComponent, view, R.layout.activity_hidden);
  }
}
