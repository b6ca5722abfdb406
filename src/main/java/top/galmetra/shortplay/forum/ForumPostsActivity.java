/*
 * Lists the posts that carry one tag, whose label and value arrive as intent extras set by start.
 * The tag value is kept in a field and added to every query that loadData builds. loadData records
 * the requested page in postsVar and refuses to run while another request is pending.
 * PostsNetworkHandler parses each reply into postsVar, shows or hides the empty view, and always
 * clears the spinner and loading flag. Pull-down and the adapter's refresh callback restart at
 * page one, while reaching the bottom of the list asks for the next page.
 */
package top.galmetra.shortplay.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.data.po.PostsQueryPo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.PostDetails;
import top.galmetra.shortplay.data.vo.PostTagDetails;
import top.galmetra.shortplay.databinding.ActivityForumPostsBinding;
import top.galmetra.shortplay.forum.adapter.PostsAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class ForumPostsActivity extends BindViewActivity {

    /**
     * Extra keys shared by start and initData; both extras must be present and non-empty, or the
     * screen closes.
     */
    private static final String EXTRA_TAG_NAME = "TAG_NAME";
    private static final String EXTRA_TAG_VALUE = "TAG_VALUE";

    private ActivityForumPostsBinding inflate;
    private ListVariables<PostDetails, PostsAdapter> postsVar;

    /**
     * Set once in initData and read by every query, so it stays null until initData has run.
     */
    private String tagValue;

    public static void start(Context context, PostTagDetails tagDetails) {
        Intent intent = new Intent(context, ForumPostsActivity.class);
        intent.putExtra(EXTRA_TAG_NAME, tagDetails.getTagLabel());
        intent.putExtra(EXTRA_TAG_VALUE, tagDetails.getTagValue());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding getLayout() {
        this.inflate = ActivityForumPostsBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void addListener() {
        super.addListener();

        inflate.btnBack.setOnClickListener(v -> finish());
        // The method reference picks the no-argument overload, which always restarts at page one.
        inflate.layoutRefresh.setOnRefreshListener(this::loadData);

        postsVar.getAdapter().setOnRefreshListener(this::loadData);
        inflate.posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Called on every scroll event; repeated calls near the bottom are filtered by
                // hasMore and the loading flag.
                if (Utils.isSlideToBottom(recyclerView)) loadMorePosts();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        postsVar = new ListVariables<>(PostsAdapter.class);

        inflate.posts.setLayoutManager(new LinearLayoutManager(this));
        inflate.posts.setAdapter(postsVar.getAdapter());

        // The description text is set once here; the handler only toggles the whole empty block.
        inflate.emptyWrap.epDescription.setVisibility(View.VISIBLE);
        inflate.emptyWrap.epDescription.setText(Utils.getString(R.string.no_posts));
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        this.tagValue = intent.getStringExtra(EXTRA_TAG_VALUE);

        // If either extra is missing or empty, the screen closes before any request is sent.
        if (StringUtils.isEmpty(tagName) || StringUtils.isEmpty(tagValue)) {
            finish();
            return;
        }

        // The back button doubles as the screen title, showing the tag label.
        inflate.btnBack.setText(tagName);

        loadData();
    }

    private void loadMorePosts() {
        if (!postsVar.getHasMore()) return;
        loadData(postsVar.getPageNum() + 1);
    }

    private void loadData() {
        loadData(1);
    }

    private void loadData(int pageNum) {
        // Same guard as the feed: while a request is pending, further loads, including a refresh,
        // are dropped.
        if (postsVar.isLoading()) return;
        postsVar.setLoading(true);
        postsVar.setPageNum(pageNum);

        PostsQueryPo query = new PostsQueryPo(postsVar.getPageNum(), postsVar.getPageSize());
        query.setTagValue(this.tagValue);
        HttpUtil.getPosts(query, new PostsNetworkHandler());
    }

    private class PostsNetworkHandler extends NetworkHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object object = msg.obj;
                // A what of 0 or a missing body is treated as failure, and the body text, or the
                // generic error string, is what the toast shows.
                if (msg.what == 0 || object == null) {
                    throw new Exception(object == null ? Utils.getString(R.string.error) : object.toString());
                }

                List<PostDetails> details = JsonUtils.readList(object.toString(), PostDetails.class);
                postsVar.setDataSource(details);
            } catch (Exception exception) {
                Utils.showToast(ForumPostsActivity.this, exception.getMessage());
                // A failed page is asked for again on the next scroll.
                if (postsVar.getPageNum() > 1) postsVar.setPageNum(postsVar.getPageNum() - 1);
            }

            // Example: a page-one reply with no posts shows the empty view. A failed page-3
            // request rolled back to page 2 hides it, because the page is no longer 1.
            if (postsVar.getPageNum() == 1 && CollectionUtils.isEmpty(postsVar.getDataSource())) {
                inflate.emptyWrap.getRoot().setVisibility(View.VISIBLE);
            } else {
                inflate.emptyWrap.getRoot().setVisibility(View.GONE);
            }

            // Reached after success and failure alike, so the spinner stops and the next load is
            // allowed.
            inflate.layoutRefresh.setRefreshing(false);
            postsVar.setLoading(false);
        }
    }
}
