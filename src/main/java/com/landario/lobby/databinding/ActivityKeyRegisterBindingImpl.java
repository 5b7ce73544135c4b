/*
 * Wires the views of activity_key_register into ActivityKeyRegisterBinding and keeps its included
 * toolbar binding in step. The constructor maps the view tree into a ten-slot array, registers the
 * toolbar as a contained binding and marks everything dirty. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the toolbar, so one pass on this binding
 * covers both. mDirtyFlags is the only mutable state, and it is read and written under the
 * instance lock.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Binds activity_key_register. It declares no variables, so a pass only rebinds the included
 * toolbar.
 */
public class ActivityKeyRegisterBindingImpl extends ActivityKeyRegisterBinding {

    /**
     * Slot 0, the root, holds one include tagged "toolbar"; mapBindings puts its ToolbarBinding in
     * slot 2 and inflates it from R.layout.toolbar.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots. Slot 0 is the root and slot 2 is the include, so the ids take
     * slots 1 and 3 to 9; for example, et_dong lands in bindings[3], which the constructor passes
     * on as etDong.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 is set when the toolbar reports a change, and 0x2 is set by invalidateAll. The
     * starting value -1 is overwritten by the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_manager, 1);
        sViewsWithIds.put(R.id.et_dong, 3);
        sViewsWithIds.put(R.id.et_lobby, 4);
        sViewsWithIds.put(R.id.ll_ho, 5);
        sViewsWithIds.put(R.id.et_ho, 6);
        sViewsWithIds.put(R.id.et_pw, 7);
        sViewsWithIds.put(R.id.btn_register, 8);
        sViewsWithIds.put(R.id.tv_registered_key_delete, 9);
    }

    public ActivityKeyRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root, tv_manager, the toolbar include and seven more ids fill
        // slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityKeyRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which covers only the toolbar binding at local field id
        // 0, the id that onFieldChange handles. The arguments follow the parent constructor's
        // order, not slot order.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (com.landario.custom.widget.CmxEditText) bindings[3]
                , (com.landario.custom.widget.CmxEditText) bindings[6]
                , (com.landario.custom.widget.CmxEditText) bindings[4]
                , (com.landario.custom.widget.CmxEditText) bindings[7]
                , (com.landario.lobby.databinding.ToolbarBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.view.View) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
        // This makes this binding the container of includeToolbar, so a rebind the toolbar
        // requests is passed up to this binding.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root so that a
        // later bind() call finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass also runs the toolbar's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 toolbar bit is replaced; the toolbar is
            // invalidated on the next line anyway.
            mDirtyFlags = 0x2L;
        }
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
        // A pending change in the toolbar alone is enough to report true, even when this binding's
        // own flags are 0.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the toolbar binding observes the same lifecycle as this one.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((com.landario.lobby.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(com.landario.lobby.databinding.ToolbarBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true to ask for a rebind; any other field
            // id is ignored.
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
            // The flags are cleared first. There are no expressions of its own to evaluate, so the
            // only work is the toolbar's pass in executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }
}
