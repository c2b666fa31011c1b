package com.telmeno.core.contentsdk.base.module;

/** The content SDK's base module, as the module registry finds it. */
public interface ContentSdkModule extends IBaseModule {
}
