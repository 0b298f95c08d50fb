/*
 * Wrapper around a Bundle of proxy options, compared through Objects.bundlesEqual and hashed on
 * that bundle, with an empty-bundle DEFAULT.
 */
package bl;

import android.os.Bundle;

import ol.Objects;

/**
 * 代理API的选项，内容保存在Bundle中
 *
 */
public final class ProxyOptions implements com.google.android.gms.common.api.a_2.d_2 {
    /**
     * 选项数据
     */
    private final Bundle bundle;

    /**
     * 创建新ProxyOptions。
     *
     * @param bundle Bundle要使用的选项。
     * @param proxyOptionsBuilder 未使用。
     */
    ProxyOptions(Bundle bundle, ProxyOptionsBuilder proxyOptionsBuilder) {
        // The bundle is stored by reference, so changes the caller makes to it later show up in
        // these options.
        this.bundle = bundle;
    }

    /**
     * ProxyOptions默认值。
     */
    public static final ProxyOptions DEFAULT;

    static {
        Bundle localBundle = new Bundle();
       DEFAULT = new ProxyOptions(localBundle, null);
    }

    /**
     * @return 选项数据的副本
     */
    public final Bundle b() {
        // Handing out a new Bundle built from the stored one keeps callers from adding or removing
        // keys in the bundle these options compare and hash on.
        return new Bundle(this.bundle);
    }

    /**
     * @param obj 另一个对象
     * @return true或false
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProxyOptions)) {
            return false;
        }
        ProxyOptions proxyOptions = (ProxyOptions) obj;
        return Objects.bundlesEqual(this.bundle, proxyOptions.bundle);
    }

    /**
     * @return 哈希
     */
    @Override
    public final int hashCode() {
        return Objects.hash(this.bundle);
    }
}
