/*
 * Gives typed references to the views of the activity_resident_key_delete layout and static ways
 * to get a binding for it. The inflate overloads create the view tree, and the bind overloads
 * attach to a view already inflated from that layout. Both go through ViewDataBinding with the
 * same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). ActivityResidentKeyDeleteBindingImpl supplies the view
 * objects, and the constructor sets every field once.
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

public abstract class ActivityResidentKeyDeleteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnDeleteAll;

  @NonNull
  public final CmxEditText etDong;

  @NonNull
  public final CmxEditText etHo;

  @NonNull
  public final CmxEditText etLobby;

  @NonNull
  public final CmxEditText etPw;

  /**
   * Binding of the included toolbar layout rather than a view; its own views are reached through
   * it.
   */
  @NonNull
  public final ToolbarNoBgBinding includeToolbar;

  @NonNull
  public final LinearLayout llHo;

  @NonNull
  public final AppCompatTextView tvDeleteDesc;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tvManager;

  /**
   * Each view argument goes to the final field of the same name; _localFieldCount tells the base
   * class how many observed fields the subclass tracks.
   */
  protected ActivityResidentKeyDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnDeleteAll, CmxEditText etDong, CmxEditText etHo, CmxEditText etLobby,
      CmxEditText etPw, ToolbarNoBgBinding includeToolbar, LinearLayout llHo,
      AppCompatTextView tvDeleteDesc, View tvManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteAll = btnDeleteAll;
    this.etDong = etDong;
    this.etHo = etHo;
    this.etLobby = etLobby;
    this.etPw = etPw;
    this.includeToolbar = includeToolbar;
    this.llHo = llHo;
    this.tvDeleteDesc = tvDeleteDesc;
    this.tvManager = tvManager;
  }

  @NonNull
  public static ActivityResidentKeyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResidentKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityResidentKeyDeleteBinding)inflateInternal(inflater, R.layout.activity_resident_key_delete, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityResidentKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResidentKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityResidentKeyDeleteBinding)inflateInternal(inflater, R.layout.activity_resident_key_delete, root, attachToRoot, bindingComponent);
  }

  public static ActivityResidentKeyDeleteBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from activity_resident_key_delete, and the result
    // is cast to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResidentKeyDeleteBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityResidentKeyDeleteBinding)bind(bindingComponent, view, R.layout.activity_resident_key_delete);
  }
}
