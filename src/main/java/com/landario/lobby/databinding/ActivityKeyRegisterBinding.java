/*
 * Holds typed references to the views of the activity_key_register layout and the static methods
 * that create them. inflate builds a new view tree from that layout, and bind attaches to a view
 * tree that already exists. Each overload without a binding component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 * ActivityKeyRegisterBindingImpl finds each view and hands it to the protected constructor, which
 * stores it in a final field so callers never need findViewById.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.custom.widget.CmxEditText;
import com.landario.lobby.R;

/**
 * Typed view holders for activity_key_register.
 */
public abstract class ActivityKeyRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final CmxEditText etDong;

  @NonNull
  public final CmxEditText etHo;

  @NonNull
  public final CmxEditText etLobby;

  @NonNull
  public final CmxEditText etPw;

  /**
   * This is a binding rather than a view: the toolbar and its title inside the included layout are
   * reached through its own fields, for example includeToolbar.toolbar.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout llHo;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View tvManager;

  @NonNull
  public final AppCompatTextView tvRegisteredKeyDelete;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * ActivityKeyRegisterBindingImpl passes 1, for its included toolbar binding.
   */
  protected ActivityKeyRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnRegister, CmxEditText etDong, CmxEditText etHo, CmxEditText etLobby,
      CmxEditText etPw, ToolbarBinding includeToolbar, LinearLayout llHo, View tvManager,
      AppCompatTextView tvRegisteredKeyDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.etDong = etDong;
    this.etHo = etHo;
    this.etLobby = etLobby;
    this.etPw = etPw;
    this.includeToolbar = includeToolbar;
    this.llHo = llHo;
    this.tvManager = tvManager;
    this.tvRegisteredKeyDelete = tvRegisteredKeyDelete;
  }

  @NonNull
  public static ActivityKeyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it to
    // a container, for example with setContentView(binding.getRoot()).
    return (ActivityKeyRegisterBinding)inflateInternal(inflater, R.layout.activity_key_register, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityKeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityKeyRegisterBinding)inflateInternal(inflater, R.layout.activity_key_register, root, attachToRoot, bindingComponent);
  }

  public static ActivityKeyRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeyRegisterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The library finds or creates the binding for this view, treating it as the root of
    // activity_key_register, and the result is cast to this type.
    return (ActivityKeyRegisterBinding)bind(bindingComponent, view, R.layout.activity_key_register);
  }
}
