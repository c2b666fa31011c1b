package unnamed;

/** Receives the outcome of an operation as a JSON string. */
public interface ResultCallback {

    void complete(String result);
}
