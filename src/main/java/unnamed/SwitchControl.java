/*
 * Declares a readable switch whose setter also returns a boolean result.
 */
package unnamed;

/**
 * 可读写的开关
 */
public interface SwitchControl {
    boolean isEnabled();

    boolean setEnabled(boolean enabled);
}
