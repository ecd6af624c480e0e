/*
 * Collects a star rating, checked tags, free text and photos for a charging station and posts them
 * as one comment. onCreate binds the views, requests an upload token, and sets up the tag grid and
 * photo grid, while the star view swaps which tag set is shown. Submitting gathers the form,
 * compresses each photo and uploads it to Qiniu. Once every upload has completed, it posts the
 * comment with the joined keys. The loading dialog shown at submit is dismissed on compression,
 * upload and request failures, and after the server reply.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.WeiLanApplication;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.AccountAdapter2;
import com.selrerio.weilan.adapter.SelectImagesAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.AccountEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageUtils;
import com.selrerio.weilan.widgets.NoScrollGridView;
import com.selrerio.weilan.widgets.StarView;
import com.selrerio.weilan.widgets.SubscribeDialog;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.wordpress.android.util.ToastUtils;

import top.zibin.luban.OnCompressListener;

public class CommentStationActivity extends BaseActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mGrid)
    NoScrollGridView mGrid;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.layout_tag)
    RecyclerView layoutTag;
    @BindView(R.id.myStarView)
    StarView myStarView;
    /**
     * Shows whichever tag list is current: tagEntities at start, then selectedTags after a star
     * click. submit reads the checked items back from it.
     */
    AccountAdapter2 tagAdapter;
    private List<AccountEntity> tagEntities;
    /**
     * Reused on every star click: it is cleared, refilled, and the same instance is passed to
     * setAccounts again.
     */
    ArrayList<AccountEntity> selectedTags = new ArrayList<>();
    private SelectImagesAdapter photoAdapter;
    private UploadManager uploadManager; //七牛
    /**
     * Counts successful uploads in the current submit. uploadPhotos resets it, and it is compared
     * with photos.size() to decide when to post.
     */
    private int uploadedCount;
    private SubscribeDialog loadingDialog;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "填写评论");
        uploadManager = WeiLanApplication.getUploadManager();
        // uploadPhotos passes UserSession.qiNiuToken to each put, so the token has to be in place
        // before the user submits.
        requestQiNiuToken();
        loadingDialog = new SubscribeDialog(context);
        initTagList();
        // Starts from an empty image list with a limit argument of 9. addAddImage runs before the
        // adapter is attached to the grid.
        photoAdapter = new SelectImagesAdapter(context, new ArrayList<String>(), 9);
        photoAdapter.addAddImage();
        mGrid.setAdapter(photoAdapter);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit, menu);
        return true;
    }

    /**
     * Any selected item triggers submission, not only a submit entry. The superclass result is
     * returned afterwards.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        //去提交
        submit();
        return super.onOptionsItemSelected(item);
    }

    //标签
    private void initTagList() {
        // Three columns. The two white 16f decorations add horizontal and vertical spacing between
        // tag cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        itemDecoration.setItemSize(16f);
        itemDecoration.setColor(ContextCompat.getColor(context, R.color.white));
        layoutTag.addItemDecoration(itemDecoration);
        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        itemDecoration2.setItemSize(16f);
        itemDecoration2.setColor(ContextCompat.getColor(context, R.color.white));
        layoutTag.addItemDecoration(itemDecoration2);
        layoutTag.setLayoutManager(gridLayoutManager);
        tagEntities = new ArrayList<>();
        tagEntities.add(new AccountEntity(false, "充电顺利"));
        tagEntities.add(new AccountEntity(false, "充电快"));
        tagEntities.add(new AccountEntity(false, "位置方便"));
        tagEntities.add(new AccountEntity(false, "电费便宜"));
        tagEntities.add(new AccountEntity(false, "免费停车"));
        tagEntities.add(new AccountEntity(false, "车位充足"));
        // The star index picks the tag set: 0, 1 and 2 each get their own six tags, while 3 and 4
        // get the same six shown at start. Any other index clears selectedTags without calling
        // setAccounts.
        myStarView.setmStarItemClickListener(new StarView.OnStarItemClickListener() {
            @Override public void onItemClick(View v, int index) {
                // Every set is built from new entities with check false, so changing the rating
                // drops any tags checked before.
                selectedTags.clear();
                if (index == 2) {
                    selectedTags.add(new AccountEntity(false, "充电正常"));
                    selectedTags.add(new AccountEntity(false, "速度一般"));
                    selectedTags.add(new AccountEntity(false, "需要排队"));
                    selectedTags.add(new AccountEntity(false, "环境一般"));
                    selectedTags.add(new AccountEntity(false, "油车占位"));
                    selectedTags.add(new AccountEntity(false, "体验一般"));
                    tagAdapter.setAccounts(selectedTags);
                } else if (index == 1) {
                    selectedTags.add(new AccountEntity(false, "充电很慢"));
                    selectedTags.add(new AccountEntity(false, "位置偏僻"));
                    selectedTags.add(new AccountEntity(false, "环境不好"));
                    selectedTags.add(new AccountEntity(false, "设备老旧"));
                    selectedTags.add(new AccountEntity(false, "费用很贵"));
                    selectedTags.add(new AccountEntity(false, "占位严重"));
                    tagAdapter.setAccounts(selectedTags);
                } else if (index == 0) {
                    selectedTags.add(new AccountEntity(false, "位置错误"));
                    selectedTags.add(new AccountEntity(false, "设备故障"));
                    selectedTags.add(new AccountEntity(false, "占位严重"));
                    selectedTags.add(new AccountEntity(false, "信息错误"));
                    selectedTags.add(new AccountEntity(false, "充电缓慢"));
                    selectedTags.add(new AccountEntity(false, "无法充电"));
                    tagAdapter.setAccounts(selectedTags);
                } else if (index == 4 || index == 3) {
                    selectedTags.add(new AccountEntity(false, "充电顺利"));
                    selectedTags.add(new AccountEntity(false, "充电快"));
                    selectedTags.add(new AccountEntity(false, "位置方便"));
                    selectedTags.add(new AccountEntity(false, "电费便宜"));
                    selectedTags.add(new AccountEntity(false, "免费停车"));
                    selectedTags.add(new AccountEntity(false, "车位充足"));
                    tagAdapter.setAccounts(selectedTags);
                }
            }
        });
        // Created after the listener is registered. The listener only dereferences tagAdapter when
        // a star is clicked, by which time it is set.
        tagAdapter = new AccountAdapter2(tagEntities);
        layoutTag.setAdapter(tagAdapter);
    }

    private void submit() {
        final List<String> photos = photoAdapter.getImages();
        final ArrayList<String> tagname = new ArrayList<>();
        // Removes the fixed asset path from the list, so that entry is neither counted nor
        // uploaded.
        photos.remove("file:///android_asset/add_image.png");
        loadingDialog.show();
        final String content = CommentStationActivity.this.content.getText().toString().trim();
        final String stationId = getIntent().getStringExtra("chargingStationId");
        // Score is sent as the string form of whatever getRating returns.
        final String score = myStarView.getRating() + "";
        List<AccountEntity> tagEntities = tagAdapter.getAccounts();
        for (AccountEntity tagEntity : tagEntities) {
            if (tagEntity.isCheck()) {
                tagname.add(tagEntity.getName());
            }
        }
        // Checked names "A" and "B" become "A,B". With nothing checked the result is an empty
        // string.
        final String tags = StringUtils.join(tagname, ",");
        if (photos == null || photos.size() == 0) {
            postComment(content, score, stationId, tags, "");
        }
        // Posting happens inside uploadPhotos once its success count matches photos.size().
        uploadPhotos(content, score, stationId, tags, photos); //整理好图片开始上传
    }

    /**
     * Sends the form as POST params together with UserSession.userId and token. tag and pics are
     * comma-joined strings, and the request is tagged with this activity.
     */
    private void postComment(String content, String score, String stationId, String tag, String photoUrls) {
        OkGo.post("https://m.station-service.example/api/2.0/charging/commentStation")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("content", content)
                .params("score", score)
                .params("stationInfoId", stationId)
                .params("tag", tag)
                .params("pics", photoUrls)
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        // The status code is compared as a string. 200 shows success and sets
                        // RESULT_OK, 302 hides the keyboard and opens LoginActivity, and anything
                        // else shows the server message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            ToastUtils.showToast(context, "评论成功");
                            setResult(RESULT_OK);
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            hideKeyboard();
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            ToastUtils.showToast(context, baseEntity.getStatus().getMessage());
                        }
                        // Reached for all three codes, so the activity closes even when the server
                        // rejects the comment.
                        loadingDialog.dismiss();
                        finish();
                    }

                    // On a request error the activity stays open with the form intact, so the user
                    // can submit again.
                    @Override public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, context);
                        showToast(e.getMessage());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadPhotos(final String content, final String score, final String stationId, final String tags, final List<String> photos) {
        // Keys are appended in the order uploads finish, not photo order. For example, three
        // photos finishing k2, k1, k3 give "k2,k1,k3", and the post fires when uploadedCount
        // reaches 3.
        final StringBuffer sb = new StringBuffer();
        uploadedCount = 0;
        for (int i = 0; i < photos.size(); i++) {
            ImageUtils.compress(context, photos.get(i), new OnCompressListener() {
                @Override public void onError(Throwable e) {
                    // A failed compression only dismisses the dialog. uploadedCount then cannot
                    // reach photos.size(), so no comment is posted.
                    loadingDialog.dismiss();
                }

                @Override public void onStart() {
                }

                @Override public void onSuccess(File file) {
                    String fileType = ImageUtils.getFileType(file);
                    // A file type of "file" marks the compressed result as unusable, and that
                    // photo is not uploaded.
                    if (fileType.equals("file")) {
                        ToastUtils.showToast(context, "无效的图片文件");
                        loadingDialog.dismiss();
                    } else {
                        if (file.exists()) {
                            // The key comes from getUploadKey with argument 2. The returned key,
                            // not the local path, is what goes into pics.
                            uploadManager.put(file, ImageUtils.getUploadKey(file, 2), UserSession.qiNiuToken,
                                    new UpCompletionHandler() {
                                        @Override public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // A null or non-OK ResponseInfo returns without
                                            // counting, so the remaining uploads cannot reach the
                                            // post threshold.
                                            if (info == null || !info.isOK()) {
                                                loadingDialog.dismiss();
                                                return;
                                            }
                                            // Only the first key goes in bare; every later key is
                                            // prefixed with a comma.
                                            if (uploadedCount == 0) {
                                                sb.append(key);
                                            } else {
                                                sb.append("," + key);
                                            }
                                            uploadedCount++;
                                            if (uploadedCount == photos.size()) {
                                                postComment(content, score, stationId, tags, sb.toString());
                                            }
                                        }
                                    }, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Skips when context is null or ErrorUtils reports it invalid, and when the content field is
     * not bound.
     */
    private void hideKeyboard() {
        if (context == null || !ErrorUtils.isContextValid(context)) {
            return;
        }

        if (content != null) {
            ErrorUtils.hideSoftInput(content, context);
        }
    }

    /**
     * Only request code 233 is handled. A non-empty SELECTED_PHOTOS list replaces the adapter's
     * images; an empty one leaves them unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 233:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (list.size() > 0) {
                        photoAdapter.setImages(list);
                    }
                }
                break;
        }

    }
}
