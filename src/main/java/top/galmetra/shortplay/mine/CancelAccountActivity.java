/*
 * Account-deletion screen. The confirm button sends a delete-user request only when the agreement
 * checkbox is ticked. On success the stored token and user are cleared, a sign-out broadcast goes
 * out, and MainActivity opens on the Mine tab.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;

public class CancelAccountActivity extends BaseActivity {
    private TextView backBtn;
    private CheckBox checkBoxRead;
    private TextView checkBoxLabel;
    private Button enterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);

        bindView();
    }

    private void bindView() {
        backBtn = findViewById(R.id.btn_back);
        checkBoxRead = findViewById(R.id.checkbox_read);
        checkBoxLabel = findViewById(R.id.checkbox_label);
        enterBtn = findViewById(R.id.enter_btn);

        backBtn.setOnClickListener(v -> finish());
        // Tapping the label toggles the checkbox, so the text acts as part of the checkbox.
        checkBoxLabel.setOnClickListener(v -> checkBoxRead.setChecked(!checkBoxRead.isChecked()));
        enterBtn.setOnClickListener(v -> {
            // Without the tick, a toast is shown and no request is sent.
            if(!checkBoxRead.isChecked()) {
                Utils.showToast(this, "请勾选同意注销！");
                return;
            }
            logoff();
        });

    }

    private void logoff() {
        // The loading indicator stays up until LogoffHandler handles the reply.
        Utils.showLoading(this);
        HttpUtil.deleteUser(new LogoffHandler());
    }

    class LogoffHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A failure shows the server's text, or the generic error string when obj is null,
                // and skips the local sign-out below.
                if(msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    Utils.showToast(CancelAccountActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }
                // 清除token
                SPUtils.setToken(CancelAccountActivity.this, "");
                // The stored user is set to null after the token is emptied; the broadcast then
                // notifies receivers of BROADCAST_SIGN_OUT.
                SPUtils.setUser(CancelAccountActivity.this, null);
                Utils.fastBroadcast(CancelAccountActivity.this, "BROADCAST_SIGN_OUT");
                // Returns to MainActivity with the Mine tab selected through its tab broadcast.
                MainActivity.start(CancelAccountActivity.this, R.id.btn_mine);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both success and failure.
            Utils.hideLoading();
        }
    }
}
