/*
 * Shows the first-run guide as a pager of full-screen images with a row of indicator dots. The
 * pages array drives both the dot count and the page count, so the dot at index i always matches
 * page i. A page-change listener moves the selected dot and shows the open button only on the last
 * page. Tapping that button stores a flag in the "SplashStatus" preferences, opens MainActivity
 * and closes this screen.
 */
package com.selrerio.weilan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;

/**
 * 第一次打开时的引导页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    ViewPager mViewPager;
    LinearLayout layoutBannerPoiont;
    TextView btnOpen;

    /**
     * Adding or removing an entry here changes the page count, the dot count and which index
     * counts as the last page, all at once.
     */
    private int[] pages = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // One dot per page. Only dot 0 starts selected because the pager opens on page 0, and
        // onPageSelected is not called for that first page.
        for (int i = 0; i < pages.length; i++) {
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.selector_banner_point);
            point.setPadding(8, 0, 8, 0);
            point.setSelected(i == 0);
            layoutBannerPoiont.addView(point);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This identity check works because instantiateItem returns the ImageView itself
                // as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(SplashActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the page view itself, so it can be removed directly. With three
                // pages, the pager creates and drops pages as the user swipes.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots were added in page order, so the child index equals the page index. With
                // three pages, selecting position 2 selects only the third dot.
                for (int i = 0; i < layoutBannerPoiont.getChildCount(); i++) {
                    layoutBannerPoiont.getChildAt(i).setSelected(i == position);
                }
                // 最后一页显示“立即开启”
                btnOpen.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 引导页只显示一次
        getSharedPreferences("SplashStatus", MODE_PRIVATE).edit().putBoolean("status", true).apply();
        // finish() takes the guide off the back stack, so Back from MainActivity does not return
        // to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
