/*
 * Credential options holding a force-save-dialog flag and a log session id, copied from a
 * SignInOptionsBuilder and exported as a Bundle by b(); the package-level static accessors let
 * SignInOptionsBuilder copy an existing instance back into a builder.
 */
package bl;

import android.os.Bundle;

import ol.Objects;

/**
 * 凭证API的选项
 *
 */
@Deprecated
public final class CredentialsOptions implements com.google.android.gms.common.api.a_2.d_2 {
    /**
     * 是否强制显示保存弹窗
     */
    private final boolean forceSaveDialog;

    /**
     * 日志session id
     */
    private final String logSessionId;

    /**
     *  使用方的包名，始终为null
     */
    private final String consumerPackage = null;

    /**
     * 创建新CredentialsOptions
     * @param signInOptionsBuilder 使用的设置生成器.
     */
    public CredentialsOptions(SignInOptionsBuilder signInOptionsBuilder) {
        // The builder's Boolean is unboxed here; both builder constructors set it, so DEFAULT gets
        // false and a null log session id.
        this.forceSaveDialog = signInOptionsBuilder.forceSaveDialog;
        this.logSessionId = signInOptionsBuilder.logSessionId;
    }

    public final Bundle b() {
        // Every call returns a new Bundle with three keys; log_session_id holds null when no id
        // was set, and consumer_package is always null.
        Bundle bundle = new Bundle();
        bundle.putString("consumer_package", null);
        bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
        bundle.putString("log_session_id", this.logSessionId);
        return bundle;
    }

    /**
     * @param obj 另一个对象
     * @return true或false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CredentialsOptions)) {
            return false;
        }

        // After the identity and type checks, the flag is compared directly and the log session id
        // through Objects.equal, the same two fields that hashCode combines.
        CredentialsOptions credentialsOptions = (CredentialsOptions) obj;
        return Objects.equal(null, null)
                && this.forceSaveDialog == credentialsOptions.forceSaveDialog
                && Objects.equal(this.logSessionId, credentialsOptions.logSessionId);
    }

    /**
     * @return 哈希值
     */
    @Override
    public final int hashCode() {
        return Objects.hash(null, this.forceSaveDialog, this.logSessionId);
    }

    /**
     * @param consumerPackage 选项
     * @return 始终为null
     */
    static String getConsumerPackage(CredentialsOptions consumerPackage) {
        String string = consumerPackage.consumerPackage;
        return null;
    }

    /**
     * @return boolean 是否强制显示保存弹窗
     * @param forceSaveDialog 选项
     */
    static boolean isForceSaveDialog(CredentialsOptions forceSaveDialog) {
        return forceSaveDialog.forceSaveDialog;
    }

    /**
     * @param logSessionId 选项
     * @return 日志session id
     */
    static String getLogSessionId(CredentialsOptions logSessionId) {
        return logSessionId.logSessionId;
    }

    /**
     * 默认的选项
     */
    public static final CredentialsOptions DEFAULT = new CredentialsOptions(new SignInOptionsBuilder());

}
