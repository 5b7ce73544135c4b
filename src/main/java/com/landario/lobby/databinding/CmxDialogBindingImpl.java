/*
 * Resolves the views of cmx_dialog into the fields of CmxDialogBinding. The constructor maps the
 * tree into a twelve-slot array, hands the entries to the parent constructor, tags the root and
 * schedules one pass. The layout has no includes, variables or observable fields, so a pass does
 * nothing except clear mDirtyFlags.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Binds cmx_dialog. The layout declares no variables, so a pass has nothing to set.
 */
public class CmxDialogBindingImpl extends CmxDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Null because cmx_dialog includes no other layouts.
        sIncludes = null;
        // Maps eleven view ids to slots 1 to 11; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_sub_title, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.ll_message, 4);
        sViewsWithIds.put(R.id.tv_message, 5);
        sViewsWithIds.put(R.id.ll_check, 6);
        sViewsWithIds.put(R.id.cb_check, 7);
        sViewsWithIds.put(R.id.tv_check_desp, 8);
        sViewsWithIds.put(R.id.line2, 9);
        sViewsWithIds.put(R.id.btn_cancel, 10);
        sViewsWithIds.put(R.id.btn_ok, 11);
    }

    public CmxDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CmxDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. The arguments follow the parent constructor's order,
        // not slot order: the first is slot 10 (btn_cancel), and slot 0, the root, goes in as a
        // RelativeLayout.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // rlMain is the root view from slot 0; its tag is cleared before setRootTag stores this
        // binding on it.
        this.rlMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit, 0x1, means "rebind everything".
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
        // The layout declares no variables, so any id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change can trigger a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
