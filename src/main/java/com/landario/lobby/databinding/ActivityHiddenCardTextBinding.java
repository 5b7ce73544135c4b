/*
 * Offers typed access to the card LinearLayout and text view of activity_hidden_card_text, along
 * with static factories that produce it. Every inflate overload hands
 * R.layout.activity_hidden_card_text to ViewDataBinding.inflateInternal. bind hands an existing
 * view to ViewDataBinding.bind. Variants without a component use
 * DataBindingUtil.getDefaultComponent(). ActivityHiddenCardTextBindingImpl supplies both views
 * through the protected constructor and passes no observed fields.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Typed view holders for activity_hidden_card_text.
 */
public abstract class ActivityHiddenCardTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final AppCompatTextView text;

  protected ActivityHiddenCardTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout card, AppCompatTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.text = text;
  }

  @NonNull
  public static ActivityHiddenCardTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiddenCardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent returns a detached root that the caller attaches.
    return (ActivityHiddenCardTextBinding)inflateInternal(inflater, R.layout.activity_hidden_card_text, null, false, bindingComponent);
  }

  /**
   * Passing the parent with attachToRoot false applies its layout params without adding the root.
   */
  @NonNull
  public static ActivityHiddenCardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiddenCardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityHiddenCardTextBinding)inflateInternal(inflater, R.layout.activity_hidden_card_text, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be inflated from activity_hidden_card_text.
   */
  public static ActivityHiddenCardTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHiddenCardTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityHiddenCardTextBinding)bind(bindingComponent, view, R.layout.activity_hidden_card_text);
  }
}
