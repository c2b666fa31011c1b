package unnamed;

/**
 * 倒计时显示：每秒把剩余秒数交给它
 */
public interface CountdownRender {
    void render(int seconds);
}
