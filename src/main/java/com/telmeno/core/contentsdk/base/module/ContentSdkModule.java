package com.telmeno.core.contentsdk.base.module;

/** The content SDK's base module, as the module registry finds it. */
public interface ContentSdkModule extends IBaseModule {
    /** the base module when the registry's named one can't be loaded: it keeps the application it starts with */
    final class DefaultModule extends IBaseModule.DefaultBaseModule implements ContentSdkModule {
    }
}
