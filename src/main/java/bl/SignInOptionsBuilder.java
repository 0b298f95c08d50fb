/*
 * Mutable holder of the flag and log session id that the CredentialsOptions constructor reads
 * directly; it can start from defaults or from an existing CredentialsOptions.
 */
package bl;

/**
 * CredentialsOptions的构建器
 *
 */
@Deprecated
public final class SignInOptionsBuilder {
    /**
     * 是否强制保存弹窗
     */
    protected Boolean forceSaveDialog;

    /**
     * 日志session id
     */
    protected String logSessionId;

    public SignInOptionsBuilder() {
        this.forceSaveDialog = Boolean.FALSE;

    }

    /**
     * @param options 凭证选项
     */
    public SignInOptionsBuilder(CredentialsOptions options) {
        this.forceSaveDialog = Boolean.FALSE;
        CredentialsOptions.getConsumerPackage(options);
        // Overwrites the FALSE set above with the copied options' flag; the log session id is then
        // copied as is, including null.
        this.forceSaveDialog = CredentialsOptions.isForceSaveDialog(options);
        this.logSessionId = CredentialsOptions.getLogSessionId(options);
    }

    /**
     * @param logSessionId logSessionId
     * @return SignInOptionsBuilder对象
     */
    public final SignInOptionsBuilder setLogSessionId(String logSessionId) {
        this.logSessionId = logSessionId;
        return this;
    }
}
