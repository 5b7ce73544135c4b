/*
 * Implements ActivityKeyDeleteBinding. mapBindings fills a seven-slot array from the include table
 * and the id table. The private constructor casts each slot into its field, registers the toolbar
 * binding as a contained child and schedules the first pass. Because nothing in the layout is
 * bound, a pass clears mDirtyFlags and then runs the toolbar binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner forward to that child. onFieldChange
 * turns a change of the toolbar binding into bit 0x1 plus a rebind.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Binds activity_key_delete. It declares no variables, so a pass only rebinds the included
 * toolbar_no_bg.
 */
public class ActivityKeyDeleteBindingImpl extends ActivityKeyDeleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The value stays -1 until the constructor's invalidateAll sets 0x2; bit 0x1 later marks a
     * toolbar change.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are seven slots: root 0, tv_manager 1 and the toolbar 2, then tv_door_info,
        // tv_key_info, tv_delete_desc and et_pw at 3 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root (slot 0) contains one include of toolbar_no_bg, and its binding lands in slot
        // 2.
        sIncludes.setIncludes(0, new String[]{"toolbar_no_bg"}, new int[]{2}, new int[]{R.layout.toolbar_no_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_manager, 1);
        sViewsWithIds.put(R.id.tv_door_info, 3);
        sViewsWithIds.put(R.id.tv_key_info, 4);
        sViewsWithIds.put(R.id.tv_delete_desc, 5);
        sViewsWithIds.put(R.id.et_pw, 6);
    }

    public ActivityKeyDeleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 must equal the IncludedLayouts size, which is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityKeyDeleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parameter order: et_pw from 6, toolbar 2, delete text 5, door info
        // 3, key info 4, manager 1. If a slot number here is wrong, the cast fails or the wrong
        // view ends up in the field.
        super(bindingComponent, root, 1
                , (com.landario.custom.widget.CmxEditText) bindings[6]
                , (com.landario.lobby.databinding.ToolbarNoBgBinding) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.view.View) bindings[1]
        );
        // Registers this binding as the toolbar binding's container, so the toolbar's rebind
        // requests go through this binding.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation of this binding.
            mDirtyFlags = 0x2L;
        }
        // The toolbar binding has its own flags, so it has to be invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts as pending here.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar binding on the same lifecycle owner as this one.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the toolbar binding, is observed.
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((com.landario.lobby.databinding.ToolbarNoBgBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(com.landario.lobby.databinding.ToolbarNoBgBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole toolbar object changed. It marks bit 0x1 and returns
            // true, so the base class requests a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock first, so a change during the nested pass marks
            // them again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending pass inside this one.
        executeBindingsOn(includeToolbar);
    }
}
