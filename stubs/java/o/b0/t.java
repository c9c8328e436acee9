// Stand-in for retrofit2.http.Query under its shrunk name: the parameter is sent as the named query parameter.
package o.b0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface t {
    /** The query parameter name. */
    String value();
}
