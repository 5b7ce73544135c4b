/*
 * Holds typed references to the views of toolbar_add_and_setting: a Toolbar root with a title and
 * two text views. ActivityOpenDoorBinding reaches these views through its includeToolbar field.
 * The inflate overloads build a fresh tree, and the bind overloads attach to an existing one. Each
 * overload without a binding component passes DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart, which does the inflating or binding.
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
 * Typed view holders for toolbar_add_and_setting.
 */
public abstract class ToolbarAddAndSettingBinding extends ViewDataBinding {
  /**
   * Typed as AppCompatTextView, so only text view methods are available on it.
   */
  @NonNull
  public final AppCompatTextView ivAddLobby;

  /**
   * Also an AppCompatTextView, with the same API as ivAddLobby.
   */
  @NonNull
  public final AppCompatTextView ivSetting;

  /**
   * The root of the layout, which is the same object that getRoot() returns.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor stores the four references in the order the subclass passes them; it checks
   * none of them.
   */
  protected ToolbarAddAndSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ivAddLobby, AppCompatTextView ivSetting, Toolbar toolbar,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddLobby = ivAddLobby;
    this.ivSetting = ivSetting;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ToolbarAddAndSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarAddAndSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated without a parent, so the caller must place the returned root in a container.
    return (ToolbarAddAndSettingBinding)inflateInternal(inflater, R.layout.toolbar_add_and_setting, null, false, bindingComponent);
  }

  @NonNull
  public static ToolbarAddAndSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarAddAndSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A non-null root with attachToRoot true adds the inflated Toolbar to that root as a child.
    return (ToolbarAddAndSettingBinding)inflateInternal(inflater, R.layout.toolbar_add_and_setting, root, attachToRoot, bindingComponent);
  }

  public static ToolbarAddAndSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarAddAndSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root Toolbar of a toolbar_add_and_setting tree.
    return (ToolbarAddAndSettingBinding)bind(bindingComponent, view, R.layout.toolbar_add_and_setting);
  }
}
