package unnamed;

/**
 * Run by the host when the user comes back to the main screen after a back press that the business module
 * took over.
 */
public interface ReturnCallback {
    void onReturn();
}
