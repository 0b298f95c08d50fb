package app.naming;

/** Strategy for translating names. */
public enum NamingStrategy {

    /**
     * NO_POLICY and IDENTITY are separate constants, so code can treat them differently.
     */
    NO_POLICY,
    IDENTITY,
    CAMEL_CASE,
    PASCAL_CASE,
    LOWER_CASE_WITH_UNDERSCORES
}
