/*
 * Creates a Factory from a string. The nested holder exposes ProviderImpl.INSTANCE, which is set
 * once in its static initializer and reached through Provider.defaults.getProvider().
 */
package player;

public interface Provider {
    public static final ProviderHolder defaults = ProviderHolder.INSTANCE;

    Factory create(String str);

    public static final class ProviderHolder {
        static final ProviderHolder INSTANCE = new ProviderHolder();
        private static final Provider provider;

        private ProviderHolder() {
        }

        static {
            provider = ProviderImpl.INSTANCE;
        }

        public final Provider getProvider() {
            return provider;
        }
    }
}
