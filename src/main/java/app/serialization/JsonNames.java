/*
 * Runtime-kept list of names; the empty @Target bars it from every declaration, leaving it usable
 * only as another annotation's element value.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface JsonNames {
    String[] names();
}
