// Stand-in for xUtils 2 (com.lidroid.xutils): @ViewInject, the view id ViewUtils.inject finds for a field.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /**
     * xUtils 2 also has parentId, missing here.
     */
    int value();
}
