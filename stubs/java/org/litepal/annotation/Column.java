// Stand-in for the LitePal library (not served for android.support): only the members this app calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a bean field's column; unique = true makes the column UNIQUE in its table. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * The library's Column also has nullable, defaultValue and ignore.
     */
    boolean unique() default false;
}
