/*
 * Shows one post with its paged comments, a comment box, and a menu to delete one's own post or
 * report someone else's. The post arrives either as JSON, shown at once, or as an id only, in
 * which case loadData fetches it along with its comments. Each request reports to a
 * PostDetailNetworkHandler tagged with a NetworkType. The handler branches on that type to update
 * the header, the comment list or the input box, or to close after deletion. remarksVar holds the
 * comment paging state, and requestCount tracks the pair of refresh requests.
 */
package top.galmetra.shortplay.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.component.ActionSheet;
import top.galmetra.shortplay.component.MyTextWatcher;
import top.galmetra.shortplay.data.po.PostRemarkQueryPo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.PostDetails;
import top.galmetra.shortplay.data.vo.PostRemark;
import top.galmetra.shortplay.data.vo.ShortUser;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.ActivityPostDetailBinding;
import top.galmetra.shortplay.forum.adapter.ConfirmDialog;
import top.galmetra.shortplay.forum.adapter.PostDetailAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.ScreenUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class PostDetailActivity extends BindViewActivity implements ConfirmDialog.OnConfirmDialogListener, ActionSheet.OnActionListener {

    private static final String EXTRA_POST_DETAIL = "POST_DETAIL";
    private static final String EXTRA_POST_ID = "POST_ID";

    private ActivityPostDetailBinding inflate;
    private ConfirmDialog deleteConfirmDialog;

    /**
     * Number of replies still awaited before the refresh spinner stops. loadData sets it to 2, and
     * every handler reply lowers it while it is positive.
     */
    private int requestCount;
    private ListVariables<PostRemark, PostDetailAdapter> remarksVar;

    /**
     * Null until it is parsed from the extra or from a detail reply; updateActions and onConfirm
     * read it.
     */
    private PostDetails post;
    /**
     * Taken from the extra or from the parsed post's id, and sent with every detail and comment
     * request.
     */
    private String postId;
    /**
     * Rebuilt by updateActions; a new sheet is built from this list on each tap of the more
     * button.
     */
    private List<ActionSheet.Action> actions = new ArrayList<>();

    /**
     * Passes the whole post as JSON so the screen can show it without fetching the details.
     */
    public static void start(Context context, PostDetails post) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_POST_DETAIL, JsonUtils.toString(post));
        context.startActivity(intent);
    }

    /**
     * Passes only the id, so the details are fetched when the screen opens.
     */
    public static void start(Context context, String postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding getLayout() {
        this.inflate = ActivityPostDetailBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void addListener() {
        super.addListener();

        inflate.btnBack.setOnClickListener(v -> finish());
        inflate.layoutRefresh.setOnRefreshListener(this::loadData);

        remarksVar.getAdapter().setOnRefreshListener(this::loadData);

        // A new sheet is built on each tap, so it always reflects the latest action list.
        inflate.btnMore.setOnClickListener(view -> {
            ActionSheet sheet = new ActionSheet(PostDetailActivity.this, actions);
            sheet.setOnActionListener(PostDetailActivity.this);
            sheet.show();
        });

        // A third of the screen height is used as the offset to isSlideToBottom, as in the forum
        // feed.
        int offsetY = ScreenUtils.getScreenHeight(this) / 3;
        inflate.remarks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utils.isSlideToBottom(recyclerView, offsetY)) {
                    loadMoreCommit();
                }
            }
        });

        // The submit button is visible only while the input has focus and is enabled only if it
        // holds text; losing focus also hides the keyboard.
        inflate.commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                inflate.btnSubmit.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                inflate.btnSubmit.setEnabled(inflate.commentInput.getText().length() > 0);

                if (!hasFocus) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(inflate.commentInput.getWindowToken(), 0);
                }
            }
        });
        // Keeps the enabled state in step while typing; any character, including a space, enables
        // the button.
        inflate.commentInput.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inflate.btnSubmit.setEnabled(s.length() > 0);
            }
        });

        inflate.btnSubmit.setOnClickListener(view -> submitCommit());
    }

    @Override
    public void onAction(View view, ActionSheet.Action action) {
        // Sheet values are enum names, so valueOf maps them back; a value that is not an Action
        // name would throw IllegalArgumentException.
        switch (Action.valueOf(action.getValue())) {
            case DELETE:
                onDeletePost();
                break;
            case REPORT:
                PostReportActivity.start(this);
                break;
        }
    }

    private void onDeletePost() {
        // The dialog is built once and reused, and this activity receives its cancel and confirm
        // callbacks.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new ConfirmDialog(this);
            deleteConfirmDialog.setContent(R.string.delete_post_tips);
            deleteConfirmDialog.setOnConfirmDialogListener(this);
        }
        deleteConfirmDialog.show();
    }

    @Override
    public void onCancel(ConfirmDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // The dialog stays in its loading state until the handler clears it after either outcome.
        dialog.setLoading(true);
        HttpUtil.deletePost(String.valueOf(post.getid()), new PostDetailNetworkHandler(NetworkType.POST_DELETE));
    }

    /**
     * The names double as the action values stored in the sheet entries.
     */
    enum Action {
        DELETE,
        REPORT,
    }

    @Override
    protected void initView() {
        super.initView();

        remarksVar = new ListVariables<>(PostDetailAdapter.class);
        remarksVar.setHasHeader(true);

        inflate.remarks.setLayoutManager(new LinearLayoutManager(this));
        inflate.remarks.setAdapter(remarksVar.getAdapter());
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        String postValue = intent.getStringExtra(EXTRA_POST_DETAIL);
        postId = intent.getStringExtra(EXTRA_POST_ID);

        // With neither extra present, there is nothing to show, so the screen closes.
        if (StringUtils.isEmpty(postValue) && StringUtils.isEmpty(postId)) {
            finish();
            return;
        }

        // JSON wins when both extras are given, and postId is then replaced by the parsed post's
        // id.
        if (!StringUtils.isEmpty(postValue)) {
            post = JsonUtils.readValue(postValue, PostDetails.class);
            assert post != null;
            postId = String.valueOf(post.getid());

            inflate.btnBack.setText(post.getTitle());
            remarksVar.getAdapter().setPostInfo(post);
            updateActions();

            loadCommit(1);
        } else if (!StringUtils.isEmpty(postId)) {
            loadData();
        }
    }

    /**
     * Compares the logged-in user's id with the author's id, giving Delete for one's own post and
     * Report otherwise. Objects.equals treats two null ids as equal.
     */
    private void updateActions() {
        User user = SPUtils.getUser(this);
        assert user != null;
        ShortUser postUser = post.getShortUser();
        actions.clear();
        if (Objects.equals(user.getId(), postUser.getId())) {
            actions.add(new ActionSheet.Action(R.string.delete, Action.DELETE.name()));
        } else {
            actions.add(new ActionSheet.Action(R.string.report, Action.REPORT.name()));
        }
    }

    /**
     * Two requests are sent, so the spinner waits until both have answered.
     */
    private void loadData() {
        this.requestCount = 2;
        HttpUtil.getPostDetail(postId, new PostDetailNetworkHandler(NetworkType.POST_DETAIL));
        loadCommit(1);
    }

    /**
     * Uses the same loading guard and stores the page before sending, and the query carries
     * postId.
     */
    private void loadCommit(int pageNum) {
        if (remarksVar.isLoading()) return;
        remarksVar.setLoading(true);
        remarksVar.setPageNum(pageNum);

        PostRemarkQueryPo query = new PostRemarkQueryPo();
        query.setPageNum(remarksVar.getPageNum());
        query.setPageSize(remarksVar.getPageSize());
        query.setPostId(postId);

        HttpUtil.getPostRemarks(query, new PostDetailNetworkHandler(NetworkType.POST_COMMIT));
    }

    private void loadMoreCommit() {
        if (!remarksVar.getHasMore()) return;
        loadCommit(remarksVar.getPageNum() + 1);
    }

    private void submitCommit() {
        // Collapses each run of whitespace to one space, e.g. "a\n\n  b" becomes "a b". The ends
        // are not trimmed, so " hi " stays " hi ".
        String remark = inflate.commentInput.getText().toString().replaceAll("\\s+", " ");
        HttpUtil.publishRemarkOfPost(remark, postId, new PostDetailNetworkHandler(NetworkType.SUBMIT));
    }

    private enum NetworkType {
        POST_DETAIL,
        POST_COMMIT,
        POST_DELETE,
        SUBMIT
    }

    /**
     * One handler is made per request, and the type fixed at construction decides which branch its
     * reply takes.
     */
    class PostDetailNetworkHandler extends NetworkHandler {

        private final NetworkType type;

        PostDetailNetworkHandler(NetworkType type) {
            this.type = type;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object object = msg.obj;
                // A what of 0 or a missing body is treated as failure, and the body text, or the
                // generic error string, becomes the toast text.
                if (msg.what == 0 || object == null) {
                    throw new Exception(object == null ? Utils.getString(R.string.error) : object.toString());
                }

                if (type == NetworkType.POST_DETAIL) {
                    post = JsonUtils.readValue(object.toString(), PostDetails.class);
                    assert post != null;

                    inflate.btnBack.setText(post.getTitle());
                    remarksVar.getAdapter().setPostInfo(post);
                    updateActions();
                } else if (type == NetworkType.POST_COMMIT) {
                    List<PostRemark> details = JsonUtils.readList(object.toString(), PostRemark.class);
                    remarksVar.setDataSource(details);
                } else if (type == NetworkType.SUBMIT) {
                    // Clearing focus hides the submit button and keyboard through the focus
                    // listener, and page one is reloaded to show the new comment.
                    inflate.commentInput.setText(null);
                    inflate.commentInput.clearFocus();
                    loadCommit(1);
                } else if (type == NetworkType.POST_DELETE) {
                    // After a successful delete the dialog closes and the screen finishes. The
                    // broadcast then makes the forum feed reload page one.
                    deleteConfirmDialog.dismiss();
                    finish();
                    Utils.fastBroadcast(PostDetailActivity.this, "BROADCAST_DELETE_SELF_POST");
                }
            } catch (Exception exception) {
                Utils.showToast(PostDetailActivity.this, exception.getMessage());
                // A failed page is asked for again on the next scroll.
                if (type == NetworkType.POST_COMMIT && remarksVar.getPageNum() > 1) remarksVar.setPageNum(remarksVar.getPageNum() - 1);
            }

            // Every reply type lowers the count while it is positive, and the spinner stops when
            // the count reaches zero.
            if (requestCount > 0) {
                requestCount--;
                if (requestCount == 0) {
                    inflate.layoutRefresh.setRefreshing(false);
                }
            }
            // The loading flag is released after success or failure, and the empty state is judged
            // only for page one.
            if (type == NetworkType.POST_COMMIT) {
                remarksVar.setLoading(false);
                if (remarksVar.getPageNum() == 1) {
                    remarksVar.getAdapter().setEmpty(CollectionUtils.isEmpty(remarksVar.getDataSource()));
                }
            }
            // The dialog's loading state is cleared after either outcome, so after a failure it
            // can be confirmed again or cancelled.
            if (type == NetworkType.POST_DELETE) {
                deleteConfirmDialog.setLoading(false);
            }
        }
    }
}
