/*
 * Two adjacent resource id constants, inlined by the compiler wherever they are used.
 */
package resources;

public final class ResourceIds {

    public static final int firstResourceId = 2131165279;
    public static final int secondResourceId = 2131165280;

}
