/*
 * Lets a user compose a forum post from a title, a rich-text body that mixes text and images, and
 * a chosen car brand, then publish it. Images taken with the camera or picked from the gallery are
 * compressed and uploaded through the upload manager with the stored upload token. When each
 * upload completes, the editor image is pointed at the returned key. The counters
 * submittedImageCount and finishedUploadCount are shared by the click handlers, the upload
 * callbacks and the publish menu, and they block new images and publishing while any upload is
 * still running. A draft (title, raw HTML with local image paths, image name list) is kept in the
 * "newPost" preferences; reopening re-inserts its images and uploads them again. Publishing
 * rebuilds the HTML from the editor, wraps each line in a paragraph and sends it with the session
 * credentials; on success the draft is cleared.
 */
package com.selrerio.weilan.activity.currency;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.WeiLanApplication;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.TextHelper;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.PostEventEntity;
import com.selrerio.weilan.richtext.RichTextEditor;
import com.selrerio.weilan.richtext.RichTextUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageUtils;
import com.selrerio.weilan.utils.PasswordEncryptor;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.DraughtDialog;
import com.lzy.okgo.OkGo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import top.zibin.luban.OnCompressListener;

/**
 * Acts as the click listener for the two image buttons and the brand selector, as the focus
 * listener for the title counter, and as the editor listener that receives delete requests, body
 * word counts and upload-state callbacks.
 */
public class NewPostActvity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, RichTextEditor.RichTextEditorListener {
    @BindView(R.id.format_bar_button_media)
    ImageView formatBarButtonMedia;
    @BindView(R.id.et_new_title)
    EditText etNewTitle;
    @BindView(R.id.format_bar_button_bold)
    ImageView formatBarButtonBold;
    @BindView(R.id.et_new_content)
    RichTextEditor etNewContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_all)
    RelativeLayout layoutAll;
    @BindView(R.id.publish_layout)
    RelativeLayout publishLayout;
    @BindView(R.id.post_contentWrapper)
    LinearLayout postContentWrapper;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.sourceview)
    ScrollView sourceview;
    @BindView(R.id.publish_model)
    TextView publishModel;
    @BindView(R.id.tv_content_notify)
    TextView tvContentNotify;
    private InputMethodManager inputMethodManager;
    private AlertDialog.Builder dialogBuilder;
    private Uri cameraUri;
    /**
     * Set false when a picked image starts processing, and true when its upload completes or its
     * file or compression fails; publishing with images pending requires this to be true.
     */
    private boolean uploadSettled = false;
    /**
     * Brand id and name come from the launch intent or the 9527 selection result; publish refuses
     * while either is null or empty.
     */
    private String carBrandId = "";
    private String carBrandName = "";
    /**
     * Overwritten by buildPublishContent after uploads complete and by getEditorHtml when
     * publishing, so it holds whichever ran last.
     */
    private String contentHtml;
    /**
     * Bounds shown in the title hint text; only maxWordCount is applied to the title in the text
     * watcher.
     */
    private int minWordCount = 4;
    private int maxWordCount = 30;
    /**
     * Local path of the most recently picked image, read when its compression finishes so the
     * upload callback can find the matching editor image.
     */
    private String pendingPath;
    /**
     * Maps a local image path to the key returned by its upload; the delete dialog looks up
     * removed images here.
     */
    private Map<String, String> uploadedUrlMap = new HashMap<>();
    /**
     * Body word count reported by the editor, shown in the counter whenever the title is not
     * focused.
     */
    private int wordCount;
    /**
     * Number of images found in a restored draft; onImageUploaded waits until this many draft
     * uploads have finished before assigning keys.
     */
    private int totalImageCount = 0;
    private DraughtDialog draftDialog;
    private SharedPreferences draftPrefs;
    /**
     * Keys of finished draft uploads joined with commas, in the order their uploads completed.
     */
    private StringBuffer uploadedUrlBuffer = new StringBuffer();
    private UploadManager uploadManager;
    private int pendingImageCount = 0;
    /**
     * Comma-separated image file names sent as picList. It stays null until the first image is
     * seen, and getEditorHtml rebuilds it from scratch.
     */
    private StringBuffer imagePathBuffer;
    /**
     * Local paths of restored draft images in document order.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    /**
     * Local path of each restored draft image, keyed by its compressed file.
     */
    private HashMap<File, String> draftPathMap = new HashMap<>();
    private AlertDialog deleteDialog;
    int uploadedImageCount;
    /**
     * An image counts as submitted before compression starts and as finished when its upload
     * callback runs; equal values mean nothing is in flight, and the image buttons and publish
     * check this.
     */
    private int submittedImageCount = 0;
    private int finishedUploadCount = 0;
    private HashMap<String, File> pendingFileMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        ButterKnife.bind(this);

        initToolbar(mToolbar, "\u53d1\u8868\u65b0\u5e16");

        // initData must run first: loadDraft reads draftPrefs, and fillContent starts uploads that
        // use uploadManager and the token.
        initData();
        loadDraft();
        bindListeners();
    }

    private void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialogBuilder = new AlertDialog.Builder(context);
        draftPrefs = getSharedPreferences("newPost", Context.MODE_PRIVATE);
        uploadManager = WeiLanApplication.getUploadManager();

        tvNotify.setText(context.getString(R.string.input_notify) + minWordCount + context.getString(R.string.input_sub) + maxWordCount + context.getString(R.string.input_number));

        // On ACTION_DOWN the editor is told to restore focus to its last edited field; returning
        // false lets the touch continue to the child views.
        layoutContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    etNewContent.setLastFocusEdit(context);
                }
                return false;
            }
        });

        etNewTitle.setOnFocusChangeListener(this);

        // The token is taken from the session, then from the SpUtils cache, and is requested only
        // when both are empty.
        if (TextUtils.isEmpty(UserSession.qiNiuToken)) {
            if (TextUtils.isEmpty(SpUtils.getString("qiNiuToken", ""))) {
                requestQiNiuToken();
            } else {
                UserSession.qiNiuToken = SpUtils.getString("qiNiuToken", "");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_publish:
                // Example: two images submitted and one finished shows the uploading toast. With
                // equal counts, publish runs when nothing was ever submitted, or when the last
                // upload settled.
                if (submittedImageCount == finishedUploadCount){
                    if (uploadSettled) {
                        publish();
                    } else if (submittedImageCount == 0) {
                        publish();
                    }
                }else {
                    showToast(getString(R.string.uploading_image));
                }
                break;
        }
        return true;
    }

    /**
     * Both branches restore the same title, body and image-name list; the branch taken when both
     * brand extras are present also shows the brand name. getStringExtra yields null when an extra
     * is absent, which TextUtils.isEmpty treats as empty.
     */
    private void loadDraft() {
        // Registers this activity as the editor listener, so delete requests, word counts and
        // upload-state changes arrive here.
        etNewContent.setDeleteView(this);
        if (getIntent() != null) {
            carBrandId = getIntent().getStringExtra("carBrandId");
            carBrandName = getIntent().getStringExtra("carBrandName");

            if (!TextUtils.isEmpty(carBrandName) && !TextUtils.isEmpty(carBrandId)) {
                String title = draftPrefs.getString("title", "");
                etNewTitle.setText(title);
                String content = draftPrefs.getString("content", "");
                if (!TextUtils.isEmpty(content)) {
                    fillContent(content);
                }
                // Names saved with the draft are appended so that they are sent in picList even
                // before getEditorHtml rebuilds the list.
                String imgPath = draftPrefs.getString("imgPath", "");
                if (imagePathBuffer == null) {
                    imagePathBuffer = new StringBuffer();
                    imagePathBuffer.append(imgPath);
                } else {
                    imagePathBuffer.append(imgPath);
                }

                publishModel.setText(carBrandName);
            } else {
                String title = draftPrefs.getString("title", "");
                String content = draftPrefs.getString("content", "");
                String imgPath = draftPrefs.getString("imgPath", "");
                etNewTitle.setText(title);
                if (imagePathBuffer == null) {
                    imagePathBuffer = new StringBuffer();
                    imagePathBuffer.append(imgPath);
                } else {
                    imagePathBuffer.append(imgPath);
                }
                if (!TextUtils.isEmpty(content)) {
                    fillContent(content);
                }
            }
        }
    }

    /**
     * Rebuilds the editor from saved raw HTML, which getRawHtml wrote with local paths. The HTML
     * is split at img tags and the pieces are added in order. Each image with a src is inserted as
     * its local path, counted in every counter, compressed, and then uploaded through
     * uploadCompressedImage. An img piece without a src is added back as plain text.
     */
    protected void fillContent(String content) {
        etNewContent.clearAll();
        List<String> textList = PasswordEncryptor.cutByImgTag(content);
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);
            if (text.contains("<img")) {
                final String imgSrc = PasswordEncryptor.getImgSrc(text);
                etNewContent.measure(0, 0);
                if (!TextUtils.isEmpty(imgSrc)) {
                    // totalImageCount and imagePathList both grow here in document order.
                    totalImageCount++;
                    pendingImageCount++;
                    imagePathList.add(imgSrc);
                    etNewContent.addImageAtIndex(etNewContent.getLastIndex(), null, imgSrc, true);

                    submittedImageCount++;

                    ImageUtils.compress(context, imgSrc, new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            draftPathMap.put(file, imgSrc);
                            uploadCompressedImage(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            pendingImageCount--;
                            submittedImageCount--;
                            totalImageCount--;
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                } else {
                    etNewContent.addTextAtIndex(etNewContent.getLastIndex(), text);
                }
            } else {
                etNewContent.addTextAtIndex(etNewContent.getLastIndex(), text);
            }
        }
    }

    /**
     * Uploads a compressed draft image under a key from ImageUtils.getUploadKey. The completion
     * handler passes the key it receives to onImageUploaded, then counts the upload as finished. A
     * null or missing file starts no upload and is taken out of the counts.
     */
    private void uploadCompressedImage(File file) {
        final String key = ImageUtils.getUploadKey(file, 1);
        if (file != null && file.exists()) {
            pendingFileMap.put(key, file);
            uploadManager.put(file, key, UserSession.qiNiuToken, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    onImageUploaded(s);
                    finishedUploadCount++;
                    uploadSettled = true;
                }
            }, null);
        } else {
            pendingImageCount--;
            submittedImageCount--;
            totalImageCount--;
        }
    }

    /**
     * Collects keys from draft uploads and, once all totalImageCount have arrived, swaps each
     * editor image to its key and rebuilds contentHtml. Example with two images: "k1" arrives, so
     * the buffer is "k1" and the count is 1; "k2" arrives, so the buffer is "k1,k2" and the count
     * is 2, which equals the total; then each key is set on the editor image whose compressed file
     * was uploaded under it.
     */
    private void onImageUploaded(String key) {
        if (uploadedImageCount == 0) {
            uploadedUrlBuffer.append(key);
        } else {
            uploadedUrlBuffer.append("," + key);
        }
        uploadedImageCount++;
        if (uploadedImageCount == totalImageCount) {
            String[] array = uploadedUrlBuffer.toString().split(",");
            for (int i = 0; i < array.length; i++) {
                String path = draftPathMap.get(pendingFileMap.get(array[i]));
                etNewContent.setImageUrl(array[i], path);
                contentHtml = buildPublishContent();
                uploadedUrlMap.put(path, array[i]);
            }
        }
    }

    /**
     * Uploads a newly picked image. On success the editor image at localPath is switched to the
     * returned key, contentHtml is rebuilt and the mapping is stored; on completion the finished
     * count rises and uploadSettled becomes true.
     */
    private void uploadImageToEditor(File file, final String localPath) {
        if (file.exists()) {
            final String key = ImageUtils.getUploadKey(file, 1);
            // Keeps the compressed file under its upload key so that the file object outlives this
            // call.
            pendingFileMap.put(key, file);
            uploadManager.put(file, key, UserSession.qiNiuToken, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    if (responseInfo.isOK()) {
                        etNewContent.setImageUrl(s, localPath);
                        contentHtml = buildPublishContent();
                        uploadedUrlMap.put(localPath, s);
                    }

                    finishedUploadCount++;

                    uploadSettled = true;
                }
            }, null);
            // 回调函数里显示到编辑器

        } else {
            // If the compressed file is missing, the counters increased in handlePickedImage are
            // rolled back so the publish gate does not wait for an upload that never starts.
            uploadSettled = true;
            pendingImageCount--;
            submittedImageCount--;
        }
    }

    private void bindListeners() {
        formatBarButtonMedia.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        formatBarButtonBold.setOnClickListener(this);
        // Keeps the title single-line and within maxWordCount, and mirrors its length in the
        // counter.
        etNewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit to the Editable here makes Android call afterTextChanged again, so a
                // paste that is too long is cut one character per call. Example: 33 characters
                // with a max of 30 are trimmed three times, down to 30.
                if (TextUtils.isEmpty(editable.toString())) {
                    editable.clear();
                } else {
                    // A trailing newline is dropped so that pressing Enter never adds a line break
                    // to the title.
                    char endChar = editable.charAt(editable.length() - 1);
                    if (endChar == '\n') {
                        editable.delete(editable.length() - 1, editable.length());
                    }

                    if (TextUtils.isEmpty(editable.toString())) {
                        tvContentNotify.setText(R.string.zero_num);
                    } else {
                        if (editable.toString().length() > maxWordCount) {
                            editable.delete(editable.length() - 1, editable.length());
                        }
                        tvContentNotify.setText(editable.length() + context.getString(R.string.input_zi));
                    }
                }
            }
        });
    }

    /**
     * Request code 0x06 leads onRequestPermissionsResult to open the gallery once access is
     * granted.
     */
    private void requestPickImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x06);
        } else {
            pickImageFromGallery();
        }
    }

    private void pickImageFromGallery() {
        // Gallery picks return with request code 0x03, and onActivityResult reads their path from
        // the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 0x03);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.format_bar_button_bold:
                if (submittedImageCount == finishedUploadCount){
                    requestCameraPermission();
                }else {
                    showToast(getString(R.string.uploading_image));
                }
                break;
            case R.id.format_bar_button_media:
                if (submittedImageCount == finishedUploadCount){
                    requestPickImage();
                }else {
                    showToast(getString(R.string.uploading_image));
                }

                break;
            case R.id.publish_layout:
                Intent intent = new Intent(this, SelectClassifyActivity.class);
                startActivityForResult(intent, 9527);
                break;
        }
    }

    /**
     * Request code 0x07 leads onRequestPermissionsResult to open the camera once access is
     * granted.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x07);
        } else {
            openCamera();
        }
    }

    /**
     * The camera writes to cameraUri, and onActivityResult (0x02) reads the photo path from this
     * field because the result intent is not used.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = createImageUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 0x02);
    }

    private Uri createImageUri(int type) {
        return Uri.fromFile(createImageFile(type));
    }


    /**
     * Builds a timestamped JPEG path under the public Pictures/weilan folder, creating the folder
     * if needed. Only type 1 yields a file; any other type, or a folder that cannot be created,
     * returns null.
     */
    private static File createImageFile(int type) {
        File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "weilan");
        File file = null;
        if (baseDir.exists() || baseDir.mkdirs()) {
            if (type == 1) {
                file = new File(baseDir.getPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"); // IMG_******.jpg
            }
        }
        return file;
    }

    /**
     * Checks, in order, a non-blank title, a trimmed title of at least 4 characters, a non-empty
     * body and a chosen brand, showing a toast and stopping at the first failure.
     */
    private void publish() {
        if (TextUtils.isEmpty(TextHelper.collapseSpaces(etNewTitle.getText()))) {
            showToast(getString(R.string.title_notnull));
            return;
        } else {
            if (etNewTitle.getText().toString().trim().length() < 4) {
                showToast(getString(R.string.post_least));
                return;
            }
            // getEditorHtml also rebuilds imagePathBuffer from the images still in the editor, so
            // picList matches the current body.
            if (TextUtils.isEmpty(contentHtml = getEditorHtml())) {
                showToast(getString(R.string.post_notnull));
                return;
            }
            Jsoup.parse(contentHtml);
            if (TextUtils.isEmpty(carBrandId) || TextUtils.isEmpty(carBrandName)) {
                showToast(getString(R.string.select_car));
                return;
            }
            //过滤掉contentHtml中的空字符串，加html标签
            String[] array = contentHtml.split("\n");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                if (!TextUtils.isEmpty(array[i])) {
                    array[i] = "<p>" + array[i] + "</p>";
                    sb.append(array[i]);
                }
            }

            Map<String, String> params = new HashMap<>();
            params.put("userId", UserSession.userId);
            params.put("token", UserSession.token);
            params.put("title", etNewTitle.getText().toString().trim());
            params.put("content", sb.toString());
            params.put("carBrandId", carBrandId);
            // After getEditorHtml, imagePathBuffer is null when the body has no images, so picList
            // is left out in that case.
            if (imagePathBuffer != null) {
                params.put("picList", imagePathBuffer.toString());
            }
            OkGo.post("https://m.app-server.example/api/2.0/bbs/sendBbsPost")
                    .tag(this)
                    .params(params)
                    .execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e = ErrorUtils.handleException(e, NewPostActvity.this.context);
                            NewPostActvity.this.handleError(e);
                        }

                        @Override
                        public void onSuccess(BaseEntity<Void> entityBaseEntity, Call call, Response response) {
                            // Only status code "200" counts as success: the draft is cleared and
                            // the activity closes. Any other code shows the server message, after
                            // handleClInfo runs when the "isclinfo" flag is set.
                            if ("200".equals(entityBaseEntity.getStatus().getCode())) {
                                showToast(getString(R.string.publish_success));
                                clearDraft();
                                EventBus.getDefault().post(new PostEventEntity());
                                finish();
                            } else {
                                if (SpUtils.getBoolean("isclinfo", false)) {
                                    handleClInfo();
                                }

                                showToast(entityBaseEntity.getStatus().getMessage());

                            }
                        }
                    });
        }
    }

    /**
     * 构建要发布的html；拼接要发布的图片名，用逗号分隔
     */
    private String buildPublishContent() {
        // Text items that are blank after trimming are skipped; images are written with their
        // uploaded imageUrl on their own lines.
        List<RichTextEditor.RichTextItem> dataList = etNewContent.buildEditData();
        StringBuffer sb = new StringBuffer();
        for (RichTextEditor.RichTextItem item : dataList) {
            if (item.text != null) {

                if (!TextUtils.isEmpty(item.text.trim())) {
                    String text = item.text;
                    sb.append(text + "\n");
                }
            } else if (item.imageUrl != null) {
                sb.append("\n<img src=\"" + item.imageUrl + "\" alt=\"\"/>\n");
                // The image name is the last "/" segment of the URL; for example "a/b/k.jpg" gives
                // "k.jpg", and a bare key gives itself. It is added only if the buffer text does
                // not already contain it.
                String[] array = item.imageUrl.split("/");
                if (imagePathBuffer == null) {
                    imagePathBuffer = new StringBuffer();
                    imagePathBuffer.append(array[array.length - 1]);
                } else {
                    if (!imagePathBuffer.toString().contains(array[array.length - 1])){
                        imagePathBuffer.append("," + array[array.length - 1]);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Concatenates the text and the local imagePath of each image with no separators. Draft saving
     * and the unsaved-content check use it, so drafts keep local paths that fillContent can upload
     * again.
     */
    private String getRawHtml() {
        List<RichTextEditor.RichTextItem> dataList = etNewContent.buildEditData();
        StringBuffer sb = new StringBuffer();
        for (RichTextEditor.RichTextItem item : dataList) {
            if (item.text != null) {
                if (!TextUtils.isEmpty(item.text.trim())) {
                    String text = item.text;
                    sb.append(text);
                }
            } else if (item.imagePath != null) {
                sb.append("<img src=\"" + item.imagePath + "\" alt=\"\"/>");
            }
        }
        return sb.toString();
    }

    /**
     * 构建要提交的html，并重新拼接图片名
     */
    public String getEditorHtml() {
        // Reset first so that images deleted from the editor drop out of the name list rebuilt
        // below.
        imagePathBuffer = null;
        List<RichTextEditor.RichTextItem> dataList = etNewContent.buildEditData();
        StringBuffer sb = new StringBuffer();
        for (RichTextEditor.RichTextItem item : dataList) {
            if (item.text != null) {
                // Text containing angle brackets is escaped and wrapped in a styled span; for
                // example "a<b" becomes "a&lt;b" inside the span. Other text, including
                // whitespace-only text, is appended as-is with a newline.
                if (item.text.contains("<") || item.text.contains(">")) {
                    String text = item.text;
                    text = text.replaceAll("(?:<)", "&lt;");
                    text = text.replaceAll("(?:>)", "&gt;");
                    if (!TextUtils.isEmpty(text)) {
                        sb.append("<span style=\"color: rgb(51, 51, 51); font-family: '&quot;Microsoft YaHei&quot;', '&quot;Open Sans&quot;', '&quot;Helvetica Neue&quot;', Helvetica, Arial, sans-serif; line-height: 30px; background-color: rgb(255, 255, 255);\">" + text + "</span>\n");
                    }

                } else {
                    String text = item.text;
                    sb.append(text + "\n");
                }
            } else if (item.imageUrl != null) {
                // Each image becomes an anchor to its URL that wraps an img with an empty src and
                // the URL in data-src.
                sb.append("<a href=\"" + item.imageUrl + "\"/>");
                sb.append("<img src=\"\" data-src=\"" + item.imageUrl + "\" alt=\"\"/></a>");
                String[] array = item.imageUrl.split("/");
                if (imagePathBuffer == null) {
                    imagePathBuffer = new StringBuffer();
                    imagePathBuffer.append(array[array.length - 1]);
                } else {
                    if (!imagePathBuffer.toString().contains(array[array.length - 1])){
                        imagePathBuffer.append("," + array[array.length - 1]);
                    }
                }
            }
        }

        return sb.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x02:
                    try {
                        etNewContent.measure(0, 0); // 重新测量宽高
                        String photoPath = RichTextUtils.getFilePath(this, cameraUri);
                        if (!TextUtils.isEmpty(photoPath)) {
                            // handlePickedImage counts and compresses the image; insertImage shows
                            // it at the measured editor width under the same local path, which the
                            // upload callback later uses to swap in the key.
                            handlePickedImage(photoPath);
                            etNewContent.insertImage(photoPath, etNewContent.getMeasuredWidth()); // 把图片插入到编辑器
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 0x03:
                    if (data != null) {
                        etNewContent.measure(0, 0);
                        String pickPath = RichTextUtils.getFilePath(this, data.getData());
                        if (!TextUtils.isEmpty(pickPath)) {
                            handlePickedImage(pickPath);
                            etNewContent.insertImage(pickPath, etNewContent.getMeasuredWidth());
                        }
                    }
                    break;
                // Result from SelectClassifyActivity; the chosen brand replaces any brand from the
                // launch intent.
                case 9527:
                    if (data != null) {
                        carBrandId = data.getStringExtra("carBrandId");
                        carBrandName = data.getStringExtra("carBrandName");
                        publishModel.setText(carBrandName);
                    }
                    break;
            }
        }
    }

    /**
     * Marks an upload as unsettled, remembers the path, counts the image as submitted, and
     * compresses it. A compression error rolls the counters back and settles, so the publish gate
     * reopens.
     */
    private void handlePickedImage(String pickPath) {
        uploadSettled = false;
        pendingPath = pickPath;
        pendingImageCount++;

        submittedImageCount++;

        ImageUtils.compress(context, pickPath, new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                uploadImageToEditor(file, pendingPath);
            }

            @Override
            public void onError(Throwable throwable) {
                pendingImageCount--;
                submittedImageCount--;
                uploadSettled = true;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The dialog is created once and reused. Saving first calls getEditorHtml only to rebuild
     * imagePathBuffer, then stores getRawHtml instead, so the draft keeps local paths. commit
     * writes synchronously before finish.
     */
    private void showDraftDialog() {
        if (draftDialog == null) {
            draftDialog = new DraughtDialog(this) {
                @Override
                public void Save() {
                    SharedPreferences.Editor editor = draftPrefs.edit();
                    String content = getEditorHtml();
                    if (imagePathBuffer == null) {
                        editor.putString("imgPath", "");
                    } else {
                        editor.putString("imgPath", imagePathBuffer.toString());
                    }
                    content = getRawHtml();
                    editor.putString("title", etNewTitle.getText().toString().trim())
                            .putString("content", content)
                            .commit();
                    showToast(getString(R.string.had_save));
                    finish();
                }

                @Override
                public void unSave() {
                    clearDraft();
                    finish();
                }
            };
        }
        draftDialog.show();
    }

    /**
     * Writes empty strings rather than removing the keys; loadDraft treats an empty title, body or
     * list as nothing saved.
     */
    private void clearDraft() {
        draftPrefs.edit()
                .putString("title", "")
                .putString("content", "")
                .putString("imgPath", "")
                .commit();
    }

    @Override
    public void showDeleteDialog(final LinearLayout layout, final View view, final String key) {
        if (layout != null && view != null) {
            // 每次重新创建，以便删除当前点击的图片
            deleteDialog = dialogBuilder.setMessage(R.string.isdelete1).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Removing the view before getEditorHtml ensures the rebuilt name list leaves
                    // out the deleted image.
                    layout.removeView(view);
                    getEditorHtml();   //重新拼接剩余图片的图片名
                    if (uploadedUrlMap.containsKey(key)) {
                        String imageUrl = uploadedUrlMap.get(key);
                        if (imagePathBuffer != null) {
                            if (imagePathBuffer.toString().contains(imageUrl)){
                                imagePathBuffer.toString().replace(imageUrl, "");
                            }
                            if (imagePathBuffer.toString().contains(imageUrl + ",")){
                                imagePathBuffer.toString().replace(imageUrl + ",", "");
                            }

                            // Both counters drop together for an image that was uploaded, so their
                            // difference, which the gates check, is unchanged.
                            submittedImageCount--;
                            finishedUploadCount--;
                        }
                    }
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
            deleteDialog.show();

        }
    }

    @Override
    public void onWordCountChanged(int i) {
        // Kept so onFocusChange can show the body count again when the title loses focus.
        wordCount = i;
        if (wordCount == 0) {
            tvContentNotify.setText(R.string.zero_num);
        } else {
            tvContentNotify.setText(wordCount + context.getString(R.string.input_zi));
        }
    }

    @Override
    public void onUploadStateChanged(boolean b) {
        // The boolean argument is ignored; each call lowers the pending count by one.
        pendingImageCount--;
    }

    @Override
    public void onBackPressed() {
        // Any title text or body content triggers the save-or-discard dialog instead of closing
        // directly.
        if (hasUnsavedContent()) {
            showDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasUnsavedContent() {
        return !TextUtils.isEmpty(etNewTitle.getText().toString().trim()) ||
                !TextUtils.isEmpty(getRawHtml());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x07) {
            // Only the first result is read, since each request asks for a single permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToast(getString(R.string.permission_require));
            }
        }
        if (requestCode == 0x06) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                showToast(getString(R.string.permission_require));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Title focus shows the title's length in the shared counter; losing focus shows the body
        // word count.
        switch (view.getId()) {
            case R.id.et_new_title:
                if (b) {
                    if (etNewTitle.getText().length() == 0) {
                        tvContentNotify.setText(R.string.zero_num);
                    } else {
                        tvContentNotify.setText(etNewTitle.getText().length() + context.getString(R.string.input_zi));
                    }
                } else {
                    if (wordCount == 0) {
                        tvContentNotify.setText(R.string.zero_num);
                    } else {
                        tvContentNotify.setText(wordCount + context.getString(R.string.input_zi));
                    }
                }
                break;

        }
    }
}
