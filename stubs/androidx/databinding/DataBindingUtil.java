// Stand-in for androidx.databinding (served nowhere here). It finds the binding class from the
// layout's name (activity_main -> <package>.databinding.ActivityMainBinding) and fills each of its
// fields with the view whose id the field names; an include's field gets that layout's binding.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        StringBuilder name = new StringBuilder(root.getContext().getPackageName() + ".databinding.");
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_"))
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        try {
            return (T) bind(Class.forName(name + "Binding"), root);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No binding class " + name + "Binding", e);
        }
    }

    private static ViewDataBinding bind(Class<?> type, View root) {
        try {
            ViewDataBinding binding = (ViewDataBinding) type.getDeclaredConstructor().newInstance();
            binding.root = root;
            Resources res = root.getResources();
            for (Field field : type.getFields()) {
                View view = root.findViewById(res.getIdentifier(field.getName(), "id", root.getContext().getPackageName()));
                field.set(binding, ViewDataBinding.class.isAssignableFrom(field.getType()) ? bind(field.getType(), view) : view);
            }
            return binding;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
