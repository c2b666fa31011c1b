package unnamed;

/**
 * A page's presenter; its page passes on its lifecycle.
 */
public interface BasePresenter {

    void destroy();

    void pause();

    void resume();
}
