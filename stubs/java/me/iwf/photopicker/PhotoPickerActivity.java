// A stand-in for PhotoPicker (me.iwf.photopicker), a device photo gallery this build cannot have,
// written for this project from the app's callers (not the library's code).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 替身图库: 已选的图片加上系统属性 weilan.pickedPhotos (逗号分隔的路径; 默认是写进缓存目录的
 * 一张小 PNG), 不超过 MAX_COUNT 张. 结果在创建时就设好 (RESULT_OK, KEY_SELECTED_PHOTOS),
 * "完成" 关闭页面.
 */
public class PhotoPickerActivity extends Activity {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mMwnvkfK2IYWhIAo1xywQnsJsYAAAAASUVORK5CYII=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        ArrayList<String> picked = new ArrayList<>();
        List<String> original = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) {
            picked.addAll(original);
        }
        for (String path : galleryPhotos()) {
            if (picked.size() < max && !picked.contains(path)) {
                picked.add(path);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked);
        // Because the result is set here, leaving with back also delivers the picks; the library's
        // picker hands them back only from its done action.
        setResult(RESULT_OK, data);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("已选 " + picked.size() + "/" + max);
        layout.addView(title);
        for (String path : picked) {
            TextView item = new TextView(this);
            item.setText(path);
            layout.addView(item);
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    private List<String> galleryPhotos() {
        List<String> paths = new ArrayList<>();
        String setting = System.getProperty("weilan.pickedPhotos");
        if (setting != null) {
            for (String path : setting.split(",")) {
                if (path.trim().length() > 0) {
                    paths.add(path.trim());
                }
            }
            return paths;
        }
        File file = new File(getCacheDir(), "picked_photo.png");
        if (!file.exists()) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
            }
        }
        paths.add(file.getAbsolutePath());
        return paths;
    }
}
