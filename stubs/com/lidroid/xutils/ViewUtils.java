// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils, sets an activity's @ContentView layout and fills its @ViewInject fields.
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Unlike xUtils 2, which logs injection errors and skips views not found, this stub stores null
 * and throws.
 */
public class ViewUtils {
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) continue;
            field.setAccessible(true);
            try {
                field.set(activity, activity.findViewById(viewInject.value()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
