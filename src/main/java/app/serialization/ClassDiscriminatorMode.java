/*
 * Three modes, NONE, ALL_JSON_OBJECTS and POLYMORPHIC, for class discriminator handling.
 */
package app.serialization;

public enum ClassDiscriminatorMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC
}
