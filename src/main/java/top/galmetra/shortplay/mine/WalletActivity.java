/*
 * A wallet screen that shows the coin balance and links to refilling and to the refill, unlock and
 * bonus record screens. initView takes the first balance from the user stored in SPUtils, shifts
 * the balance text right by the width of the coin_tips label, and wires each row to viewTo.
 * Pull-to-refresh calls updateUserInfo. GetUserInfoHandler then shows the new balance, stores the
 * user, broadcasts BROADCAST_USER_GOT and stops the refresh spinner.
 */
package top.galmetra.shortplay.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;

public class WalletActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    SwipeRefreshLayout layoutRefresh;
    TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initView();
    }

    private void initView() {
        TextView btnClose = findViewById(R.id.btn_back);
        btnClose.setOnClickListener( view -> finish());

        balance = findViewById(R.id.coins);
        // 测量coin_tips文字的宽度
        TextView coinTips = findViewById(R.id.coin_tips);
        Button refillButton = findViewById(R.id.button);

        CharSequence text = coinTips.getText();
        Paint paint = new Paint();
        paint.setTextSize(coinTips.getTextSize());
        // A new Paint given only the label's text size measures the string in pixels with the
        // default typeface.
        float textWidth = paint.measureText(text.toString());
        //设置padding
        balance.setText(String.valueOf(Objects.requireNonNull(SPUtils.getUser(this)).getDCoins()));
        // The balance set just above comes from the stored user. Objects.requireNonNull throws a
        // NullPointerException when none is stored, so this screen expects a stored user. The
        // padding is the label width plus 10, cast down; for example, 120.4 gives 130.
        balance.setPadding((int)(textWidth + 10), 0, 0, 0);
        // 充值
        refillButton.setOnClickListener(view -> viewTo(RefillActivity.class));
        // 充值记录
        LinearLayout refillHistory = findViewById(R.id.refill);
        refillHistory.setOnClickListener( view -> viewTo(RefillHistoryActivity.class));
        // 剧集解锁记录
        LinearLayout unlockedHistory = findViewById(R.id.unlocked);
        unlockedHistory.setOnClickListener( view -> viewTo(UnlockedHistoryActivity.class));
        // 小说解锁记录
        LinearLayout chUnlockedHistory = findViewById(R.id.unlocked_novel);
        chUnlockedHistory.setOnClickListener(view -> viewTo(CHUnlockedHistoryActivity.class));
        // 礼金记录
        LinearLayout bonusHistory = findViewById(R.id.bonus);
        bonusHistory.setOnClickListener( view -> viewTo(BonusHistoryActivity.class));
        // 下拉刷新
        layoutRefresh = findViewById(R.id.layout_refresh);
        // The spinner started by this gesture is stopped by GetUserInfoHandler on every outcome.
        layoutRefresh.setOnRefreshListener( this::updateUserInfo );
    }

    private void viewTo(Class<?> viewClass) {
        Intent intent = new Intent(WalletActivity.this, viewClass);
        startActivity(intent);
    }

    private void updateUserInfo() {
        HttpUtil.getUserInfo(new WalletActivity.GetUserInfoHandler());
    }

    // 获取用户信息
    class GetUserInfoHandler extends NetworkHandler {
        /**
         * On failure the spinner is stopped before the early return, because that return skips the
         * final call. On success a null user shows 0 and is still stored. A parse exception falls
         * through to the catch and then to the final setRefreshing.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object object = msg.obj;
                if (msg.what == 0 || object == null) {
                    if (object == null) {
                        Utils.showToast(WalletActivity.this, R.string.error);
                    } else {
                        Utils.showToast(WalletActivity.this, object.toString());
                    }
                    layoutRefresh.setRefreshing(false);
                    return;
                }

                User user = JsonUtils.readValue(object.toString(), User.class);
                // Here intValue() drops any fraction, so the number shown after a refresh is
                // always a whole number.
                balance.setText(String.valueOf(user == null ? 0 : user.getDCoins().intValue()));
                SPUtils.setUser(WalletActivity.this, user);
                Utils.fastBroadcast(WalletActivity.this, "BROADCAST_USER_GOT");
            } catch (Exception e) {
                e.printStackTrace();
            }

            layoutRefresh.setRefreshing(false);
        }
    }
}
