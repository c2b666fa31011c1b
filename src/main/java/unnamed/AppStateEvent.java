/*
 * Immutable event holding one int state, set once at construction and only read afterwards.
 */
package unnamed;

/**
 * 应用前后台状态：1 回到前台，2 进入后台
 */
public class AppStateEvent {
    private final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
