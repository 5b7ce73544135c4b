/*
 * Binds the resident key delete screen's layout through the AndroidX data binding library. The
 * static tables place the root, the included toolbar_no_bg binding and eight views into 10 slots,
 * and the constructor hands those slots to ActivityResidentKeyDeleteBinding. Only the toolbar
 * binding is observed. As a result, invalidation, pending checks, lifecycle owner and execution
 * all reduce to keeping mDirtyFlags under this object's lock and forwarding to the toolbar.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

public class ActivityResidentKeyDeleteBindingImpl extends ActivityResidentKeyDeleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Ten slots: slot 0 is the root LinearLayout, slot 2 holds the toolbar binding from
        // include entry 0, and the rest come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"toolbar_no_bg"}, new int[]{2}, new int[]{R.layout.toolbar_no_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_manager takes slot 1, so slot 2 is left free for the include; the constructor reads
        // the edit texts from slots 4, 7, 5 and 8.
        sViewsWithIds.put(R.id.tv_manager, 1);
        sViewsWithIds.put(R.id.tv_delete_desc, 3);
        sViewsWithIds.put(R.id.et_dong, 4);
        sViewsWithIds.put(R.id.et_lobby, 5);
        sViewsWithIds.put(R.id.ll_ho, 6);
        sViewsWithIds.put(R.id.et_ho, 7);
        sViewsWithIds.put(R.id.et_pw, 8);
        sViewsWithIds.put(R.id.btn_delete_all, 9);
    }

    public ActivityResidentKeyDeleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slot array once from the inflated tree; the private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityResidentKeyDeleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the toolbar binding.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[9]
                , (com.landario.custom.widget.CmxEditText) bindings[4]
                , (com.landario.custom.widget.CmxEditText) bindings[7]
                , (com.landario.custom.widget.CmxEditText) bindings[5]
                , (com.landario.custom.widget.CmxEditText) bindings[8]
                , (com.landario.lobby.databinding.ToolbarNoBgBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.view.View) bindings[1]
        );
        // Ties the toolbar binding to this one so rebinds it requests run through this binding.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full rebind; the toolbar is invalidated separately on the next
            // line.
            mDirtyFlags = 0x2L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The toolbar is consulted only when this binding's own flags are 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; every id reports true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The only observed field is the toolbar at local id 0.
                return onToolbarChanged((com.landario.lobby.databinding.ToolbarNoBgBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(com.landario.lobby.databinding.ToolbarNoBgBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 ORs in 0x1 and returns true to request a rebind; for example,
                    // flags 2 become 3.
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
            // Resetting flags before the toolbar runs keeps any change raised during that run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }
}
