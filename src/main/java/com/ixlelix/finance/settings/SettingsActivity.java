/*
 * Each resume fetches the settings, fills the rows and keeps the bean for the click handler, which
 * opens the matching screen, starts the avatar picker or logs out. A picked image is uploaded,
 * then the avatar URL is fetched again and shown through Glide. A successful logout stores null
 * login info and closes the screen.
 */
package com.ixlelix.finance.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.Photo;
import com.ixlelix.finance.bean.SettingBen;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.PictureSelectorUtil;
import com.ixlelix.finance.view.TopBar;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设置: the user's settings (avatar, phone, real-name account, bank card, e-mail, pay password),
 * the screens that change them, and logout. Reloaded on resume, so a change made there shows here.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as an empty bean so a click before the first fetch returns reads its defaults instead
     * of null; each successful fetch replaces it.
     */
    private SettingBen settings = new SettingBen();
    private ImageView ivAvatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        ((TopBar) findViewById(R.id.topBar)).setTitle(R.string.settings_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        // One listener serves every row and onClick tells them apart by view id, so a new row
        // needs its id both here and in the switch.
        for (int id : new int[]{R.id.avatar_row, R.id.real_row, R.id.bank_row, R.id.email_row,
                R.id.pay_row, R.id.pwd_row, R.id.logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a value changed on a child screen appears when
        // the user returns.
        RxHelper.toObservable(ApiFactory.userApi().getSettings())
                .subscribe(new ApiObserver<SettingBen>() {
                    @Override
                    public void onSuccess(SettingBen data) {
                        // Stored before the views are filled so the pay and password rows act on
                        // the newest status; in each status field 1 means done and any other value
                        // shows the not-done text.
                        settings = data;
                        showAvatar(data.avatarUrl);
                        ((TextView) findViewById(R.id.tv_phone)).setText(data.phone);
                        ((TextView) findViewById(R.id.tv_real)).setText(data.realStatus == 1 ? "已开户" : "未开户");
                        ((TextView) findViewById(R.id.tv_bank)).setText(data.bankCardStatus == 1 ? "已绑定" : "未绑定");
                        ((TextView) findViewById(R.id.tv_email)).setText(data.mailboxStatus == 1 ? "已绑定" : "未绑定");
                        ((TextView) findViewById(R.id.tv_pay)).setText(data.payPwdStatus == 1
                                ? R.string.settings_set : R.string.settings_unset);
                    }
                });
    }

    private void showAvatar(String url) {
        // The default avatar shows while the image loads and also when loading fails.
        Glide.with(this).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                .into(ivAvatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_row:
                PictureSelectorUtil.openAvatarCropper(this);
                break;
            case R.id.real_row:
                openActivity(RealNameAuthActivity.class);
                break;
            case R.id.bank_row:
                openActivity(BankCardActivity.class);
                break;
            case R.id.email_row:
                openActivity(BindEmailActivity.class);
                break;
            case R.id.pay_row:
                // Without a pay password it is set here; with one, it is changed or reset.
                openActivity(settings.payPwdStatus == 1 ? SetPassWordActivity.class : SetPayPwdActivity.class);
                break;
            case R.id.pwd_row:
                Bundle args = new Bundle();
                // Passed on so the password screen knows whether a pay password exists; before the
                // first fetch it carries the empty bean's value.
                args.putInt("payPwdStatus", settings.payPwdStatus);
                openActivity(PwdManageActivity.class, args);
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    private void logout() {
        RxHelper.toObservable(ApiFactory.userApi().logout())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // Runs only on a successful reply; on an API error the default toast shows
                        // and the screen stays open.
                        Application.saveLoginInfo(null, null);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled pick are ignored.
        if (requestCode == PictureSelectorUtil.REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> paths = PictureSelectorUtil.getSelectedPaths(data);
            // Only the first selected path is used, and it is uploaded as image/jpeg whatever the
            // file's format.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(paths.get(0)));
            RxHelper.toObservable(ApiFactory.userApi().uploadAvatar(body))
                    .subscribe(new ApiObserver<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            // Fetches the stored URL from the server instead of showing the local
                            // file, so the view shows what the server kept.
                            loadAvatar();
                        }
                    });
        }
    }

    private void loadAvatar() {
        RxHelper.toObservable(ApiFactory.userApi().getAvatar())
                .subscribe(new ApiObserver<Photo>() {
                    @Override
                    public void onSuccess(Photo photo) {
                        showAvatar(photo.avatarUrl);
                    }
                });
    }
}
