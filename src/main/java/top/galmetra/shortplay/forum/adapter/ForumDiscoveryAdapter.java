/*
 * Feeds the forum discovery list. Position 0 is always a header holding a horizontal, paged tag
 * list. After it comes either one empty-state cell or one PostsAdapter.PostHolder per post, so
 * adapter positions map to dataSource with an offset of one. The isEmpty flag overrides the data
 * size until setEmpty clears it. The header holder loads tag page 1 when created and again on
 * refreshHeader, and loads the next page as the tag row nears its end. Results arrive on a
 * NetworkHandler that parses JSON into PostTagDetails and always clears the loading flag.
 */
package top.galmetra.shortplay.forum.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.PostDetails;
import top.galmetra.shortplay.data.vo.PostTagDetails;
import top.galmetra.shortplay.databinding.EmptyBinding;
import top.galmetra.shortplay.databinding.ForumDiscoveryHeaderBinding;
import top.galmetra.shortplay.databinding.PostCellBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.ScreenUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * @Description: 论坛-发现
 */
public class ForumDiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The most recently created header holder; refreshHeader does nothing until one exists.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Read only in onCreateViewHolder, so post holders created before this is set keep the older
     * listener.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private List<PostDetails> dataSource;

    private boolean isEmpty = false;
    /**
     * Distinct ids for the header and empty cell; post rows fall through to the default type from
     * super.getItemViewType, which is 0.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_EMPTY = 1002;
    private enum NetworkType {POST_TAGS}

    public ForumDiscoveryAdapter(List<PostDetails> list) {
        init(list);
    }

    public void init(List<PostDetails> list) {
        dataSource = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            ForumDiscoveryHeaderBinding inflate = ForumDiscoveryHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            headerViewHolder = new HeaderViewHolder(inflate);
            return headerViewHolder;
        } else if (viewType == TYPE_EMPTY) {
            EmptyBinding inflate = EmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyViewHolder(inflate);
        } else {
            PostCellBinding inflate = PostCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Post rows reuse PostsAdapter's holder and get the refresh listener at creation.
            PostsAdapter.PostHolder postHolder = new PostsAdapter.PostHolder(inflate);
            postHolder.setOnRefreshListener(onRefreshListener);
            return postHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostsAdapter.PostHolder) {
            PostsAdapter.PostHolder postHolder = (PostsAdapter.PostHolder) holder;
            // Shifted by one for the header: adapter position 3 reads dataSource index 2.
            PostDetails post = dataSource.get((position - 1));
            if (post == null) return;
            postHolder.setValues(post);
            // position 0 is the header, so the last post sits at dataSource.size()
            if (position == dataSource.size()) {
                postHolder.setSlideVisible(false);
            } else {
                postHolder.setSlideVisible(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (isEmpty && position == 1) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    public void refreshHeader() {
        if (headerViewHolder == null) return;
        // Restarts tag loading from the first page; the loading guard skips it if a request is
        // already in flight.
        headerViewHolder.loadPostTag(1);
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
        // The item count changes with the flag (header plus empty cell, or header plus posts).
        notifyDataSetChanged();
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public int getItemCount() {
        if (isEmpty) return 2;
        // A null list shows the header alone; five posts give 1 + 5 = 6 rows.
        return (dataSource == null ? 1 : (1 + dataSource.size()));
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull EmptyBinding inflate) {
            super(inflate.getRoot());

            // Inflating with the parent (attachToRoot false) gives the root RecyclerView params,
            // which are changed here to wrap content with a 150 dp top margin.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) inflate.getRoot().getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = Utils.dp2px(150.0);
            inflate.getRoot().setLayoutParams(lp);
            inflate.epDescription.setVisibility(View.VISIBLE);
            inflate.epDescription.setText(Utils.getString(R.string.no_posts));
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ForumDiscoveryHeaderBinding inflate;
        private ListVariables<PostTagDetails, PostTagsAdapter> tagsVar;

        public HeaderViewHolder(@NonNull ForumDiscoveryHeaderBinding inflate) {
            super(inflate.getRoot());
            this.inflate = inflate;

            initView();
            addListener();
            // Each newly created header holder sends its own page-1 request.
            loadPostTag(1);
        }

        private Context getContext() {
            return inflate.getRoot().getContext();
        }

        private void initView() {
            tagsVar = new ListVariables<>(PostTagsAdapter.class);
            // 论坛发现标签列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            inflate.tags.setLayoutManager(layoutManager);
            inflate.tags.setAdapter(tagsVar.getAdapter());
        }

        private void addListener() {
            // The threshold is a third of screen width, e.g. 360 px on a 1080 px screen, passed to
            // isSlideToBottom as the offset.
            int offsetX = (ScreenUtils.getScreenWidth(getContext()) / 3);
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (Utils.isSlideToBottom(recyclerView, offsetX)) {
                        loadMorePostTag();
                    }
                }
            };
            inflate.tags.addOnScrollListener(scrollListener);
        }

        private void loadMorePostTag() {
            // No request once the last response reported no more pages.
            if (!tagsVar.getHasMore()) return;
            loadPostTag(tagsVar.getPageNum() + 1);
        }

        private void loadPostTag(int pageNum) {
            // Scroll callbacks fire many times, and this flag keeps only one tag request in
            // flight.
            if (tagsVar.isLoading()) return;
            tagsVar.setLoading(true);
            // The page is recorded before the request so both the query and the failure rollback
            // use it.
            tagsVar.setPageNum(pageNum);
            PagePo query = new PagePo(tagsVar.getPageNum(), tagsVar.getPageSize());
            HttpUtil.getPostsTags(query, new ForumDiscoverAdapterNetworkHandler(NetworkType.POST_TAGS));
        }

        /**
         * An inner (non-static) class so the callback can reach tagsVar and getContext of its
         * header.
         */
        private class ForumDiscoverAdapterNetworkHandler extends NetworkHandler {
            private final NetworkType networkType;

            public ForumDiscoverAdapterNetworkHandler(NetworkType networkType) {
                this.networkType = networkType;
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                try {
                    Object obj = msg.obj;
                    // A what of 0 or a missing payload counts as failure; a missing payload yields
                    // the generic error string, otherwise the payload text is the message.
                    if (msg.what == 0 || obj == null) {
                        String message;
                        if (obj == null) {
                            message = Utils.getString(R.string.error);
                        } else {
                            message = obj.toString();
                        }
                        throw new Exception(message);
                    }

                    if (NetworkType.POST_TAGS == networkType) {
                        // Parse errors also land in the catch below.
                        List<PostTagDetails> details = JsonUtils.readList(obj.toString(), PostTagDetails.class);
                        tagsVar.setDataSource(details);
                    }

                } catch (Exception e) {
                    Utils.showToast(getContext(), e.getMessage());
                    // A failed page is asked for again on the next scroll.
                    if (tagsVar.getPageNum() > 1) tagsVar.setPageNum(tagsVar.getPageNum() - 1);
                }
                // Cleared after both success and failure, since a flag left set would block every
                // later tag load.
                if (networkType == NetworkType.POST_TAGS) {
                    tagsVar.setLoading(false);
                }
            }
        }
    }
}
