// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the @Ignore
// annotation. Kept at run time, since the stand-in reads it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
