/*
 * Gives typed access to the check box and text view of activity_hidden_card_check, plus static
 * inflate and bind factories. Every inflate overload sends R.layout.activity_hidden_card_check to
 * ViewDataBinding.inflateInternal. bind hands an existing view to ViewDataBinding.bind. The forms
 * without a component supply DataBindingUtil.getDefaultComponent().
 * ActivityHiddenCardCheckBindingImpl fills both fields through the protected constructor.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for activity_hidden_card_check.
 */
public abstract class ActivityHiddenCardCheckBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Parameters arrive in field order, check then text, even though the layout map stores them in
   * slots 2 and 1.
   */
  protected ActivityHiddenCardCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox check, AppCompatTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.text = text;
  }

  @NonNull
  public static ActivityHiddenCardCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiddenCardCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns a detached root that has no parent and no parent layout params.
    return (ActivityHiddenCardCheckBinding)inflateInternal(inflater, R.layout.activity_hidden_card_check, null, false, bindingComponent);
  }

  /**
   * Passing a parent with attachToRoot false applies the parent's layout params to the root
   * without adding it, which is what an adapter creating rows needs.
   */
  @NonNull
  public static ActivityHiddenCardCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiddenCardCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityHiddenCardCheckBinding)inflateInternal(inflater, R.layout.activity_hidden_card_check, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must come from activity_hidden_card_check, because the layout id selects this binding
   * class.
   */
  public static ActivityHiddenCardCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHiddenCardCheckBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityHiddenCardCheckBinding)bind(bindingComponent, view, R.layout.activity_hidden_card_check);
  }
}
