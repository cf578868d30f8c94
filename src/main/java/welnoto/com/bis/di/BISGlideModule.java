package welnoto.com.bis.di;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp (used by
 * extension/ImageViewExtensionKt) in this package from it.
 */
@GlideModule
public final class BISGlideModule extends AppGlideModule {
}
