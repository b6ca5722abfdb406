/*
 * Shows a paged feed of forum posts under a header row. The feed reloads on pull-down, on the
 * adapter's own refresh callback, after a successful post creation, and when a deletion broadcast
 * arrives. Every load goes through loadPosts, which stores the requested page in postsVar and
 * sends a query. ForumDiscoverNetworkHandler later parses the reply into postsVar, clears the
 * loading flag and spinner, and judges the empty state for page one. initView must run before
 * addListener and initData, because both use the postsVar it creates.
 */
package top.galmetra.shortplay.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.Objects;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.data.po.PostsQueryPo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.PostDetails;
import top.galmetra.shortplay.databinding.ActivityForumDiscoveryBinding;
import top.galmetra.shortplay.forum.adapter.ForumDiscoveryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.ScreenUtils;
import top.galmetra.shortplay.util.Utils;

public class ForumDiscoveryActivity extends BindViewActivity {

    private ActivityForumDiscoveryBinding inflate;
    private ListVariables<PostDetails, ForumDiscoveryAdapter> postsVar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForumDiscoveryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    /**
     * Request code handed to CreateAPostActivity; onActivityResult reloads only when this code
     * comes back together with PUBLISH_SUCCESS.
     */
    private final int OPEN_CREATE_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_CREATE_REQUEST_CODE && resultCode == CreateAPostActivity.PUBLISH_SUCCESS) {
            // Shows the spinner so a reload after publishing looks like a pull-down refresh; the
            // handler turns it off when page one answers.
            inflate.layoutRefresh.setRefreshing(true);
            initData();
        }
    }

    @Override
    protected ViewBinding getLayout() {
        this.inflate = ActivityForumDiscoveryBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void initView() {
        super.initView();

        postsVar = new ListVariables<>(ForumDiscoveryAdapter.class);
        postsVar.setHasHeader(true);

        inflate.posts.setLayoutManager(new LinearLayoutManager(this));
        inflate.posts.setAdapter(postsVar.getAdapter());
    }

    @Override
    protected void initData() {
        super.initData();

        postsVar.getAdapter().refreshHeader();
        loadPosts(1);
    }

    @Override
    protected void addListener() {
        super.addListener();

        inflate.btnBack.setOnClickListener(v -> finish());
        inflate.layoutRefresh.setOnRefreshListener(this::initData);

        // The adapter can ask for the same full reload as a pull-down: header first, then page
        // one.
        postsVar.getAdapter().setOnRefreshListener(this::initData);

        // A third of the screen height is the offset given to isSlideToBottom, e.g. a 1920 px
        // screen gives 640.
        int offsetY = ScreenUtils.getScreenHeight(this) / 3;
        inflate.posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires many times near the end; the hasMore check and the loading flag
                // stop these from sending duplicate requests.
                if (Utils.isSlideToBottom(recyclerView, offsetY)) {
                    loadMorePosts();
                }
            }
        });

        inflate.postCreateBtn.setOnClickListener(view ->
                CreateAPostActivity.start(ForumDiscoveryActivity.this, OPEN_CREATE_REQUEST_CODE));

        // Listens for the action PostDetailActivity broadcasts after the user deletes their own
        // post.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_DELETE_SELF_POST");
        Utils.registerBroadcast(this, new ForumDiscoverReceiver(), intentFilter);
    }

    private void loadMorePosts() {
        // Nothing more is requested once postsVar reports the last page.
        if (!postsVar.getHasMore()) return;
        loadPosts(postsVar.getPageNum() + 1);
    }

    private void loadPosts(int pageNum) {
        // While a request is pending, any further call is dropped rather than queued, including a
        // refresh.
        if (postsVar.isLoading()) return;
        postsVar.setLoading(true);
        // The page is stored before the request so the handler knows which page answered. For
        // example, at page 2 a scroll stores 3; if that fails, the handler puts it back to 2.
        postsVar.setPageNum(pageNum);

        PostsQueryPo query = new PostsQueryPo(postsVar.getPageNum(), postsVar.getPageSize());
        HttpUtil.getPosts(query, new ForumDiscoverNetworkHandler(NetworkType.POSTS));
    }

    private enum NetworkType {
        POSTS,
    }

    private class ForumDiscoverNetworkHandler extends NetworkHandler {

        private final NetworkType networkType;

        public ForumDiscoverNetworkHandler(NetworkType type) {
            networkType = type;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object object = msg.obj;
                // A what of 0 or a missing body counts as failure, and the body text, or the
                // generic error string, becomes the toast text.
                if (msg.what == 0 || object == null) {
                    throw new Exception(object == null ? Utils.getString(R.string.error) : object.toString());
                }

                if (NetworkType.POSTS == networkType) {
                    List<PostDetails> details = JsonUtils.readList(object.toString(), PostDetails.class);

                    postsVar.setDataSource(details);
                }
            } catch (Exception exception) {
                Utils.showToast(ForumDiscoveryActivity.this, exception.getMessage());
                // A failed page is asked for again on the next scroll.
                if (NetworkType.POSTS == networkType && postsVar.getPageNum() > 1) postsVar.setPageNum(postsVar.getPageNum() - 1);
            }

            // Runs after both success and failure, so the loading flag is always released and
            // later loads can proceed.
            if (networkType == NetworkType.POSTS) {
                inflate.layoutRefresh.setRefreshing(false);
                postsVar.setLoading(false);
                // The empty state is judged only for page one, so an empty later page leaves the
                // posts already shown.
                if (postsVar.getPageNum() == 1) {
                    postsVar.getAdapter().setEmpty(CollectionUtils.isEmpty(postsVar.getDataSource()));
                }
            }
        }
    }

    private class ForumDiscoverReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Objects.equals(action, "BROADCAST_DELETE_SELF_POST")) {
                // Reloads page one without refreshing the header or showing the spinner, and is
                // dropped if a load is already in flight.
                loadPosts(1);
            }
        }
    }
}
