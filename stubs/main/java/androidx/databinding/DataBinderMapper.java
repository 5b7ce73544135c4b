package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the androidx data-binding runtime, which no registry here serves. A mapper turns an
 * inflated layout into its binding; DataBindingUtil asks each mapper in turn.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int localId) {
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
