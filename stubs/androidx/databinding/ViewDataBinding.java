// Stand-in for androidx.databinding (served nowhere here): a binding holds its layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    View root;

    public View getRoot() {
        return root;
    }
}
