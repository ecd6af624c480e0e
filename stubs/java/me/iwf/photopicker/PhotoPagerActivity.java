// A stand-in for PhotoPicker (me.iwf.photopicker), a device photo gallery this build cannot have,
// written for this project from the app's callers (not the library's code).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 看大图: extras "current_item" (int), "photos" (ArrayList<String>), "show_delete" (不用).
 * 本地文件直接显示, 网址只记在 contentDescription 里 (没有网络图片加载). 返回时
 * KEY_SELECTED_PHOTOS 带回这组图片.
 */
public class PhotoPagerActivity extends Activity {
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";

    private ArrayList<String> photos;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // The list is sent back as it came on every exit, since this pager offers no delete; the
        // library's pager can remove photos when show_delete is set and returns the shortened
        // list.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        layout.addView(title);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String path = photos.get(position);
                ImageView image = new ImageView(PhotoPagerActivity.this);
                image.setContentDescription(path);
                if (!path.startsWith("http")) {
                    image.setImageBitmap(BitmapFactory.decodeFile(path.replaceFirst("^file://", "")));
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        int current = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0), photos.size() - 1));
        pager.setCurrentItem(current);
        showTitle(current);
    }

    private void showTitle(int position) {
        title.setText(photos.isEmpty() ? "0/0" : (position + 1) + "/" + photos.size());
    }
}
