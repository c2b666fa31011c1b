package unnamed;

/**
 * PendingNavigation 暂存、取走的导航回调（树中没有调用它的成员）
 */
public interface NavigationCallback {
}
