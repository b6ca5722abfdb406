/*
 * Shows a book's chapter list a page at a time: the book id arrives as a string extra, page 1 is
 * requested on creation, and each scroll to the bottom requests the next page while hasMore holds.
 * loadHistory and ChapterListHandler share pageNum, hasMore, isLoading and dataSource. loadHistory
 * sets isLoading and pageNum before sending the request, and the handler appends rows, updates
 * hasMore and clears isLoading when the response arrives. Tapping a chapter opens ReadBookActivity
 * for that book and chapter.
 */
package top.galmetra.shortplay.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.adapter.CatalogueAdapter;
import top.galmetra.shortplay.data.po.ChapterListQueryPo;
import top.galmetra.shortplay.data.vo.ChapterInfo;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * 书籍目录页面
 */
public class BookCatalogueActivity extends BaseActivity {

    /**
     * Extra key under which start() stores the book id as a string; initData reads it back with
     * the same key.
     */
    private static final String EXTRA_BOOK = "bookId";

    /**
     * Book id as text; it is assigned in initData before the first request and parsed back to a
     * long when a chapter is opened.
     */
    String bookId;

    /**
     * 返回
     */
    TextView btnClose;

    /**
     * 空页面
     */
    LinearLayout empty;

    /**
     * 滑动列表
     */
    RecyclerView listLayout;

    /**
     * 目录适配器
     */
    CatalogueAdapter catalogueAdapter;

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
    int pageSize = 30;

    /**
     * 页码
     */
    int pageNum = 1;

    /**
     * 目录数据源
     */
    List<ChapterInfo> dataSource = new ArrayList<>();

    /**
     * The numeric id is stored as a string, which is why initData casts the extra to String. With
     * FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above it
     * are closed instead of a second copy being stacked on top.
     */
    public static void start(Context context, long bookId) {
        Intent intent = new Intent(context, BookCatalogueActivity.class);
        intent.putExtra(EXTRA_BOOK, String.valueOf(bookId));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置Android下方导航栏背景颜色
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_catalogue);

        // Order matters: initView creates the adapter over dataSource and binds the views the
        // handler touches, and initData then sends the first request that fills them.
        initView();
        initData();
        initListener();
    }

    /**
     * 页面控制器绑定
     */
    private void initView() {
        btnClose = findViewById(R.id.btn_back);

        /*空页面*/
        empty = findViewById(R.id.empty);
        TextView emptyDescription = findViewById(R.id.ep_description);
        emptyDescription.setText(R.string.bookstore_empty);
        emptyDescription.setVisibility(View.VISIBLE);

        listLayout = findViewById(R.id.list);
        catalogueAdapter = new CatalogueAdapter(this, dataSource);
        catalogueAdapter.setOnClickChapterListener((view, holder) -> {
            ChapterInfo info = holder.getValues();

            // bookId holds the long passed to start() as text, so it is parsed back here; the
            // listener runs only on a tap, after initData has set bookId.
            ReadBookActivity.start(BookCatalogueActivity.this, Long.parseLong(bookId), info.getid());
        });
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setAdapter(catalogueAdapter);
    }

    /**
     * 加载数据
     */
    private void initData() {
        // This must come before loadHistory, which puts bookId into the query.
        bookId = (String) getIntent().getSerializableExtra(EXTRA_BOOK);

        loadHistory(1);
    }

    /**
     * 绑定控件事件
     */
    private void initListener() {
        /*关闭窗口*/
        btnClose.setOnClickListener(v -> finish());

        listLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests the page after pageNum. Once a response has fewer than pageSize rows,
                // hasMore is false and no further request is sent; repeated scroll events during a
                // request are dropped by the isLoading check.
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
        // Only one page request is in flight at a time; calls made while waiting are ignored, not
        // queued.
        if (isLoading) {
            return;
        }

        isLoading = true;
        // pageNum is updated before the response arrives so the handler knows whether it is
        // handling page 1 (replace) or a later page (append).
        pageNum = index;

        Utils.showLoading(this);

        ChapterListQueryPo query = new ChapterListQueryPo();
        query.setPageNum(pageNum);
        query.setPageSize(pageSize);
        query.setBookId(bookId);

        HttpUtil.getChapterList(query, new ChapterListHandler());
    }

    /**
     * 网络回调后的响应器
     */
    class ChapterListHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                // Throwing jumps to the catch below, so the visibility update, hideLoading and the
                // isLoading reset still run and later loads are not blocked.
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    // A failed later page is asked for again on the next scroll.
                    if (pageNum > 1) pageNum--;
                    Utils.showToast(BookCatalogueActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                List<ChapterInfo> list = JsonUtils.readList(obj.toString(), ChapterInfo.class);
                // A full page suggests more rows: with pageSize 30, a page of 30 rows keeps paging
                // on, while 12 rows or a null parse stops it.
                hasMore = null != list && list.size() >= pageSize;

                // A page-1 response replaces what is shown; existing rows are reported removed
                // before the list is cleared so the adapter count stays in step.
                if (pageNum == 1 && !CollectionUtils.isEmpty(dataSource)) {
                    catalogueAdapter.notifyItemRangeRemoved(0, dataSource.size());
                    dataSource.clear();
                }

                if (null != list) {
                    // New rows start after the current last row, e.g. with 30 rows present, a full
                    // page is inserted at positions 30 to 59.
                    int positionStart = dataSource.size();

                    dataSource.addAll(list);

                    catalogueAdapter.notifyItemRangeInserted(positionStart, list.size());
                }
            } catch (Exception error) {
                error.printStackTrace();
            }

            /*数据显示控制*/
            if (null != empty && null != listLayout) {
                // The empty view appears only when page 1 came back with nothing; a failed later
                // page keeps the list showing.
                if (pageNum == 1 && CollectionUtils.isEmpty(dataSource)) {
                    empty.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                }
            }

            Utils.hideLoading();

            // Cleared last so the next scroll can send a request.
            isLoading = false;
        }
    }

}
