// Stand-in for androidx.databinding (see DataBindingUtil): a binding holds its layout's root view.
package androidx.databinding;

import android.view.View;

/**
 * Keeps only the root; the library's class also runs bindings.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
