// Stand-in for androidx.databinding, which no registry here serves; generate.sh writes the bindings.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root, layoutId);
    }

    /**
     * Finds the binding class by reflection from the layout name, e.g. fragment_gallery to
     * FragmentGalleryBinding, where the library uses its generated mapper.
     */
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String name = root.getContext().getPackageName() + ".databinding.";
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_"))
            name += Character.toUpperCase(part.charAt(0)) + part.substring(1);
        try {
            return (T) Class.forName(name + "Binding").getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
