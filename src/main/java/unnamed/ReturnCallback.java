package unnamed;

/** What the main business service does when the user comes back to the main screen after a back press. */
public interface ReturnCallback {
    void onReturn();
}
