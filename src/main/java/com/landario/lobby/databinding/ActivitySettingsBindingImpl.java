/*
 * Binds the settings screen's layout through the AndroidX data binding library. The static tables
 * assign the root, the included toolbar_no_bg binding and ten views to 13 slots, and the
 * constructor passes them to ActivitySettingsBinding. The only observed field is the toolbar
 * binding. Every invalidation, pending check, lifecycle owner and execution call therefore updates
 * mDirtyFlags under this object's lock and forwards to the toolbar.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * All bits set at construction; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots: 0 is the root LinearLayoutCompat, 2 is the toolbar binding from include
        // entry 0, and 1 and 3 to 12 come from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"toolbar_no_bg"}, new int[]{2}, new int[]{R.layout.toolbar_no_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each index here must match the bindings[n] cast that reads it in the private
        // constructor; for example, switch_motion at 12 is read as SwitchCompat.
        sViewsWithIds.put(R.id.tv_manager, 1);
        sViewsWithIds.put(R.id.rl_reset, 3);
        sViewsWithIds.put(R.id.tv_reset_title, 4);
        sViewsWithIds.put(R.id.tv_reset_sub, 5);
        sViewsWithIds.put(R.id.iv_reset, 6);
        sViewsWithIds.put(R.id.ll_version, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
        sViewsWithIds.put(R.id.rl_motion, 9);
        sViewsWithIds.put(R.id.tv_motion_title, 10);
        sViewsWithIds.put(R.id.tv_motion_sub, 11);
        sViewsWithIds.put(R.id.switch_motion, 12);
    }

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the inflated tree once and returns the 13-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows ActivitySettingsBinding's constructor, not the slot order, so
        // slot 6 comes second and slot 12 sixth.
        super(bindingComponent, root, 1
                , (com.landario.lobby.databinding.ToolbarNoBgBinding) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.appcompat.widget.SwitchCompat) bindings[12]
                , (android.view.View) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        // Makes the toolbar binding a child of this one, so its rebind requests are routed here.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a bind call on that view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind and supersedes bit 0x1; the toolbar is invalidated on
            // its own right after.
            mDirtyFlags = 0x2L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags win first; otherwise the answer is whatever the toolbar reports.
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
        // Holds no variables and returns true for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the toolbar's lifecycle owner the same as this binding's.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar; any other local id gives false.
                return onToolbarChanged((com.landario.lobby.databinding.ToolbarNoBgBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(com.landario.lobby.databinding.ToolbarNoBgBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only field id 0 dirties this binding, turning flags 0 into 1; other field
                    // ids return false.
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
            // Flags are cleared first so that a change arriving while the toolbar executes sets a
            // new bit rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }
}
