/*
 * Holds typed references to the views of the activity_open_door layout and the static methods that
 * create them. The inflate overloads build a new view tree from that layout, and the bind
 * overloads attach to one that is already inflated. Each overload without a binding component
 * passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart. The protected
 * constructor stores each view a subclass resolves in a final field.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for activity_open_door.
 */
public abstract class ActivityOpenDoorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView eventStatus;

  /**
   * This is the binding of the included toolbar_add_and_setting layout, not a view. Its title and
   * its two text views are reached through it, for example includeToolbar.tvTitle.
   */
  @NonNull
  public final ToolbarAddAndSettingBinding includeToolbar;

  @NonNull
  public final AppCompatImageView ivKey;

  @NonNull
  public final AppCompatImageView ivOpenDoor;

  /**
   * A plain ListView, so its rows come from whatever adapter the caller sets on it.
   */
  @NonNull
  public final ListView lobbyList;

  @NonNull
  public final AppCompatTextView motionText;

  @NonNull
  public final AppCompatTextView openDoor;

  @NonNull
  public final RelativeLayout rlOpenDoor;

  @NonNull
  public final AppCompatTextView setupState;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvManager;

  /**
   * The constructor only stores the references it is given; which view fills each parameter is
   * decided by the subclass.
   */
  protected ActivityOpenDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView eventStatus, ToolbarAddAndSettingBinding includeToolbar,
      AppCompatImageView ivKey, AppCompatImageView ivOpenDoor, ListView lobbyList,
      AppCompatTextView motionText, AppCompatTextView openDoor, RelativeLayout rlOpenDoor,
      AppCompatTextView setupState, View tvManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventStatus = eventStatus;
    this.includeToolbar = includeToolbar;
    this.ivKey = ivKey;
    this.ivOpenDoor = ivOpenDoor;
    this.lobbyList = lobbyList;
    this.motionText = motionText;
    this.openDoor = openDoor;
    this.rlOpenDoor = rlOpenDoor;
    this.setupState = setupState;
    this.tvManager = tvManager;
  }

  @NonNull
  public static ActivityOpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The root is inflated without a parent, so the caller must attach it, for example with
    // setContentView(binding.getRoot()).
    return (ActivityOpenDoorBinding)inflateInternal(inflater, R.layout.activity_open_door, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityOpenDoorBinding)inflateInternal(inflater, R.layout.activity_open_door, root, attachToRoot, bindingComponent);
  }

  public static ActivityOpenDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenDoorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of an activity_open_door tree; the binding found or created for it
    // is cast to this type.
    return (ActivityOpenDoorBinding)bind(bindingComponent, view, R.layout.activity_open_door);
  }
}
