/*
 * Empty class holding only its single instance; the private constructor blocks other instances.
 */
package app.util2;

public final class AppSingleton {

    public static final AppSingleton instance = new AppSingleton();

    private AppSingleton() {
    }
}
