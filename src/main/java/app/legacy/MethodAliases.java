/*
 * A deprecated method annotation listing alias strings, retained in class files only.
 */
package app.legacy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodAliases {
    /**
     * It is required, and a single alias may be written without array braces.
     */
    String[] value();
}
