// Stand-in for androidx.databinding, which no registry here serves: binds a layout's views to its binding class.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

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

    // activity_main is bound by <package>.databinding.ActivityMainBinding.
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String name = root.getContext().getPackageName() + ".databinding.";
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_"))
            name += Character.toUpperCase(part.charAt(0)) + part.substring(1);
        try {
            return (T) bind(Class.forName(name + "Binding"), root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Each field gets the view whose id it names; an include's field gets the included layout's binding.
    static ViewDataBinding bind(Class<?> type, View root) throws ReflectiveOperationException {
        ViewDataBinding binding = (ViewDataBinding) type.getDeclaredConstructor().newInstance();
        binding.root = root;
        for (Field field : type.getFields()) {
            View view = root.findViewById(root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName()));
            field.set(binding, ViewDataBinding.class.isAssignableFrom(field.getType()) ? bind(field.getType(), view) : view);
        }
        return binding;
    }
}
