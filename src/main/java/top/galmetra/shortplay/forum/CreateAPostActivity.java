/*
 * Lets the user compose a forum post from a title, content, one to three tags and a picked short
 * drama, then send it. Tags load page by page into a horizontal list as the user scrolls, and a
 * loading flag stops overlapping requests. Each title edit, tag toggle or video pick re-runs the
 * three checks that enable the publish button. Both request kinds answer through one handler class
 * that branches on its request type; a successful publish sets PUBLISH_SUCCESS as the result and
 * closes the screen.
 */
package top.galmetra.shortplay.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.stream.Collectors;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.component.MyTextWatcher;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.po.PostPo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.PostTagDetails;
import top.galmetra.shortplay.data.vo.PostTagInfo;
import top.galmetra.shortplay.databinding.ActivityCreatePostBinding;
import top.galmetra.shortplay.forum.adapter.PostTagsAdapter;
import top.galmetra.shortplay.forum.components.VideoPickerDialog;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.ScreenUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class CreateAPostActivity extends BindViewActivity {

    public static final int PUBLISH_SUCCESS = 8001; // 发布成功
    public static final int PUBLISH_FAIL = 8002; // 发布失败

    /**
     * The binding is created in getLayout and read by every other method here.
     */
    private ActivityCreatePostBinding inflate;
    /**
     * Holds the tag list, its adapter and its paging state: page number, page size, loading flag
     * and whether more pages exist.
     */
    private ListVariables<PostTagDetails, PostTagsAdapter> tagsVar;
    /**
     * The short drama chosen in the picker; it is null until one is picked, and publish sends its
     * id.
     */
    private BaseVideo video;

    private enum NetworkType {
        POST_TAGS, // 获取贴文标签
        POST_PUBLISH; // 发布贴文

    }

    private class CreateAPostNetworkHandler extends NetworkHandler {

        /**
         * Fixed per handler; each request gets a fresh handler, so the reply is parsed for the
         * kind that was sent.
         */
        private final NetworkType type;

        public CreateAPostNetworkHandler(NetworkType type) {
            this.type = type;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object object = msg.obj;
                // A zero what or a missing payload counts as failure; the exception carries the
                // payload text, or the generic error string when there is none, and that text is
                // shown in the toast below.
                if (msg.what == 0 || object == null) {
                    throw new Exception(object == null ? Utils.getString(R.string.error) : object.toString());
                }
                if (NetworkType.POST_TAGS == this.type) {
                    List<PostTagDetails> details = JsonUtils.readList(object.toString(), PostTagDetails.class);
                    if (details == null) {
                        throw new AssertionError();
                    }
                    // Every loaded tag is marked as a checkbox row before it reaches the adapter.
                    details.forEach(item -> item.setViewType(PostTagDetails.ViewType.CHECKBOX.ordinal()));
                    tagsVar.setDataSource(details);

                } else if (NetworkType.POST_PUBLISH == this.type) {
                    setResult(PUBLISH_SUCCESS);
                    finish();
                }
            } catch (Exception e) {
                Utils.showToast(CreateAPostActivity.this, e.getMessage());
                // A failed page is asked for again on the next scroll.
                if (NetworkType.POST_TAGS == this.type && tagsVar.getPageNum() > 1) tagsVar.setPageNum(tagsVar.getPageNum() - 1);
                // A failed publish may be tried again.
                if (NetworkType.POST_PUBLISH == this.type) checkPublishBtnState();
            }
            // Runs after both success and failure, so the next scroll can request again.
            if (NetworkType.POST_TAGS == this.type) {
                tagsVar.setLoading(false);
            }
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateAPostActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, CreateAPostActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ViewBinding getLayout() {
        // Kept in a field because initData and addListener use the binding after this returns.
        inflate = ActivityCreatePostBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void initData() {
        super.initData();
        // 标签选择器
        tagsVar = new ListVariables<>(PostTagsAdapter.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        inflate.tagsWrap.setLayoutManager(layoutManager);
        inflate.tagsWrap.setAdapter(tagsVar.getAdapter());
        // A third of the screen width, e.g. 360 px on a 1080 px screen, is the threshold passed to
        // Utils.isSlideToBottom.
        final int offset = ScreenUtils.getScreenWidth(this) / 3;
        inflate.tagsWrap.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utils.isSlideToBottom(recyclerView, offset)) {
                    loadMoreTags();
                }
            }
        });
        loadPostTag(1);
    }

    /**
     * 加载标签数据
     */
    private void loadPostTag(int pageNum) {
        // Ignored while a tag request is out, so rapid scroll events send at most one request at a
        // time.
        if (tagsVar.isLoading()) {
            return;
        }
        tagsVar.setLoading(true);
        // The page number is stored before the request so that a failure can step it back.
        tagsVar.setPageNum(pageNum);
        PagePo query = new PagePo(tagsVar.getPageNum(), tagsVar.getPageSize());
        HttpUtil.getPostsTags(query, new CreateAPostNetworkHandler(NetworkType.POST_TAGS));
    }

    /**
     * 加载更多标签数据
     */
    private void loadMoreTags() {
        // Stops at the last page; otherwise it asks for the page after the current one, e.g. page
        // 3 after page 2.
        if (!tagsVar.getHasMore()) {
            return;
        }
        loadPostTag(tagsVar.getPageNum() + 1);
    }

    @Override
    protected void addListener() {
        super.addListener();
        // 返回按钮
        inflate.btnBack.setOnClickListener(v -> finish());
        // 标签选择器
        tagsVar.getAdapter().setOnPostTagsAdapterListener(list -> checkPublishBtnState());
        // 贴文标题校验
        inflate.postTitle.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                checkPublishBtnState();
            }
        });
        // 选择短剧
        inflate.addVideo.setOnClickListener(v -> {
            // A new dialog is built on each click; its callback stores the pick, redraws the video
            // card and re-runs the checks.
            VideoPickerDialog dialog = new VideoPickerDialog();
            dialog.setOnVideoPickerListener(video -> {
                this.video = video;
                updateVideoData();
                checkPublishBtnState();
            });
            dialog.show(getSupportFragmentManager(), "VideoPickerDialog");
        });
        // 发布贴文按钮
        inflate.publishBtn.setOnClickListener(v -> publish());
    }

    /**
     * 更新短剧数据
     */
    private void updateVideoData() {
        // With no video the card is hidden. Otherwise Glide loads the cover with a placeholder and
        // centre crop, the text fields are filled, and the card is shown.
        if (this.video == null) {
            inflate.shortDramaInfo.getRoot().setVisibility(View.GONE);
        } else {
            Glide.with(this)
                    .load(this.video.getVideoImg())
                    .placeholder(R.mipmap.placeholder)
                    .centerCrop()
                    .into(inflate.shortDramaInfo.shortDramaCover);
            inflate.shortDramaInfo.shortDramaName.setText(this.video.getVideoName());
            inflate.shortDramaInfo.shortDramaNum.setText(Utils.getString(R.string.total_s_episodes, this.video.getVideoSum()));
            inflate.shortDramaInfo.shortDramaDesc.setText(this.video.getVideoIntroduction());
            inflate.shortDramaInfo.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证标题
     */
    private boolean validateTitle() {
        String title = inflate.postTitle.getText().toString();
        // Needs more than five characters: "Hello" fails, "Hello!" passes.
        return !StringUtils.isEmpty(title) && title.length() > 5;
    }

    /**
     * 验证标签
     */
    private boolean validateTags() {
        List<PostTagDetails> checkedList = tagsVar.getAdapter().getChecked();
        // Needs between one and three checked tags; four fails as well as none.
        return !CollectionUtils.isEmpty(checkedList) && checkedList.size() <= 3;
    }

    /**
     * 验证短剧
     */
    private boolean validateVideo() {
        return this.video != null && this.video.getVideoId() != null;
    }

    /**
     * 检查并更新发布按钮状态
     */
    private void checkPublishBtnState() {
        // Called after every title edit, tag toggle and video pick, and after a failed publish.
        if (validateTitle() && validateTags() && validateVideo()) {
            inflate.publishBtn.setEnabled(true);
        } else {
            inflate.publishBtn.setEnabled(false);
        }
    }

    /**
     * 发布贴文
     */
    private void publish() {
        // Publish does not recheck the rules; it relies on the button being enabled only when
        // checkPublishBtnState passed. The button is disabled while the request is under way.
        inflate.publishBtn.setEnabled(false);
        PostPo post = new PostPo();
        post.setTitle(inflate.postTitle.getText().toString());
        post.setContent(inflate.postContent.getText().toString());
        // The checked tags' values are joined with commas, e.g. ["a", "b"] becomes "a,b".
        List<String> tags = tagsVar.getAdapter().getChecked().stream().map(PostTagInfo::getTagValue).collect(Collectors.toList());
        post.setTagValues(String.join(",", tags));
        if (this.video != null) {
            post.setVideoId(String.valueOf(this.video.getVideoId()));
        }
        // On success the handler closes the screen; on failure it re-runs the checks, which
        // enables the button again if the form is still valid.
        HttpUtil.publishPost(post, new CreateAPostNetworkHandler(NetworkType.POST_PUBLISH));
    }
}
