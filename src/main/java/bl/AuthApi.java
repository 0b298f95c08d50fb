/*
 * Defines the credentials and sign-in API entries, each built from its own client builder and key,
 * and re-exports the proxy API and proxy client from ProxyApi under this class.
 */
package bl;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dl.ProxyApiClient;
import el.CredentialsApi;
import em.CredentialsApiHolder;
import fl.CredentialsApiImpl;

/**
 * 认证相关API的入口
 */
public final class AuthApi {
    /**
     * Static fields initialise in textual order, so the keys and builders must stay declared above
     * CREDENTIALS_API and SIGN_IN_API, or those would be built with null arguments.
     */
    public static final com.google.android.gms.common.api.a_2.g_2 credentialsClientKey = new com.google.android.gms.common.api.a_2.g_2();
    public static final com.google.android.gms.common.api.a_2.g_2 signInClientKey = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 credentialsClientBuilder = new CredentialsClientBuilder();
    private static final com.google.android.gms.common.api.a_2.a_3 signInClientBuilder = new SignInClientBuilder();
    @Deprecated
    public static final com.google.android.gms.common.api.a_2<ProxyOptions> PROXY_API;
    /**
     * 凭证API，使用CredentialsOptions
     */
    public static final com.google.android.gms.common.api.a_2 CREDENTIALS_API =
            new com.google.android.gms.common.api.a_2<>("Auth.CREDENTIALS_API", credentialsClientBuilder, credentialsClientKey);

    /**
     * Google登录API，使用GoogleSignInOptions
     */
    public static final com.google.android.gms.common.api.a_2<GoogleSignInOptions> SIGN_IN_API =
            new com.google.android.gms.common.api.a_2<>("Auth.GOOGLE_SIGN_IN_API", signInClientBuilder, signInClientKey);
    @Deprecated
    public static final ProxyApiClient PROXY_CLIENT;
    public static final CredentialsApi CREDENTIALS = new CredentialsApiImpl();

    public static final CredentialsApiHolder CREDENTIALS_HOLDER = new CredentialsApiHolder();


    static {
        // Reading ProxyApi here initialises that class first, so PROXY_API and PROXY_CLIENT are
        // the same objects as ProxyApi's fields.
        PROXY_API = ProxyApi.PROXY_API;
        PROXY_CLIENT = ProxyApi.PROXY_CLIENT;
    }
}
