/*
 * Lists the book library a page at a time, with pull-to-refresh and scroll-to-bottom paging.
 * loadHistory and BookstoreHandler share pageNum, hasMore, isLoading and the bookstore list.
 * loadHistory marks a request in flight and records the page, and the handler replaces the list on
 * page 1 or appends on later pages, then clears the flag. The first page is requested from
 * onResume whenever the list is still empty, so data is fetched when the fragment is shown rather
 * than when its view is created.
 */
package top.galmetra.shortplay.book;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.adapter.BookstoreAdapter;
import top.galmetra.shortplay.data.po.BookListQueryPo;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * 书库页面
 */
public class BookLibraryFragment extends BaseFragment {

    LinearLayout empty;
    SwipeRefreshLayout layoutRefresh;

    RecyclerView booksList;

    BookstoreAdapter bookstoreAdapter;

    /**
     * 是否有更多
     */
    boolean hasMore = true;

    /**
     * 是否正在加载
     */
    boolean isLoading = false;

    /**
     * 分页大小
     */
    int pageSize = 15;

    /**
     * 页码
     */
    int pageNum = 1;

    /**
     * 书库数据源
     */
    List<BookIntroduction> bookstore = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_library, container, false);

        bindView(view);
        initListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume but loads only while the list is empty, e.g. on first display or
        // after page 1 came back with no books; a filled list is kept as is.
        if (bookstore.isEmpty()) {
            // The loading indicator is shown only here, while BookstoreHandler hides it after
            // every response.
            Utils.showLoading(getContext());

            initData();
        }
    }

    /**
     * 页面控制器绑定
     */
    private void bindView(View view) {
        /*空页面*/
        empty = view.findViewById(R.id.empty);
        TextView emptyDescription = view.findViewById(R.id.ep_description);
        emptyDescription.setText(R.string.bookstore_empty);
        emptyDescription.setVisibility(View.VISIBLE);

        layoutRefresh = view.findViewById(R.id.layout_refresh);

        booksList = view.findViewById(R.id.books_list);
        bookstoreAdapter = new BookstoreAdapter(getContext(), bookstore);
        booksList.setLayoutManager(new LinearLayoutManager(getContext()));
        booksList.setAdapter(bookstoreAdapter);
    }

    /**
     * 加载数据
     */
    private void initData() {
        loadHistory(1);
    }

    /**
     * 绑定控件事件
     */
    private void initListener() {
        /*刷新*/
        layoutRefresh.setOnRefreshListener(() -> {
            // Resets paging so scrolling works again after the last page had been reached. If a
            // request is already in flight, loadHistory(1) is dropped, and the spinner stops when
            // that request's response is handled.
            hasMore = true;

            loadHistory(1);
        });

        booksList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests the next page only while the previous page was full; the isLoading
                // check drops extra scroll events.
                if (Utils.isSlideToBottom(recyclerView) && hasMore) {
                    loadHistory(pageNum + 1);
                }
            }
        });
    }

    /**
     * 加载数据源
     * @param index 分页索引
     */
    private void loadHistory(int index) {
        if (isLoading) {
            return;
        }

        isLoading = true;
        pageNum = index;

        // Page numbering starts at 1, which is the value used for the first load and for refresh.
        BookListQueryPo query = new BookListQueryPo(pageNum, pageSize);

        HttpUtil.getBookList(query, new BookstoreHandler());
    }

    /**
     * 网络回调后的响应器
     */
    class BookstoreHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    // A failed later page is asked for again on the next scroll.
                    if (pageNum > 1) pageNum--;
                    Utils.showToast(BookLibraryFragment.this.getContext(), errorMsg);
                    throw new Exception(errorMsg);
                }

                List<BookIntroduction> list = JsonUtils.readList(obj.toString(), BookIntroduction.class);
                // With pageSize 15, a page of 15 books keeps paging on; 9 books or a null parse
                // ends it.
                hasMore = null != list && list.size() >= pageSize;

                // A page-1 response (first load or refresh) replaces the old rows, which stay
                // visible until it arrives.
                if (pageNum == 1 && !CollectionUtils.isEmpty(bookstore)) {
                    bookstoreAdapter.notifyItemRangeRemoved(0, bookstore.size());
                    bookstore.clear();
                }

                if (null != list) {
                    int positionStart = bookstore.size();

                    bookstore.addAll(list);

                    bookstoreAdapter.notifyItemRangeInserted(positionStart, list.size());
                }
            } catch (Exception error) {
                error.printStackTrace();
            }

            /*数据显示控制*/
            if (null != empty && null != booksList) {
                // The empty view shows only when page 1 yielded no books.
                if (pageNum == 1 && CollectionUtils.isEmpty(bookstore)) {
                    empty.setVisibility(View.VISIBLE);
                    booksList.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    booksList.setVisibility(View.VISIBLE);
                }
            }

            Utils.hideLoading();

            isLoading = false;
            // The refresh spinner is stopped after each response, including failures, because the
            // catch above swallows the exception.
            if (null != layoutRefresh) {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

}
