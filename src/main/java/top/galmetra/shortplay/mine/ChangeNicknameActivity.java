/*
 * Lets the user edit their nickname and save it to the server. onCreate sets the layout, then
 * initViews looks up the views and wires the listeners, then buildViews fills the field from the
 * cached User. Saving sends a ProfileInfo with only the name through HttpUtil.updateProfile. On
 * success UpdateHandler copies that name into the cached User and closes the screen; on failure it
 * shows a toast.
 */
package top.galmetra.shortplay.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.MyTextWatcher;
import top.galmetra.shortplay.data.po.ProfileInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

//个人中心 - 个人信息 - 修改昵称
public class ChangeNicknameActivity extends BaseActivity {

    private View btnClose;
    private View btnSave;
    private View btnClear;
    private TextView nickname;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ChangeNicknameActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_nickname);
        initViews();
        // initViews runs first, so the text watcher is already attached when buildViews sets the
        // name, which makes the clear button's visibility match the loaded text.
        buildViews();
    }

    private void buildViews() {
        User user = SPUtils.getUser(this);
        nickname.setText(user.getUserName());
    }

    private void initViews() {
        btnClose = findViewById(R.id.btn_back);
        btnSave = findViewById(R.id.btn_save);
        btnClear = findViewById(R.id.btn_clear);
        nickname = findViewById(R.id.nickname);
        nickname.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s; both hold the same text after an edit,
                // including the empty text set by btnClear.
                if(StringUtils.isEmpty(nickname.getText().toString())){
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }
        });
        btnClear.setOnClickListener((v) -> nickname.setText(""));
        btnClose.setOnClickListener((v) -> finish());
        btnSave.setOnClickListener((v) -> {
            // Only an empty name is rejected; unlike the email screen there is no format check
            // before sending.
            if(StringUtils.isEmpty(nickname.getText().toString())) return;

            saveNickname();

        });
    }

    private void saveNickname() {
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setUserName(nickname.getText().toString());
        // The handler keeps the same ProfileInfo, so on success the cached user gets exactly the
        // name that was sent.
        HttpUtil.updateProfile(new UpdateHandler(profileInfo), profileInfo);
    }

    class UpdateHandler extends NetworkHandler{
        private ProfileInfo profile;

        public UpdateHandler(ProfileInfo info){
            this.profile = info;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object data = msg.obj;
                // Failure is a what of 0 or no payload; the payload text, when present, becomes
                // the toast, otherwise the generic error string is shown.
                if (msg.what == 0 || data == null) {
                    if (data == null) {
                        Utils.showToast(ChangeNicknameActivity.this, R.string.error);
                    } else {
                        Utils.showToast(ChangeNicknameActivity.this, data.toString());
                    }
                    return;
                }
                User user = SPUtils.getUser(ChangeNicknameActivity.this);
                user.setUserName(profile.getUserName());
                SPUtils.setUser(ChangeNicknameActivity.this, user);
                ChangeNicknameActivity.this.finish();
            } catch (Exception e) {
                // Exceptions here are only logged, so the screen stays open with no message to the
                // user.
                e.printStackTrace();
            }
        }
    }
}
