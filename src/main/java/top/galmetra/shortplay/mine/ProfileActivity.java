/*
 * Edits the signed-in user's profile: avatar, gender, age range and invitation code here, with
 * nickname and email on their own screens. Views are always rebuilt by initData from the SPUtils
 * cache, which runs on every resume and after each successful server step. Every request goes
 * through ProfileNetworkHandler, whose NetworkType picks the follow-up: an avatar upload feeds a
 * profile update, a profile update merges its fields into the cache, and a user fetch replaces the
 * cache. Any failure shows a toast and refetches the user, except when the fetch itself failed.
 */
package top.galmetra.shortplay.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.base.EventMessage;
import top.galmetra.shortplay.component.ActionSheet;
import top.galmetra.shortplay.data.enums.Gender;
import top.galmetra.shortplay.data.enums.GlobalEventType;
import top.galmetra.shortplay.data.enums.UserAgeRange;
import top.galmetra.shortplay.data.po.ProfileInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.ActivityProfileBinding;
import top.galmetra.shortplay.mine.dialog.InvitationCodeDialog;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.FileSelectorHelper;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class ProfileActivity extends BindViewActivity {

    /**
     * The handler branches on this value; UPLOAD_IMAGE leads to UPDATE_PROFILE, and either failing
     * leads to UPDATE_USER_PROFILE.
     */
    enum NetworkType {
        UPLOAD_IMAGE,
        UPDATE_PROFILE,
        UPDATE_USER_PROFILE
    }

    private ActivityProfileBinding binding;

    /**
     * Each action carries a Gender code string, which onGenderAction maps back to the integer the
     * server stores.
     */
    private final List<ActionSheet.Action> genders = Arrays.asList(
            new ActionSheet.Action(R.string.sex_male, Gender.MALE.getCode()),
            new ActionSheet.Action(R.string.sex_female, Gender.FEMALE.getCode()),
            new ActionSheet.Action(R.string.sex_secret, Gender.SECRET.getCode())
    );

    /**
     * Each action carries the range code, which is sent to the server as-is and later shown
     * directly by initData.
     */
    private final List<ActionSheet.Action> ageRange = Arrays.asList(
            new ActionSheet.Action(UserAgeRange.BELOW_18.getName(), UserAgeRange.BELOW_18.getCode()),
            new ActionSheet.Action(UserAgeRange.BETWEEN_18_AND_23.getName(), UserAgeRange.BETWEEN_18_AND_23.getCode()),
            new ActionSheet.Action(UserAgeRange.BETWEEN_24_AND_30.getName(), UserAgeRange.BETWEEN_24_AND_30.getCode()),
            new ActionSheet.Action(UserAgeRange.BETWEEN_31_AND_40.getName(), UserAgeRange.BETWEEN_31_AND_40.getCode()),
            new ActionSheet.Action(UserAgeRange.BETWEEN_41_AND_50.getName(), UserAgeRange.BETWEEN_41_AND_50.getCode()),
            new ActionSheet.Action(UserAgeRange.ABOVE_50.getName(), UserAgeRange.ABOVE_50.getCode())
    );

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the bar is black before the base class builds the content.
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ViewBinding getLayout() {
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void addListener() {
        super.addListener();

        binding.btnBack.setOnClickListener(v -> finish());

        binding.layoutAvatar.setOnClickListener(this::onChangeAvatar);

        binding.layoutNickname.setOnClickListener(v -> ChangeNicknameActivity.start(this));

        binding.layoutGender.setOnClickListener(v -> {
            ActionSheet sheet = new ActionSheet(this, genders);
            sheet.setTitle(R.string.sex_picker_title);
            sheet.setOnActionListener(this::onGenderAction);
            sheet.show();
        });

        binding.layoutAges.setOnClickListener(v -> {
            ActionSheet sheet = new ActionSheet(this, ageRange);
            sheet.setTitle(R.string.age_picker_title);
            sheet.setOnActionListener(this::onAgeRangeAction);
            sheet.show();
        });

        binding.layoutEmail.setOnClickListener(v -> ChangeEmailActivity.start(this));

        binding.layoutInvitationCode.setOnClickListener(this::onSetInvitationCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == GlobalEventType.COINS_CHANGED) {
            //更新账户
            getUserInfo();
        }
    }

    /**
     * Inverse of onGenderAction's mapping: 0 male, 1 female, and every other value, 2 included,
     * shows as secret. The parameter is unboxed, so callers must skip null.
     */
    private int getGenderLabel(Integer sex) {
        switch (sex) {
            case 0:
                return R.string.sex_male;
            case 1:
                return R.string.sex_female;
            default:
                return R.string.sex_secret;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // A null cached user leaves every field as the layout defines it.
        User user = SPUtils.getUser(this);
        if (user != null) {
            String avatar = user.getUserImg();
            Utils.getGlideByUser(getApplicationContext())
                    .load(
                            StringUtils.isEmpty(avatar) ? (Object) R.mipmap.default_avatar : avatar
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.avatar);

            binding.textNickname.setText(user.getUserName());

            Integer sex = user.getUserSex();
            if (sex != null) {
                binding.gender.setText(getGenderLabel(sex));
            }

            binding.age.setText(user.getUserAgeRange());

            // With no code yet, the arrow shows and a tap opens the entry dialog; once set, the
            // code replaces the label and the arrow hides.
            if (StringUtils.isEmpty(user.getInvitationCode())) {
                binding.invitationCodeMore.setVisibility(View.VISIBLE);
            } else {
                binding.invitationCodeLabel.setText(user.getInvitationCode());
                binding.invitationCodeMore.setVisibility(View.GONE);
            }

            binding.email.setText(user.getUserEmail());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds from the cache on every return, so edits made on the nickname or email screens
        // show if those screens updated the cache.
        initData();
    }

    private void onGenderAction(View v, ActionSheet.Action action) {
        String code = action.getValue();
        ProfileInfo info = new ProfileInfo();
        // Maps the picked code to the stored integer, e.g. the female action gives setUserSex(1),
        // which getGenderLabel later shows as female. A code matching none leaves sex unset, and
        // the update then carries no gender.
        if (Objects.equals(Gender.MALE.getCode(), code)) {
            info.setUserSex(0);
        } else if (Objects.equals(Gender.FEMALE.getCode(), code)) {
            info.setUserSex(1);
        } else if (Objects.equals(Gender.SECRET.getCode(), code)) {
            info.setUserSex(2);
        }
        updateUserProfile(info);
    }

    private void onAgeRangeAction(View v, ActionSheet.Action action) {
        String value = action.getValue();
        ProfileInfo info = new ProfileInfo();
        info.setUserAgeRange(value);
        updateUserProfile(info);
    }

    private void onSetInvitationCode(View v) {
        User user = SPUtils.getUser(this);
        // The dialog is only offered once: a stored code or a missing user makes the tap do
        // nothing.
        if (user == null || !StringUtils.isEmpty(user.getInvitationCode())) {
            return;
        }

        InvitationCodeDialog dialog = new InvitationCodeDialog();
        // The dialog's callback re-reads the cache to show the newly set code.
        dialog.setListener(v1 -> initData());

        dialog.show(getSupportFragmentManager(), "InvitationCodeDialog");
    }

    private void onChangeAvatar(View v) {
        FileSelectorHelper.selectPicture(this, getSelectPictureCall());
    }

    private void updateUserProfile(ProfileInfo info) {
        // Sends a partial ProfileInfo; only the fields set on it are copied into the cache once
        // the update succeeds.
        HttpUtil.updateProfile(new ProfileNetworkHandler(NetworkType.UPDATE_PROFILE), info);
    }

    private void getUserInfo() {
        // Fetches the whole user; the handler replaces the cached copy with the result.
        HttpUtil.getUserInfo(new ProfileNetworkHandler(NetworkType.UPDATE_USER_PROFILE));
    }

    class ProfileNetworkHandler extends NetworkHandler {
        NetworkType networkType;

        ProfileNetworkHandler(NetworkType networkType) {
            this.networkType = networkType;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object data = msg.obj;
                // Server failures are thrown so they share the catch path with parsing errors: one
                // toast and the same recovery.
                if (msg.what == 0 || data == null) {
                    String message;
                    if (data == null) message = Utils.getString(R.string.error);
                    else message = data.toString();

                    throw new Exception(message);
                }

                if (NetworkType.UPLOAD_IMAGE == networkType) {
                    ProfileInfo info = new ProfileInfo();
                    // On upload success the response text is the stored image location, which then
                    // becomes the profile's avatar.
                    info.setUserImg(data.toString());

                    // 获取到图片后更新个人用户信息
                    updateUserProfile(info);
                } else if (NetworkType.UPDATE_PROFILE == networkType) {
                    // Parses the ProfileInfo under the message bundle's body key, not msg.obj.
                    // Only non-empty strings and a non-null sex are copied, so a gender change
                    // that sent only userSex 1 leaves name, avatar and age range as cached.
                    ProfileInfo info = JsonUtils.readValue(msg.getData().getString("body"), ProfileInfo.class);
                    User user = SPUtils.getUser(ProfileActivity.this);
                    if (info != null && user != null) {
                        if (!StringUtils.isEmpty(info.getUserImg())) {
                            user.setUserImg(info.getUserImg());
                        }
                        if (!StringUtils.isEmpty(info.getUserName())) {
                            user.setUserName(info.getUserName());
                        }
                        if (!StringUtils.isEmpty(info.getUserAgeRange())) {
                            user.setUserAgeRange(info.getUserAgeRange());
                        }
                        if (info.getUserSex() != null) {
                            user.setUserSex(info.getUserSex());
                        }

                        SPUtils.setUser(ProfileActivity.this, user);
                    }
                    initData();

                } else if (NetworkType.UPDATE_USER_PROFILE == networkType) {
                    // A successful fetch replaces the whole cached user; a body that parses to
                    // null leaves cache and views as they were.
                    User u = JsonUtils.readValue(data.toString(), User.class);
                    if (u != null) {
                        SPUtils.setUser(ProfileActivity.this, u);
                        initData();
                    }
                }
            } catch (Exception e) {
                // Shows the server's message or the generic error string; no refetch follows a
                // failed fetch, so one failure cannot start a chain of requests.
                Utils.showToast(ProfileActivity.this, e.getMessage());
                // A failed upload or update: the cached user (with the picked avatar) is read
                // back from the server.
                if (NetworkType.UPDATE_USER_PROFILE != networkType) getUserInfo();
            }
        }
    }

    private OnResultCallbackListener<LocalMedia> getSelectPictureCall() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A cancelled or empty pick changes nothing.
                if (CollectionUtils.isEmpty(result)) {
                    return;
                }

                // Only the first pick is used, by its cropped file path, which is cached straight
                // away so the new avatar shows before the upload finishes.
                LocalMedia media = result.get(0);
                User user = SPUtils.getUser(ProfileActivity.this);
                if (user != null) {
                    user.setUserImg(media.getCutPath());
                    SPUtils.setUser(ProfileActivity.this, user);
                }
                // Rebuilds about 200 ms later; the upload starts below without waiting for it.
                binding.avatar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延时刷新头像
                        initData();
                    }
                }, 200L);
                // 更新图片上传到文件服务器上
                HttpUtil.uploadImage(new ProfileNetworkHandler(NetworkType.UPLOAD_IMAGE), media.getCutPath(), media.getFileName());
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
