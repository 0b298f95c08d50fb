/*
 * Type-only annotation, kept at runtime so reflection can read it, that names the class
 * discriminator field for the annotated type.
 */
package app.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonClassDiscriminator {

    /**
     * Name of the class discriminator field.
     */
    String discriminator();
}
