package unnamed;

/**
 * 单个结果的回调
 */
public interface AdCallback<T> {
    void onResult(T result);
}
