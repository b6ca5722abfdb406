/*
 * Shows the signed-in user's card, coin balance and menu entries, each entry opening its own
 * screen. User data always reaches the screen in two steps: HttpUtil.getUserInfo fetches it,
 * GetUserInfoHandler stores it with SPUtils.setUser, and buildViews then renders whatever
 * SPUtils.getUser returns. A fetch is started by view creation, pull-to-refresh, a COINS_CHANGED
 * EventBus message while the fragment is started, and sign-in or coin broadcasts while the view
 * exists. Sign-out, an action-less broadcast and onResume only re-render from the cache without a
 * network call.
 */
package top.galmetra.shortplay.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.EventMessage;
import top.galmetra.shortplay.data.enums.GlobalEventType;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.forum.ForumDiscoveryActivity;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;

public class MineFragment extends BaseFragment {
    private ImageView avatar;
    private TextView name;
    private View btnSignin;
    private TextView coins;
    private View ico;
    private View btnRefill;
    private View btnDetails;
    private View layoutUser;
    private View layoutWelfare;
    private View layoutFavorites;
    private View layoutHistory;
    private View layoutCommunity;
    private View layoutContact;
    private View layoutSetting;
    private SwipeRefreshLayout layoutRefresh;

    /**
     * Non-null from registerReceiver until unregisterReceiver, which nulls it so a second call
     * does nothing.
     */
    UserReceiver userReceiver = null;

    public MineFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);

        avatar = v.findViewById(R.id.avatar);
        name = v.findViewById(R.id.name);
        btnSignin = v.findViewById(R.id.btn_signin);
        coins = v.findViewById(R.id.coins);
        ico = v.findViewById(R.id.ico);
        btnRefill = v.findViewById(R.id.btn_refill);
        btnDetails = v.findViewById(R.id.btn_details);
        layoutUser = v.findViewById(R.id.layout_user);
        layoutWelfare = v.findViewById(R.id.layout_welfare);
        layoutFavorites = v.findViewById(R.id.layout_favorites);
        layoutHistory = v.findViewById(R.id.layout_history);
        layoutCommunity = v.findViewById(R.id.layout_community);
        layoutContact = v.findViewById(R.id.layout_contact);
        layoutSetting = v.findViewById(R.id.layout_setting);
        layoutRefresh = v.findViewById(R.id.layout_refresh);
        // The spinner started by the pull gesture is cleared in GetUserInfoHandler.handleMessage,
        // on failure as well as on success.
        layoutRefresh.setOnRefreshListener(() -> loadData());

        btnDetails.setOnClickListener(v1 -> WalletActivity.start(getContext()));

        btnRefill.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), RefillActivity.class);
            startActivity(intent);
        });

        layoutWelfare.setOnClickListener(v1 -> {
            Intent intent = new Intent(getContext(), WelfareActivity.class);
            startActivity(intent);
        });

        layoutFavorites.setOnClickListener(v1 -> {
            Intent intent = new Intent(getContext(), FavorActivity.class);
            startActivity(intent);
        });

        layoutHistory.setOnClickListener(v1 -> {
            Intent intent = new Intent(getContext(), HistoryActivity.class);
            startActivity(intent);
        });

        layoutCommunity.setOnClickListener(v1 -> ForumDiscoveryActivity.start(getContext()));

        layoutContact.setOnClickListener(v1 -> {
            Intent intent = new Intent(getContext(), ServiceActivity.class);
            startActivity(intent);
        });

        layoutSetting.setOnClickListener(v1 -> {
            Intent intent = new Intent(getContext(), SettingActivity.class);
            startActivity(intent);
        });

        // The receiver fetches the user (with the tracking handler) on each later sign-in.
        registerReceiver();

        // 刷新用户信息
        loadData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders from the cache on every return to the screen, so sign-in state or a balance
        // changed on another screen shows without waiting for a fetch.
        buildViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; messages posted while stopped are not delivered
        // here, and the onResume rebuild shows the cached state instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Other event types are ignored; a coin change needs a server round trip because the
        // balance shown comes from the fetched user.
        if (event.getType() == GlobalEventType.COINS_CHANGED) {
            //更新账户
            loadData();
        }
    }

    private void loadData() {
        // Asynchronous; the no-argument handler never sends sign-in tracking, unlike the one the
        // receiver builds on sign-in.
        HttpUtil.getUserInfo(new GetUserInfoHandler());
    }

    /**
     * 构建头部相关视图
     */
    private void buildViews() {
        {
            // 构建标题部分
            boolean signed = Utils.isSigned(getContext());
            // Signed-in users see the icon, others the sign-in button; the button's click listener
            // is only bound in the signed-out branch.
            if (signed) {
                btnSignin.setVisibility(View.GONE);
                ico.setVisibility(View.VISIBLE);
            } else {
                btnSignin.setVisibility(View.VISIBLE);
                ico.setVisibility(View.GONE);
                btnSignin.setOnClickListener(v -> Utils.showSignIn(getContext()));
            }
        }

        // With no cached user, avatar, name and coins keep whatever they showed before.
        User user = SPUtils.getUser(getContext());
        if (user != null) {
            // 构建头像
            if (StringUtils.isEmpty(user.getUserImg())) {
                avatar.setImageResource(R.mipmap.default_avatar);
            } else {
                // A non-empty image value is loaded circle-cropped and kept in Glide's disk cache;
                // an empty one falls back to the bundled default avatar.
                Utils.getGlideByUser(getContext())
                        .load(user.getUserImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(Utils.getCircleCrop())
                        .into(avatar);
            }

            // 构建昵称
            name.setText(user.getUserName());

            // 构建豆豆
            coins.setText(String.valueOf(user.getDCoins()));
        }

        // 点击用户卡片跳转个人信息界面
        layoutUser.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver lives with the view rather than the fragment, matching its registration in
        // onCreateView.
        unregisterReceiver();
    }


    private void registerReceiver() {
        userReceiver = new UserReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Sign-out has no dedicated branch in onReceive; it falls to the else branch and only
        // re-renders from the cache.
        intentFilter.addAction("BROADCAST_SIGN_IN");
        intentFilter.addAction("BROADCAST_SIGN_OUT");
        intentFilter.addAction("BROADCAST_COINS_CHANGED");
        if (getContext() == null) {
            return;
        }
        Utils.registerBroadcast(
                getContext(),
                userReceiver,
                intentFilter
        );
    }

    private void unregisterReceiver() {
        if (userReceiver != null) {
            getContext().unregisterReceiver(userReceiver);
            userReceiver = null;
        }
    }

    class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action cannot be matched, so it just re-renders from the cache.
            if (action == null) {
                buildViews();
                return;
            }

            if (action.equals("BROADCAST_SIGN_IN")) {
                // The sign-in broadcast carries EXTRA_DEFAULT; 1 marks a new account, while a
                // missing extra reads as 0 and counts as a sign-in. For example, extra 1 gives
                // isSignUp true, and a successful fetch then calls TrackHelper.signUp.
                boolean isSignUp = intent.getIntExtra("EXTRA_DEFAULT", 0) == 1;
                //更新
                HttpUtil.getUserInfo(new GetUserInfoHandler(isSignUp));
            } else if (action.equals("BROADCAST_COINS_CHANGED")) {
                //更新账户
                HttpUtil.getUserInfo(new GetUserInfoHandler());
            } else {
                buildViews();
            }
        }
    }

    /**
     * Receives the getUserInfo result on the main thread, caches the user, optionally records a
     * tracking event, announces the update, and re-renders.
     */
    class GetUserInfoHandler extends NetworkHandler {
        /**
         * Set only by the one-argument constructor, which the sign-in broadcast uses, so refreshes
         * and coin changes never record tracking events.
         */
        boolean sendTrack = false;
        boolean isSignUp;

        public GetUserInfoHandler() {
        }

        public GetUserInfoHandler(boolean isSignUp) {
            sendTrack = true;
            this.isSignUp = isSignUp;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs before any check so pull-to-refresh stops on every outcome, including a failed
            // request.
            layoutRefresh.setRefreshing(false);

            try {
                Object data = msg.obj;
                // what 0 marks a failed request; the server's text is shown when present,
                // otherwise the generic error string, and the cache is left untouched.
                if (msg.what == 0 || data == null) {
                    if (data == null) Utils.showToast(getContext(), R.string.error);
                    else Utils.showToast(getContext(), data.toString());
                    return;
                }
                User user = JsonUtils.readValue(data.toString(), User.class);
                // The cache must be written before buildViews, which reads only from SPUtils.
                SPUtils.setUser(getContext(), user);

                if (sendTrack) {
                    //发送事件
                    if (user != null) {
                        // 登录情况加埋点跟踪
                        if (isSignUp) {
                            // The provider label and the fetched user id go to the tracker; a user
                            // that parsed to null records nothing.
                            TrackHelper.signUp("Google", user.getId());
                        } else {
                            TrackHelper.signIn("Google", user.getId());
                        }
                    }
                }

                if (getContext() != null) {
                    // Lets other receivers know a fresh user is cached; skipped when the fragment
                    // is no longer attached to a context.
                    Utils.fastBroadcast(getContext(), "BROADCAST_USER_GOT");
                }

                // 更新视图
                buildViews();
            } catch (Exception e) {
                // A parsing or rendering failure is only logged; cache and views stay as they
                // were.
                e.printStackTrace();
            }
        }
    }
}
