/*
 * Shows the user's shelf as a paged list, loading page 1 on resume when nothing is loaded, on
 * pull-to-refresh and on a shelf-update broadcast, and the next page when the list is scrolled to
 * the bottom. loadHistory sends one request at a time, guarded by isLoading, and records the
 * requested page in pageNum. BookShelfHandler reads pageNum to either replace or append to the
 * bookshelf list, which the adapter shares, then updates hasMore, toggles the empty view and
 * clears the loading state.
 */
package top.galmetra.shortplay.book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.adapter.BookshelfAdapter;
import top.galmetra.shortplay.data.po.BookListQueryPo;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

public class BookshelfFragment extends BaseFragment {
    LinearLayout empty;
    RecyclerView booksList;
    BookshelfAdapter bookshelfAdapter;
    SwipeRefreshLayout layoutRefresh;
    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    BookshelfReceiver bookshelfReceiver = null;
    /**
     * Cleared when a page returns fewer than pageSize items, which stops scroll loading until a
     * refresh sets it back.
     */
    boolean hasMore = true;
    /**
     * Set by loadHistory and cleared at the end of every handler call, success or failure.
     */
    boolean isLoading = false;
    int pageSize = 15;
    /**
     * The 1-based page last requested; the handler reads it to choose between replace and append.
     */
    int pageNum = 1;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call.
     */
    List<BookIntroduction> bookshelf = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        bindView(view);
        initListener();
        registerReceiver();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when nothing is loaded yet, so returning to the fragment keeps earlier pages;
        // the handler hides the loading indicator.
        if (bookshelf.isEmpty()) {
            Utils.showLoading(getContext());
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void bindView(View view) {
        empty = view.findViewById(R.id.empty);
        TextView emptyDescription = view.findViewById(R.id.ep_description);
        emptyDescription.setText(R.string.bookstore_empty);
        emptyDescription.setVisibility(View.VISIBLE);

        layoutRefresh = view.findViewById(R.id.layout_refresh);
        booksList = view.findViewById(R.id.books_list);
        bookshelfAdapter = new BookshelfAdapter(getContext(), bookshelf);

        booksList.setLayoutManager(new LinearLayoutManager(getContext()));
        booksList.setAdapter(bookshelfAdapter);
    }

    private void initData() {
        // Always restarts at page 1; unlike the refresh listener it leaves hasMore as it is.
        loadHistory(1);
    }

    private void initListener() {
        layoutRefresh.setOnRefreshListener(() -> {
            hasMore = true;
            loadHistory(1);
        });

        booksList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events arrive repeatedly; while a page is in flight, loadHistory drops
                // the extra calls. Example: after page 1 with 15 items, reaching the bottom
                // requests page 2.
                if (Utils.isSlideToBottom(recyclerView) && hasMore) {
                    loadHistory(pageNum + 1);
                }
            }
        });
    }

    private void registerReceiver() {
        bookshelfReceiver = new BookshelfReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_UPDATE_BOOK_SHELF");
        // Runs from onCreateView, where a context is expected; a null context stops with an
        // AssertionError.
        if (getContext() == null) {
            throw new AssertionError();
        } else {
            Utils.registerBroadcast(getContext(), bookshelfReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Nulling the field makes a second call a no-op, and a detached fragment skips
        // unregistering.
        if (bookshelfReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(bookshelfReceiver);
            bookshelfReceiver = null;
        }
    }

    private void loadHistory(int pageNum) {
        // A refresh ignored here still stops its spinner, because the handler for the request in
        // flight calls setRefreshing(false).
        if (isLoading)
            return;

        isLoading = true;
        // Stored before the response arrives so the handler knows which page it is handling.
        this.pageNum = pageNum;
        BookListQueryPo query = new BookListQueryPo(this.pageNum, pageSize);
        HttpUtil.getBookShelfList(query, new BookShelfHandler());
    }

    class BookshelfReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "BROADCAST_UPDATE_BOOK_SHELF")) {
                initData();
            }
        }
    }

    class BookShelfHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // Failure path: the toast shows the payload text, or a generic error string when
                // there is none.
                if (msg.what == 0 || obj == null) {
                    String err = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    // A failed later page is asked for again on the next scroll.
                    if (pageNum > 1) pageNum--;
                    Utils.showToast(getContext(), err);
                    throw new Exception(err);
                }

                List<BookIntroduction> list = JsonUtils.readList(obj.toString(), BookIntroduction.class);

                // With pageSize 15, a page of 15 keeps hasMore true, while 9 items or a null list
                // set it false.
                hasMore = list != null && list.size() >= pageSize;
                // A page-1 response replaces the list; the removal is notified with the old size
                // before the list is cleared.
                if (pageNum == 1 && !CollectionUtils.isEmpty(bookshelf)) {
                    bookshelfAdapter.notifyItemRangeRemoved(0, bookshelf.size());
                    bookshelf.clear();
                }

                if (list != null) {
                    // Example: with 15 books already shown and 15 new ones, the insert is notified
                    // at positions 15 to 29.
                    int start = bookshelf.size();
                    bookshelf.addAll(list);
                    bookshelfAdapter.notifyItemRangeInserted(start, list.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after success and failure alike; a failed page 1 leaves earlier items in place,
            // so the empty view shows only when the list is actually empty.
            if (pageNum == 1 && CollectionUtils.isEmpty(bookshelf)) {
                empty.setVisibility(View.VISIBLE);
                booksList.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                booksList.setVisibility(View.VISIBLE);
            }

            // Loading cleanup sits outside the try, so it is reached even when the request fails.
            Utils.hideLoading();
            isLoading = false;
            layoutRefresh.setRefreshing(false);
        }
    }
}
