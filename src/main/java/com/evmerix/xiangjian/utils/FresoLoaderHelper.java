/*
 * Builds Fresco image requests and binds them to a SimpleDraweeView. Each load variant parses the
 * URL into a progressive-rendering ImageRequest and wraps it in a controller that reuses the
 * view's current controller and autoplays animations. It then sets the scale type on the view's
 * hierarchy before attaching the controller. The shared static listener gets callbacks for the
 * first two variants, but its callback bodies are empty.
 */
package com.evmerix.xiangjian.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco图片加载助手类
 *
 */
public class FresoLoaderHelper {

    // 是否加载失败，目前始终返回false
    public static boolean isLoadFail() {
        return false;
    }

    /**
     * One static instance is shared by every load made through the first two variants, so it
     * receives callbacks from all of those views at once. Because its bodies are empty, a failed
     * load (for example a 404) takes no action here.
     */
    static ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        }

        //load失败,如404,图片失效
        @Override
        public void onFailure(String id, Throwable throwable) {
        }
    };

    /**
     * This is the only variant that turns on tap-to-retry, so after a failed load the user can tap
     * the view to issue the request again.
     */
    public static void load(String url, final SimpleDraweeView img,int width,int height) {
        ImageRequest imageRequest = ImageRequestBuilder.
                newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Passing in the view's current controller lets Fresco reuse it when the view is bound
        // again, such as a recycled list row, instead of building a new one each time.
        @SuppressWarnings("deprecation")
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setControllerListener(controllerListener)
                .setOldController(img.getController()).setAutoPlayAnimations(true)
                .build();

        img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // A fade duration of 0 shows the image at once with no fade-in. The other variants leave
        // the hierarchy's fade setting as it is.
        img.getHierarchy().setFadeDuration(0);//设置淡入显示动画时间
        img.setController(draweeController);
    }

    /**
     * Same as the sized variant, but with no tap-to-retry and no change to the fade duration. The
     * scale type is still forced to CENTER_CROP.
     */
    public static void load(String url, final SimpleDraweeView img) {
        ImageRequest imageRequest = ImageRequestBuilder.
                newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        @SuppressWarnings("deprecation")
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(controllerListener)
                .setOldController(img.getController()).setAutoPlayAnimations(true)
                .build();
        img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        img.setController(draweeController);
    }

    /**
     * The caller picks the scale type here. No controller listener is set, so the shared listener
     * gets no callbacks for these loads.
     */
    public static void load(String url, final SimpleDraweeView img,ScalingUtils.ScaleType scaleType) {

        ImageRequest imageRequest = ImageRequestBuilder.
                newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        @SuppressWarnings("deprecation")
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(img.getController()).setAutoPlayAnimations(true)
                .build();
        img.getHierarchy().setActualImageScaleType(scaleType);
        img.setController(draweeController);

    }

}
