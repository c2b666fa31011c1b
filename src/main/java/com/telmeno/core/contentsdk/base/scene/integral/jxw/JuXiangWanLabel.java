package com.telmeno.core.contentsdk.base.scene.integral.jxw;

/** Which module of the JuXiangWan scene to show; the scene module reads it. */
public class JuXiangWanLabel {
}
