/*
 * Glide wrappers for the app's images, each with its own placeholder; loadWithWidth and
 * loadWithFullScreen first add a resize parameter to the URL.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;

import com.bumptech.glide.Glide;

public class GlideHelper {

    /**
     * 头像
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // dontAnimate skips Glide's fade so the avatar appears at once over the placeholder.
        Glide.with(context).load(url).placeholder(R.drawable.default_user_icon).dontAnimate().into(imageView);
    }

    /**
     * 标签缩略图
     */
    public static void loadTag(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.default_img_square_s).into(imageView);
    }

    /**
     * 按屏幕宽度取图（OssHelper.getFullScrrenPic）
     */
    public static void loadWithFullScreen(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(OssHelper.getFullScrrenPic(url)).placeholder(placeholder).into(imageView);
    }

    /**
     * 按给定宽度取图（OSS 图片缩放参数）
     */
    public static void loadWithWidth(Context context, ImageView imageView, String url, int width) {
        Glide.with(context).load(resize(url, width)).placeholder(R.drawable.default_img_square_s).into(imageView);
    }

    /**
     * OSS 图片处理参数：按宽度等比缩放，例如 w=600 时加 "x-oss-process=image/resize,w_600"
     */
    static String resize(String url, int width) {
        // A null or empty URL, or a width of 0 or less, comes back unchanged.
        if (url == null || url.length() == 0 || width <= 0) {
            return url;
        }
        // A URL that already has a query gets & instead of ?, e.g. a.jpg?v=1 with width 300
        // becomes a.jpg?v=1&x-oss-process=image/resize,w_300.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }
}
