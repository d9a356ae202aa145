/*
 * Wraps Picasso to load a URL into an ImageView with center-crop scaling and optional placeholder
 * and error drawables. Each request is tagged with the Context passed in, so calRequest with that
 * same context cancels them all, for example when a screen closes.
 */
package com.evmerix.xiangjian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Picasso 图片加载
 */
public class PicassoHelper {

	public static void load(Context context, String url, ImageView imageView, int width, int height) {
		// centerCrop needs a target size, and resize supplies it here in pixels.
		Picasso.with(context).load(url).centerCrop().resize(width, height)
				.tag(context).into(imageView);
	}

	public static void load(Context context, String url, ImageView imageView, int width, int height, int emptyDraw) {
		Picasso.with(context)
				.load(url)
				.centerCrop()
				.resize(width, height)
				.placeholder(emptyDraw)
				.tag(context)
				.into(imageView);
	}

	public static void load(Context context, String url, ImageView imageView) {
		// fit sizes the image to the ImageView's measured bounds, so the load waits until the view
		// has been laid out.
		Picasso.with(context)
				.load(url)
				.centerCrop()
				.tag(context)
				.fit()
				.into(imageView);
	}

	public static void loadFormCash(Context context, String url, ImageView imageView) {
		Picasso.with(context)
				.load(url)
				.centerCrop()
				.tag(context)
				.fit()
				.into(imageView);
	}

	public static void load(Context context, String url, ImageView imageView, int emptyDraw) {
		Picasso.with(context)
				.load(url)
				.centerCrop()
				.tag(context)
				.fit()
				.placeholder(emptyDraw)
				.into(imageView);
	}

	public static void loadWithError(Context context, String url, ImageView imageView, int error) {
		Picasso.with(context).load(url).centerCrop().fit().tag(context).error(error).into(imageView);
	}

	public static void load(Context context, String url, ImageView imageView, int width, int height, int emptyDraw,
			int error) {
		Picasso.with(context)
				.load(url)
				.centerCrop()
				.fit()
				.tag(context)
				.placeholder(emptyDraw)
				.error(error)
				.into(imageView);
	}

	/**
	 * Cancels every pending request whose tag equals obj; passing the Context used when loading
	 * matches the tags set by the load methods.
	 */
	public static void calRequest(Context context, Object obj) {
		Picasso.with(context).cancelTag(obj);
	}
}
