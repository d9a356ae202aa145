/*
 * Pages through three full-screen images in a ViewPager whose adapter makes a center-cropped
 * ImageView for each position and removes it when the pager drops it. A page-change listener shows
 * the start button only on the last page. Tapping the button opens LoginActivity with the
 * slide-left animation and finishes this screen, so back does not return here.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;

/**
 * First-run pages, shown once by SplashActivity. The last page's button goes on to login.
 */
public class GuidePageActivity extends BaseActivity {

    /**
     * Order of the pages; its length drives both getCount and the last-page test, so adding an
     * image moves the button to the new last page.
     */
    private static final int[] PAGES = { R.drawable.loading_page_1, R.drawable.loading_page_2, R.drawable.loading_page_3 };

    private ViewPager guideVp;
    private Button startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_page);
        guideVp = (ViewPager) findViewById(R.id.guide_vp);
        startBtn = (Button) findViewById(R.id.start_btn);
        guideVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each item's key object is the page view itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuidePageActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                // The view must be added to the container here; the pager only keeps the returned
                // object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        guideVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the first page shown, so before any
                // swipe the button keeps the visibility set in the layout. Example: with three
                // pages only position 2 makes it VISIBLE.
                startBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuidePageActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
                finish();
            }
        });
    }

    /**
     * No phone or code field here, so both BaseActivity hooks return null.
     */
    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }
}
