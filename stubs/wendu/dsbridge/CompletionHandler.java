package wendu.dsbridge;

/**
 * Stand-in for DSBridge (wendu.dsbridge, the JS bridge of the app's web views), which no registry serves:
 * the handle through which a Java method called from JavaScript answers, once or with progress first.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
