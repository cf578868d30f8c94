/*
 * Loads an image from a URL into an ImageView with Glide, through GlideApp, in three variants.
 * Each variant first checks its arguments with Intrinsics, which throws on null. Each one also
 * turns off both the memory cache and the disk cache, so every call fetches the URL again. The
 * first variant binds the request to the application context and shows a fixed placeholder. The
 * second decodes a bitmap, uses the caller's resource as both placeholder and error image, and
 * logs failures. The third applies no crop and no placeholder.
 */
package welnoto.com.bis.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import welnoto.com.bis.R;
import welnoto.com.bis.di.GlideApp;
import welnoto.com.bis.util.BISLog;

public final class ImageViewExtensionKt {
    public static final void loadURL(ImageView $receiver, String url){
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Context context = $receiver.getContext();
        // The request is started only when the view has a context; the other two variants call
        // getContext() without this check.
        if(context != null ){
            // With the application context, the request is not tied to the lifecycle of the screen
            // that holds the view. ObjectKey(url) keys the request by the URL string, and
            // R.drawable.ic_armada shows until the download finishes.
            GlideApp.with(context.getApplicationContext())
                    .load(url)
                    .apply(new RequestOptions())
                    .optionalCenterCrop()
                    .placeholder(R.drawable.ic_armada)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(url))
                    .dontAnimate()
                    .into($receiver);
        }
    }

    public static final void loadURL(final ImageView $receiver, final String url, int placeholderRes){
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(url, "url");
        // placeholderRes covers both the loading and the failed state, and Glide shows the gray
        // fallback when the model is null.
        GlideApp.with($receiver.getContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fallback(new ColorDrawable(Color.GRAY))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        if(e!=null) e.logRootCauses("GLIDE LOAD URL");
                        // A failure that comes without an exception still logs the URL, with an
                        // empty message in place of the null one.
                        String localizedMessage = e != null ? e.getLocalizedMessage() : null;
                        if (localizedMessage == null) {
                            localizedMessage = "";
                        }
                        BISLog.INSTANCE.showLog("GLIDE LOAD URL", url+"\n"+ localizedMessage +"\n");
                        // Returning false lets Glide go on and set the error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false leaves Glide to put the bitmap into the view as usual.
                        return false;
                    }
                })
                .into($receiver);
    }

    public static final void loadURLNoOpt(ImageView $receiver, String url){
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(url, "url");
        // Only the signature and the cache bypass are applied here, so the image keeps Glide's
        // default scaling for the view.
        GlideApp.with($receiver.getContext())
                .load(url)
                .signature(new ObjectKey(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into($receiver);
    }
}
