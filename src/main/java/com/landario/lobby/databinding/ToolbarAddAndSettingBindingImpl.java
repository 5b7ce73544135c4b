/*
 * Resolves the four views of toolbar_add_and_setting into ToolbarAddAndSettingBinding. The
 * constructor maps the tree into a four-slot array, passes the entries to the parent constructor
 * in that class's order, tags the root and schedules one pass. The layout has no variables or
 * watched fields, so a pass only clears mDirtyFlags.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Binds toolbar_add_and_setting. The layout declares no variables, so a pass has nothing to set.
 */
public class ToolbarAddAndSettingBindingImpl extends ToolbarAddAndSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The root Toolbar takes slot 0, and tv_title, iv_add_lobby and iv_setting take slots 1 to
        // 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_add_lobby, 2);
        sViewsWithIds.put(R.id.iv_setting, 3);
    }

    public ToolbarAddAndSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarAddAndSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor: slot 2 becomes ivAddLobby, slot 3 ivSetting,
        // slot 0 toolbar and slot 1 tvTitle.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // toolbar is the root; its tag is cleared before setRootTag stores this binding on it.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit, 0x1, stands for "rebind everything" and is cleared by
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this returns false and never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
