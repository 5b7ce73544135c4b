/*
 * Resolves this module's fifteen data-binding layouts to their generated binding classes and back
 * again. getDataBinder turns an R.layout id into a small internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to equal the matching
 * "layout/<name>_0" string before it builds the binding. getLayoutId runs the other way, from that
 * tag string to the R.layout id, through InnerLayoutIdLookup, and convertBrIdToString reads names
 * from InnerBrLookup. The constants, both lookup tables and the switch cases must agree: a layout
 * missing from any of them makes the lookups give null, 0 or an exception for it.
 */
package com.landario.lobby;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.databinding.ActivityEntranceBindingImpl;
import com.landario.lobby.databinding.ActivityHiddenBindingImpl;
import com.landario.lobby.databinding.ActivityHiddenCardCheckBindingImpl;
import com.landario.lobby.databinding.ActivityHiddenCardTextBindingImpl;
import com.landario.lobby.databinding.ActivityKeyDeleteBindingImpl;
import com.landario.lobby.databinding.ActivityKeyManagementBindingImpl;
import com.landario.lobby.databinding.ActivityKeyRegisterBindingImpl;
import com.landario.lobby.databinding.ActivityOpenDoorBindingImpl;
import com.landario.lobby.databinding.ActivityResidentKeyDeleteBindingImpl;
import com.landario.lobby.databinding.ActivitySettingsBindingImpl;
import com.landario.lobby.databinding.CmxDialogBindingImpl;
import com.landario.lobby.databinding.CmxDialogButtonBindingImpl;
import com.landario.lobby.databinding.ToolbarAddAndSettingBindingImpl;
import com.landario.lobby.databinding.ToolbarBindingImpl;
import com.landario.lobby.databinding.ToolbarNoBgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * to mean that a layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYENTRANCE = 1;

  private static final int LAYOUT_ACTIVITYHIDDEN = 2;

  private static final int LAYOUT_ACTIVITYHIDDENCARDCHECK = 3;

  private static final int LAYOUT_ACTIVITYHIDDENCARDTEXT = 4;

  private static final int LAYOUT_ACTIVITYKEYDELETE = 5;

  private static final int LAYOUT_ACTIVITYKEYMANAGEMENT = 6;

  private static final int LAYOUT_ACTIVITYKEYREGISTER = 7;

  private static final int LAYOUT_ACTIVITYOPENDOOR = 8;

  private static final int LAYOUT_ACTIVITYRESIDENTKEYDELETE = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_CMXDIALOG = 11;

  private static final int LAYOUT_CMXDIALOGBUTTON = 12;

  private static final int LAYOUT_TOOLBAR = 13;

  private static final int LAYOUT_TOOLBARADDANDSETTING = 14;

  private static final int LAYOUT_TOOLBARNOBG = 15;

  /**
   * Maps R.layout ids to the internal constants above; the initial capacity of 15 equals the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once when the class is initialized, so the table is complete before any getDataBinder
    // call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entrance, LAYOUT_ACTIVITYENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hidden, LAYOUT_ACTIVITYHIDDEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hidden_card_check, LAYOUT_ACTIVITYHIDDENCARDCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hidden_card_text, LAYOUT_ACTIVITYHIDDENCARDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_key_delete, LAYOUT_ACTIVITYKEYDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_key_management, LAYOUT_ACTIVITYKEYMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_key_register, LAYOUT_ACTIVITYKEYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_door, LAYOUT_ACTIVITYOPENDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resident_key_delete, LAYOUT_ACTIVITYRESIDENTKEYDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cmx_dialog, LAYOUT_CMXDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cmx_dialog_button, LAYOUT_CMXDIALOGBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_add_and_setting, LAYOUT_TOOLBARADDANDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_no_bg, LAYOUT_TOOLBARNOBG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_open_door yields 8, which selects the case that expects the
    // tag "layout/activity_open_door_0" and builds ActivityOpenDoorBindingImpl; an id not in the
    // table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values belong to this mapper; any other layout id skips the switch and ends in
    // the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a mapped layout, an untagged root view is an error and is not reported as a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case either returns a binding or throws, so no case falls through into the next.
        case  LAYOUT_ACTIVITYENTRANCE: {
          // Calling equals on the literal means that a tag which is not a String, or is a
          // different string, reaches the IllegalArgumentException and not a ClassCastException.
          if ("layout/activity_entrance_0".equals(tag)) {
            return new ActivityEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIDDEN: {
          if ("layout/activity_hidden_0".equals(tag)) {
            return new ActivityHiddenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hidden is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIDDENCARDCHECK: {
          if ("layout/activity_hidden_card_check_0".equals(tag)) {
            return new ActivityHiddenCardCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hidden_card_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIDDENCARDTEXT: {
          if ("layout/activity_hidden_card_text_0".equals(tag)) {
            return new ActivityHiddenCardTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hidden_card_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYDELETE: {
          if ("layout/activity_key_delete_0".equals(tag)) {
            return new ActivityKeyDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYMANAGEMENT: {
          if ("layout/activity_key_management_0".equals(tag)) {
            return new ActivityKeyManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYREGISTER: {
          if ("layout/activity_key_register_0".equals(tag)) {
            return new ActivityKeyRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENDOOR: {
          if ("layout/activity_open_door_0".equals(tag)) {
            return new ActivityOpenDoorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_door is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESIDENTKEYDELETE: {
          if ("layout/activity_resident_key_delete_0".equals(tag)) {
            return new ActivityResidentKeyDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resident_key_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CMXDIALOG: {
          if ("layout/cmx_dialog_0".equals(tag)) {
            return new CmxDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cmx_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CMXDIALOGBUTTON: {
          if ("layout/cmx_dialog_button_0".equals(tag)) {
            return new CmxDialogButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cmx_dialog_button is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARADDANDSETTING: {
          if ("layout/toolbar_add_and_setting_0".equals(tag)) {
            return new ToolbarAddAndSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_add_and_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARNOBG: {
          if ("layout/toolbar_no_bg_0".equals(tag)) {
            return new ToolbarNoBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_no_bg is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every mapped case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is attempted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no case builds a binding here, so a mapped layout
    // with a tagged first view still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; for example, "layout/toolbar_0" gives
    // R.layout.toolbar.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id other than 0 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is the only dependency this mapper lists.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class keeps its table out of the outer class's static initializer, because
   * Java initializes each holder only when its sKeys is first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must be exactly the tag strings that getDataBinder compares against; otherwise
     * getLayoutId and getDataBinder disagree for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_entrance_0", R.layout.activity_entrance);
      sKeys.put("layout/activity_hidden_0", R.layout.activity_hidden);
      sKeys.put("layout/activity_hidden_card_check_0", R.layout.activity_hidden_card_check);
      sKeys.put("layout/activity_hidden_card_text_0", R.layout.activity_hidden_card_text);
      sKeys.put("layout/activity_key_delete_0", R.layout.activity_key_delete);
      sKeys.put("layout/activity_key_management_0", R.layout.activity_key_management);
      sKeys.put("layout/activity_key_register_0", R.layout.activity_key_register);
      sKeys.put("layout/activity_open_door_0", R.layout.activity_open_door);
      sKeys.put("layout/activity_resident_key_delete_0", R.layout.activity_resident_key_delete);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/cmx_dialog_0", R.layout.cmx_dialog);
      sKeys.put("layout/cmx_dialog_button_0", R.layout.cmx_dialog_button);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/toolbar_add_and_setting_0", R.layout.toolbar_add_and_setting);
      sKeys.put("layout/toolbar_no_bg_0", R.layout.toolbar_no_bg);
    }
  }
}
