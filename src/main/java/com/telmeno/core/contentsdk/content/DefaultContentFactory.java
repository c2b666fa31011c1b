/*
 * Supplies the page and scene objects for ContentServiceImpl, building a new SceneXiaomanLauncher
 * or SceneStarter with the given position on each call.
 */
package com.telmeno.core.contentsdk.content;

import com.telmeno.core.contentsdk.scene.xiaoman.SceneXiaomanLauncher;

import unnamed.ContentFactory;
import unnamed.JuXiangWanLauncher;
import unnamed.SceneStarter;
import unnamed.XiaomanEntrance2;

final class DefaultContentFactory implements ContentFactory {

    @Override
    public XiaomanEntrance2 createPage(String position) {
        return new SceneXiaomanLauncher(position);
    }

    @Override
    public JuXiangWanLauncher createScene(String position) {
        return new SceneStarter(position);
    }
}
