/*
 * Declares one callback-style login call that takes a LoginModel and reports a LoginResponse or an
 * Error through Kotlin function callbacks.
 */
package app.datasource;

import com.ixrivik.riserkit.model.mapping.LoginModel;
import com.ixrivik.riserkit.model.mapping.LoginResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AuthApi {
    // Auth
    void login2(
        LoginModel loginModel,
        Function1<? super LoginResponse, Unit> onSuccess,
        Function1<? super Error, Unit> onError
    );
}
