/*
 * Declares an annotation that attaches an optional text label to a method.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to methods; class-file retention keeps it out of runtime reflection.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodLabel {
    String value() default "";
}
