package com.lanmenex.smartlife.common.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 配置; Glide 的注解处理器据此生成 GlideApp (GlideApp.with(...))
 */
@GlideModule
public final class SmartLifeGlideModule extends AppGlideModule {

    /**
     * 不再读取 AndroidManifest 中旧式的 GlideModule 声明
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Modules declared only in the manifest will not be loaded.
        return false;
    }
}
