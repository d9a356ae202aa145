/*
 * Glide target that receives a loaded bitmap for the home screen. It scales the bitmap with
 * BitmapBlurHelper, crops a central region, blurs it and shows the result as the MainHomeFragment
 * background image.
 */
package unnamed;

import android.graphics.Bitmap;

import cn.evmerix.xiangjian.ui.fragment.MainHomeFragment;
import cn.evmerix.xiangjian.utils.BitmapBlurHelper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HomeBlurTarget extends SimpleTarget {

	final MainHomeFragment fragment;

	public HomeBlurTarget(MainHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		// Glide hands over an untyped resource, which is cast to Bitmap and passed on.
		showBlurredBitmap((Bitmap) resource, glideAnimation);
	}

	public void showBlurredBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
		System.out.println(String.format("bitmap width:%d\n bitmap height:%d",bitmap.getWidth(),bitmap.getHeight()));
		Bitmap scaleBitmap = BitmapBlurHelper.getScaleBitmap(bitmap);
		// The crop starts at one sixth of each scaled dimension and spans 70% of each. For
		// example, a 120x90 scaled bitmap gives origin (20,15) and size 84x63, ending at (104,78),
		// which stays inside the bitmap.
		int scaleWidth = scaleBitmap.getWidth();
		int scaleHeight = scaleBitmap.getHeight();
		int offsetWidth = (int) (scaleWidth - scaleWidth / 6f);
		int offsetHeight = (int) (scaleWidth - scaleWidth / 6f);
		// crop the central part before blurring it as the background
		Bitmap crop = Bitmap.createBitmap(scaleBitmap, (int) (scaleWidth / 6f),
				(int) (scaleHeight / 6f),(int)(scaleWidth*0.7f), (int)(scaleHeight*0.7f));
		// The blur needs the fragment's activity as its context, and the blurred crop replaces
		// whatever image the background view held.
		MainHomeFragment.getBgImage(fragment).setImageBitmap(BitmapBlurHelper.doBlur(fragment.getActivity(), crop, 18f));
	}
}
