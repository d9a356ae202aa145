/*
 * Global-layout listener that resizes a cover image once its width is known, giving it a fixed
 * height of 1.6 times its width.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.evmerix.xiangjian.ui.fragment.HomeCoverFragment;

public class CoverImageSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final HomeCoverFragment fragment;
	final ImageView imageView;
	/**
	 * True until the first layout pass has been handled.
	 */
	boolean firstLayout;

	public CoverImageSizeListener(HomeCoverFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.firstLayout = true;
	}

	@Override
	public void onGlobalLayout() {
		// The flag limits the resize to the first layout pass; later passes, including the one
		// that setLayoutParams requests, change nothing.
		if (firstLayout) {
			firstLayout = false;
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// e.g. a width of 300 px gives a height of 480 px, truncated to int.
			layoutParams.height = (int) (imageView.getWidth() * 1.6f);
			layoutParams.width = imageView.getWidth();
			imageView.setLayoutParams(layoutParams);
		}
	}
}
