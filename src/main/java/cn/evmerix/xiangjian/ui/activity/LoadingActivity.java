/*
 * Shows a three-page intro in a ViewPager, with three indicator images and a start button.
 * LoadingPageChangeListener and LoadingStartClickListener reach these views through the static
 * accessors. The pages array holds drawable ids that LoadingPagerAdapter can read through
 * getPages. Each page is a LoadingFragment that gets its drawable id and position as arguments.
 * The back key is ignored, so the start button's listener is the way out.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;

import unnamed.LoadingPageChangeListener;
import unnamed.LoadingPagerAdapter;
import unnamed.LoadingStartClickListener;

/**
 * 首次启动（或版本更新后）的引导页：三页，最后一页显示“立即开启”
 */
public class LoadingActivity extends BaseActivity {
    /**
     * The array order is the page order, and there are exactly three indicator views for its three
     * entries, so a page added here gets no indicator.
     */
    private final Integer[] pages = {R.drawable.loading_page_1, R.drawable.loading_page_2, R.drawable.loading_page_3};

    private ViewPager viewPager;
    private ImageView firstIndicator;
    private ImageView secondIndicator;
    private ImageView thirdIndicator;
    private View startView;

    public static Integer[] getPages(LoadingActivity activity) {
        return activity.pages;
    }

    public static ImageView getFirstIndicator(LoadingActivity activity) {
        return activity.firstIndicator;
    }

    public static ImageView getSecondIndicator(LoadingActivity activity) {
        return activity.secondIndicator;
    }

    public static ImageView getThirdIndicator(LoadingActivity activity) {
        return activity.thirdIndicator;
    }

    public static View getStartView(LoadingActivity activity) {
        return activity.startView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        viewPager = (ViewPager) findViewById(R.id.loading_view_pager);
        firstIndicator = (ImageView) findViewById(R.id.loading_indicator_first);
        secondIndicator = (ImageView) findViewById(R.id.loading_indicator_second);
        thirdIndicator = (ImageView) findViewById(R.id.loading_indicator_third);
        startView = findViewById(R.id.loading_start_button);

        // The support fragment manager lets the adapter supply LoadingFragment pages.
        viewPager.setAdapter(new LoadingPagerAdapter(this, getSupportFragmentManager()));
        LoadingPageChangeListener pageChangeListener = new LoadingPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report the first page to a listener added after setAdapter, so
        // position 0 is passed by hand; otherwise whatever the listener sets for each page would
        // be missing on the first page.
        pageChangeListener.onPageSelected(0);
        startView.setOnClickListener(new LoadingStartClickListener(this));
    }

    /**
     * super.onBackPressed is never called, so the back key neither finishes this activity nor
     * returns to the screen that started it.
     */
    @Override
    public void onBackPressed() {
        // The intro is left only through its start button.
    }

    /**
     * 引导页的一页
     */
    public static class LoadingFragment extends Fragment {
        private static final String EXTRA_PAGE = "page";
        private static final String EXTRA_POSITION = "position";

        /**
         * Page and position travel in a Bundle because the framework keeps fragment arguments when
         * it re-creates a fragment, and constructor parameters would be lost.
         */
        public static LoadingFragment create(Integer page, int position) {
            LoadingFragment fragment = new LoadingFragment();
            Bundle args = new Bundle();
            args.putInt(EXTRA_PAGE, page);
            args.putInt(EXTRA_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the ViewPager adds the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.loading_page_image);
            // The drawable id stored by create() becomes the page's whole content.
            imageView.setImageResource(getArguments().getInt(EXTRA_PAGE));
            return rootView;
        }
    }
}
