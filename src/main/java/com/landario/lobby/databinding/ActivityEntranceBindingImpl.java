/*
 * Implements ActivityEntranceBinding in three steps. The static tables tell mapBindings where each
 * view lands in a four-slot array, and the private constructor casts those slots into the typed
 * fields. The dirty-flag methods then decide when a binding pass runs. Because nothing in the
 * layout is bound, executeBindings only clears mDirtyFlags and runs the nested toolbar binding's
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to that
 * nested binding, so it follows the outer binding's passes and lifecycle.
 */
package com.landario.lobby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.lobby.R;

/**
 * Binds activity_entrance. It declares no variables, so a pass only rebinds the included
 * toolbar.
 */
public class ActivityEntranceBindingImpl extends ActivityEntranceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This starts as -1 (every bit set), so pending work is reported even before the constructor's
     * invalidateAll runs. Bit 0x1 later marks a toolbar change and 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are four slots: 0 is the root LinearLayout, 1 the included toolbar, and 2 and 3
        // the two buttons registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root (slot 0) contains one include of layout toolbar, and its binding goes to slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_manager, 2);
        sViewsWithIds.put(R.id.btn_resident, 3);
    }

    public ActivityEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the array the private constructor
        // reads. The count 4 must equal the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityEntranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the toolbar binding observed slot 0, which is the single
        // case handled in onFieldChange.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (com.landario.lobby.databinding.ToolbarBinding) bindings[1]
        );
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this one.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag now that mapBindings has used it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated separately.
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
        // Pending work in the toolbar binding counts as pending here even when this object's flags
        // are clear.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variable id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar binding the same lifecycle owner, so any lifecycle-aware observers
        // inside it follow this screen.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the toolbar binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((com.landario.lobby.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(com.landario.lobby.databinding.ToolbarBinding ToolbarBinding, int fieldId) {
        // Field id 0 means the whole toolbar object changed. It sets bit 0x1 and returns true, so
        // the base class requests a rebind.
        switch (fieldId) {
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
            // Flags are cleared under the lock before the nested pass, so a change that arrives
            // during that pass marks them again rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending pass inside this one.
        executeBindingsOn(includeToolbar);
    }
}
