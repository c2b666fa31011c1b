/*
 * Receives whole seconds; how they are drawn is up to each implementer.
 */
package unnamed;

/**
 * 显示插屏广告关闭前剩余的秒数
 */
public interface CountdownRender {
    void render(int seconds);
}
