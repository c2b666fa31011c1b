package unnamed;

/**
 * 外部提供的任务队列（类名由 SDK 参数给出，TaskDispatcher 反射创建）
 */
public interface TaskQueue<T> {
    boolean offer(T task);
}
