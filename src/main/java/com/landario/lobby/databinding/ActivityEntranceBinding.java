/*
 * Exposes typed references to the two buttons and the included toolbar binding of the
 * activity_entrance layout, along with static factories that produce them. Every inflate overload
 * funnels into ViewDataBinding.inflateInternal with R.layout.activity_entrance. bind wraps a view
 * that is already inflated through ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). ActivityEntranceBindingImpl fills the final fields
 * through the protected constructor.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for activity_entrance.
 */
public abstract class ActivityEntranceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnManager;

  @NonNull
  public final AppCompatButton btnResident;

  /**
   * This is the binding object of the included toolbar layout, not a View, so the toolbar's views
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * _localFieldCount is the number of observed slots the base class tracks;
   * ActivityEntranceBindingImpl passes 1, reserved for the toolbar binding.
   */
  protected ActivityEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnManager, AppCompatButton btnResident, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnManager = btnManager;
    this.btnResident = btnResident;
    this.includeToolbar = includeToolbar;
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached root that the caller must attach,
    // and no parent layout params are applied.
    return (ActivityEntranceBinding)inflateInternal(inflater, R.layout.activity_entrance, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityEntranceBinding)inflateInternal(inflater, R.layout.activity_entrance, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must come from activity_entrance, because the layout id is what selects the matching
   * binding class.
   */
  public static ActivityEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEntranceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityEntranceBinding)bind(bindingComponent, view, R.layout.activity_entrance);
  }
}
