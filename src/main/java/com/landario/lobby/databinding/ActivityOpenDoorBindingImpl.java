/*
 * Binds the open-door screen's layout for the AndroidX data binding library. The static tables
 * assign each view to one of 11 binding slots, and the constructor passes those slots to the
 * ActivityOpenDoorBinding superclass. Every dirty-flag method only forwards invalidation, pending
 * checks, lifecycle owner and execution to the included toolbar binding. mDirtyFlags is guarded by
 * this object's monitor: bit 0x1 marks a toolbar change and bit 0x2 marks a full invalidation.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

public class ActivityOpenDoorBindingImpl extends ActivityOpenDoorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so any early pending check sees work; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root, and include entry 0 puts the toolbar_add_and_setting binding into
        // slot 2, the only slot not listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"toolbar_add_and_setting"}, new int[]{2}, new int[]{R.layout.toolbar_add_and_setting});
        // These indices must match the bindings[n] casts in the private constructor, so moving a
        // view to another slot means changing both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_manager, 1);
        sViewsWithIds.put(R.id.rl_open_door, 3);
        sViewsWithIds.put(R.id.iv_open_door, 4);
        sViewsWithIds.put(R.id.iv_key, 5);
        sViewsWithIds.put(R.id.openDoor, 6);
        sViewsWithIds.put(R.id.motionText, 7);
        sViewsWithIds.put(R.id.setupState, 8);
        sViewsWithIds.put(R.id.eventStatus, 9);
        sViewsWithIds.put(R.id.lobbyList, 10);
    }

    public ActivityOpenDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 11-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityOpenDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar binding is observed as local field 0, the
        // only id onFieldChange handles.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (com.landario.lobby.databinding.ToolbarAddAndSettingBinding) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.ListView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.view.View) bindings[1]
        );
        // Makes the toolbar binding a child of this one, so its rebinds are driven from here.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later bind lookups on that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 in place of earlier bits because a full rebind covers any toolbar
            // change.
            mDirtyFlags = 0x2L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock first; a toolbar with pending work also counts
            // even when these flags are 0.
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
        // Stores nothing and reports true for every id.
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
                // Local field 0 is the toolbar; any other id returns false and asks for no rebind.
                return onToolbarChanged((com.landario.lobby.databinding.ToolbarAddAndSettingBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(com.landario.lobby.databinding.ToolbarAddAndSettingBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 sets bit 0x1, so flags 0 become 1 and flags 2 become 3.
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
            // Flags are cleared before the toolbar runs, so a change raised during that run sets a
            // fresh bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }
}
