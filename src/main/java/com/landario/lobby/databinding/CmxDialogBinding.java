/*
 * Exposes typed references to the views of the cmx_dialog layout: title, subtitle and message
 * texts, a check row with its box and description, two buttons, and two plain divider views.
 * Static inflate and bind methods produce the binding. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to the overload that calls ViewDataBinding with
 * R.layout.cmx_dialog and casts the result to this class.
 */
package com.landario.lobby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

public abstract class CmxDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatCheckBox cbCheck;

  /**
   * line1 and line2 are typed as plain View, so only View methods apply to them without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Row that holds cbCheck and tvCheckDesp; toggling its visibility shows or hides the checkbox
   * together with its text.
   */
  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final AppCompatTextView tvCheckDesp;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The subclass passes views in this parameter order; several share a type, so a swapped argument
   * would compile and silently bind the wrong view.
   */
  protected CmxDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, AppCompatButton btnOk, AppCompatCheckBox cbCheck, View line1,
      View line2, LinearLayout llCheck, LinearLayout llMessage, RelativeLayout rlMain,
      AppCompatTextView tvCheckDesp, AppCompatTextView tvMessage, AppCompatTextView tvSubTitle,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbCheck = cbCheck;
    this.line1 = line1;
    this.line2 = line2;
    this.llCheck = llCheck;
    this.llMessage = llMessage;
    this.rlMain = rlMain;
    this.tvCheckDesp = tvCheckDesp;
    this.tvMessage = tvMessage;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CmxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent; the caller attaches it, for example as a dialog's content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (CmxDialogBinding)inflateInternal(inflater, R.layout.cmx_dialog, null, false, bindingComponent);
  }

  @NonNull
  public static CmxDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the tree is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmxDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CmxDialogBinding)inflateInternal(inflater, R.layout.cmx_dialog, root, attachToRoot, bindingComponent);
  }

  public static CmxDialogBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from cmx_dialog; the base class then maps its
    // existing views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmxDialogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (CmxDialogBinding)bind(bindingComponent, view, R.layout.cmx_dialog);
  }
}
