/*
 * Builds and sends a new topic. The title bar's right button checks the text fields and posts a
 * multipart form. The add button opens the picture picker for as many images as are still free out
 * of nine. Picked images are kept by path in pictures and shown as 60dp thumbnails in llPictures,
 * and the same paths become the images parts of the form.
 */
package com.ixlelix.finance.interactive;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.PictureSelectorUtil;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.TopBar;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Publishes a topic of category typePosition (4 理财交流, 5 建议反馈): a title, the text and up to
 * nine pictures, sent as one multipart form. Opened from my topics (isMine 1), a success sets
 * result 120 so that list reloads.
 */
public class PublishActivity extends BaseActivity {
    TopBar topBar;
    EditText etTitle;
    EditText etContent;
    LinearLayout llPictures;
    private String typePosition;
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initViews() {
        typePosition = getIntent().getStringExtra("typePosition");
        topBar = findViewById(R.id.topBar);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        llPictures = findViewById(R.id.ll_pictures);
        topBar.setTitle("发表话题")
                .setRightText(R.string.community_publish)
                .setRightClickListener(v -> publish());
        // The picker limit is recomputed at each tap; with 4 pictures already chosen, it allows 5
        // more.
        findViewById(R.id.tv_add_picture).setOnClickListener(v ->
                PictureSelectorUtil.openImagePicker(this, 9 - pictures.size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed choice under the picker's own request code is taken; a cancelled pick
        // adds nothing.
        if (requestCode == PictureSelectorUtil.REQUEST_CODE && resultCode == RESULT_OK) {
            // Sizes are converted from dp once, so the thumbnails keep the same physical size at
            // any screen density.
            int size = ScreenUtils.dp2px(this, 60);
            for (String path : PictureSelectorUtil.getSelectedPaths(data)) {
                pictures.add(path);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = ScreenUtils.dp2px(this, 5);
                llPictures.addView(imageView, params);
                Glide.with(this).load(new File(path)).into(imageView);
            }
        }
    }

    private void publish() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Both trimmed text fields are required. Pictures are optional, so a topic without images
        // sends no images parts.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            toast("请填写标题和内容");
            return;
        }
        // The category travels as the type field, taken unchanged from the typePosition extra.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", typePosition)
                .addFormDataPart("title", title)
                .addFormDataPart("content", content);
        for (String path : pictures) {
            File file = new File(path);
            builder.addFormDataPart("images", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        RxHelper.applySchedulers(ApiFactory.articleApi().publishArticle(builder.build()))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        toast("发表成功");
                        // Only callers that passed isMine 1 get result 120; other callers receive
                        // the default cancelled result.
                        if (getIntent().getIntExtra("isMine", 0) == 1) {
                            setResult(120);
                        }
                        finish();
                    }
                });
    }
}
