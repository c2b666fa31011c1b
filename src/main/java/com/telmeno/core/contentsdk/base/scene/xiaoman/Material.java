package com.telmeno.core.contentsdk.base.scene.xiaoman;

/** One material (an entrance item) of the Xiaoman scene, as its module loads it and counts its shows and clicks. */
public class Material {
}
