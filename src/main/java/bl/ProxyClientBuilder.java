package bl;

import android.content.Context;
import android.os.Looper;

import dm.ProxyClientImpl;
import nl.ConnectionCallbacks;
import nl.ConnectionFailedListener;
import ol.ClientSettings;

/**
 * 代理客户端构建器
 *
 */
final class ProxyClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    ProxyClientBuilder() {
    }

    /**
     * 建立一个代理客户端
     *
     * @param context  上下文
     * @param looper   运行客户端回调的Looper
     * @param clientSettings 客户端相关设置
     * @param options  参数
     * @param connectedListener  连接监听器
     * @param failedListener    连接失败监听器
     * @return 代理客户端
     */
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 d(Context context, Looper looper, ClientSettings clientSettings,
                                                             Object options, ConnectionCallbacks connectedListener,
                                                             ConnectionFailedListener failedListener) {
        // options must be a ProxyOptions or null; any other type throws ClassCastException.
        ProxyOptions proxyOptions = (ProxyOptions) options;
        // The looper, settings and both listeners are passed unchanged to the client.
        return new ProxyClientImpl(context, looper, clientSettings, proxyOptions, connectedListener, failedListener);
    }
}
