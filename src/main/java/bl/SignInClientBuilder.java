package bl;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

import fl.SignInClientImpl;
import ol.ClientSettings;

/**
 * Google登录客户端构建器
 *
 */
final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    SignInClientBuilder() {
    }

    /**
     * @param options  登录参数
     * @return 登录参数给出的列表，没有参数时为空列表
     */
    @Override
    public final List a(Object options) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) options;
        // Null options give an empty list instead of failing. Otherwise the list comes from the
        // options' j().
        return googleSignInOptions == null ? Collections.EMPTY_LIST : googleSignInOptions.j();
    }

    /**
     * 建立登录客户端
     *
     * @param context  上下文
     * @param looper   looper运行客户端回调
     * @param clientSettings 客户设置
     * @param options  登录参数
     * @param connectedListener  连接监听器
     * @param failedListener    连接失败监听器
     * @return SignInClientImpl 对象.
     */
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 c(Context context, Looper looper, ClientSettings clientSettings, Object options,
                                                             com.google.android.gms.common.api.c_2.b_2 connectedListener,
                                                             com.google.android.gms.common.api.c_2.c_3 failedListener) {
        // The cast lets null through, so null options reach SignInClientImpl as null. Any other
        // non-sign-in type throws ClassCastException.
        return new SignInClientImpl(context, looper, clientSettings, (GoogleSignInOptions) options, connectedListener, failedListener);
    }


}
