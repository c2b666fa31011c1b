package unnamed;

import com.telmeno.core.adcore.core.AdResultCallback;

/**
 * 一个结果的回调（与 AdResultCallback 同一形状）
 */
public interface AdCallback<T> extends AdResultCallback<T> {
}
