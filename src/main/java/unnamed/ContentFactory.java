package unnamed;

/** Makes the content SDK's pages (the Xiaoman scene launcher) and scenes (the JuXiangWan launcher) for a position. */
public interface ContentFactory {
    XiaomanEntrance2 createPage(String position);

    JuXiangWanLauncher createScene(String position);
}
