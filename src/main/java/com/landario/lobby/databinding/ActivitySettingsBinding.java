/*
 * Exposes typed references to the views of the activity_settings layout, plus static inflate and
 * bind entry points. The entry points create or attach a binding for that layout. Each overload
 * without a component argument forwards DataBindingUtil.getDefaultComponent() to its sibling, and
 * that sibling calls ViewDataBinding with R.layout.activity_settings and casts the result.
 * ActivitySettingsBindingImpl supplies every view, and the constructor sets all twelve final
 * fields.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout; its views are reached through this object rather than
   * directly.
   */
  @NonNull
  public final ToolbarNoBgBinding includeToolbar;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final LinearLayoutCompat llVersion;

  /**
   * rlMotion and rlReset are the container rows that hold the motion and reset title, subtitle and
   * control views listed below.
   */
  @NonNull
  public final RelativeLayout rlMotion;

  @NonNull
  public final RelativeLayout rlReset;

  @NonNull
  public final SwitchCompat switchMotion;

  /**
   * Plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View tvManager;

  @NonNull
  public final AppCompatTextView tvMotionSub;

  @NonNull
  public final AppCompatTextView tvMotionTitle;

  @NonNull
  public final AppCompatTextView tvResetSub;

  @NonNull
  public final AppCompatTextView tvResetTitle;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * The order of the view parameters fixes which cast slot the subclass must pass for each field;
   * mixing two same-typed arguments, such as the five text views, would still compile but bind the
   * wrong views.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarNoBgBinding includeToolbar, ImageView ivReset, LinearLayoutCompat llVersion,
      RelativeLayout rlMotion, RelativeLayout rlReset, SwitchCompat switchMotion, View tvManager,
      AppCompatTextView tvMotionSub, AppCompatTextView tvMotionTitle,
      AppCompatTextView tvResetSub, AppCompatTextView tvResetTitle, AppCompatTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    this.ivReset = ivReset;
    this.llVersion = llVersion;
    this.rlMotion = rlMotion;
    this.rlReset = rlReset;
    this.switchMotion = switchMotion;
    this.tvManager = tvManager;
    this.tvMotionSub = tvMotionSub;
    this.tvMotionTitle = tvMotionTitle;
    this.tvResetSub = tvResetSub;
    this.tvResetTitle = tvResetTitle;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; the caller must place it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsBinding)inflateInternal(inflater, R.layout.activity_settings, null, false, bindingComponent);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsBinding)inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    // view should come from activity_settings; the base class maps the existing tree instead of
    // inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivitySettingsBinding)bind(bindingComponent, view, R.layout.activity_settings);
  }
}
