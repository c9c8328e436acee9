// Stand-in for retrofit2.http.POST under its shrunk name: marks an API method as an HTTP POST to the path given.
package o.b0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface o_2 {
    /** The path, resolved against the base URL. */
    String value() default "";
}
