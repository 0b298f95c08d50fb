/*
 * Builds the proxy API entry from its client builder and key, and one shared ProxyApiClientImpl,
 * in the static initialiser.
 */
package bl;

import dl.ProxyApiClient;
import dm.ProxyApiClientImpl;

/**
 * 认证代理API
 *
 */
public final class ProxyApi {
    /**
     * 认证代理API定义
     */
    public static final com.google.android.gms.common.api.a_2<ProxyOptions> PROXY_API;
    /**
     * 认证代理客户端
     */
    public static final ProxyApiClient PROXY_CLIENT;
    /**
     * 代理客户端key
     */
    public static final com.google.android.gms.common.api.a_2.g_2 proxyClientKey = new com.google.android.gms.common.api.a_2.g_2();
    /**
     * 代理客户端构建器
     */
    private static final com.google.android.gms.common.api.a_2.a_3 proxyClientBuilder = new ProxyClientBuilder();

    static {
        // This block runs after the key and builder initialisers above it, so both are non-null
        // here; moving it above them would pass nulls.
        PROXY_API = new com.google.android.gms.common.api.a_2<ProxyOptions>("Auth.PROXY_API", proxyClientBuilder, proxyClientKey);
        PROXY_CLIENT = new ProxyApiClientImpl();
    }
}
