package bl;

import android.content.Context;
import android.os.Looper;

import em.CredentialsClientImpl;
import ol.ClientSettings;

/**
 * 凭证客户端构建器
 *
 */
final class CredentialsClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    /**
     * 构造器
     */
    CredentialsClientBuilder() {
    }

    /**
     * 建立凭证客户端
     *
     * @param context  上下文
     * @param looper   运行客户端回调的Looper
     * @param clientSettings clientSettings configuration
     * @param options  options
     * @param connectedListener  已连接的监听器
     * @param failedListener    连接失败
     * @return CredentialsClientImpl 对象.
     */
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 c(Context context, Looper looper,
                                                              ClientSettings clientSettings, Object options,
                                                              com.google.android.gms.common.api.c_2.b_2 connectedListener,
                                                              com.google.android.gms.common.api.c_2.c_3 failedListener) {
        // options must be a CredentialsOptions or null; any other type throws ClassCastException.
        CredentialsOptions credentialsOptions = (CredentialsOptions) options;
        // The listeners are passed through unchanged to the new client.
        return new CredentialsClientImpl(context, looper, clientSettings, credentialsOptions, connectedListener,
                failedListener);
    }
}
