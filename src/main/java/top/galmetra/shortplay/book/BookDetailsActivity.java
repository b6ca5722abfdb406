/*
 * Shows one book's details. The id comes from an extra or from a launching URI; the book info is
 * then fetched and bound into the views, and if the book carries a current chapter, a second
 * request fetches that chapter for a preview. BookDetailHandler fills the book field that the read
 * button relies on, then chains ChapterInfoHandler. Toggling the favourite flips
 * isCollectedOfLocal, updates the UI at once and uploads the new state through a Debounce, after
 * which CollectHandler broadcasts a bookshelf update. Pull-to-refresh re-runs loadDetail and is
 * enabled only while the page is scrolled to the top.
 */
package top.galmetra.shortplay.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.po.ChapterInfoQueryPo;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.data.vo.ChapterDetails;
import top.galmetra.shortplay.data.vo.ChapterIntroduction;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.DateUtils;
import top.galmetra.shortplay.util.Debounce;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * 书籍详情
 */
public class BookDetailsActivity extends BaseActivity {

    /**
     * Extra key for the book id; start() stores book.getId() under it and initData reads it with
     * getLongExtra.
     */
    private static final String EXTRA_BOOK = "bookIntroduction";

    private LinearLayout container;

    TextView btnClose;

    SwipeRefreshLayout layoutRefresh;

    ScrollView scrollView;

    private ImageView cover;

    private TextView name;

    private TextView author;

    private TextView desc;

    private LinearLayout bookCatalogue;

    private TextView status;

    private TextView chapterName;

    private TextView chapterContent;

    private LinearLayout chapterPreview;

    private LinearLayout collected;

    private LinearLayout uncollected;

    private Button readBtn;

    /**
     * 本地收藏状态
     */
    private boolean isCollectedOfLocal = false;

    /**
     * 书籍数据源
     */
    private BookIntroduction book;

    /**
     * 书籍ID
     */
    private long bookId;

    /**
     * 防抖工具类
     */
    private Debounce debounce;

    /**
     * Only the book's id is passed; the new activity fetches the full BookIntroduction again. A
     * null book fails here with NullPointerException before any Intent is built.
     */
    public static void start(Context context, BookIntroduction book) {
        if (book == null) {
            throw new NullPointerException("book can not be null");
        }

        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra(EXTRA_BOOK, book.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置Android下方导航栏背景颜色
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);

        // initView must run first because initData and initListener use the bound views; initData
        // sets bookId and debounce before any listener attached by initListener can fire.
        initView();
        initData();
        initListener();
    }

    /**
     * 页面控制器绑定
     */
    private void initView() {
        container = findViewById(R.id.container);
        btnClose = findViewById(R.id.btn_back);

        layoutRefresh = findViewById(R.id.layout_refresh);
        scrollView = findViewById(R.id.scroll_view);

        cover = findViewById(R.id.book_cover);
        name = findViewById(R.id.book_name);
        author = findViewById(R.id.book_author);
        desc = findViewById(R.id.book_desc);
        bookCatalogue = findViewById(R.id.catalogue);
        status = findViewById(R.id.book_status);
        chapterName = findViewById(R.id.chapter_name);
        chapterContent = findViewById(R.id.chapter_content);
        chapterPreview = findViewById(R.id.chapter_preview);
        collected = findViewById(R.id.collected);
        uncollected = findViewById(R.id.uncollected);
        readBtn = findViewById(R.id.read_btn);
    }

    /**
     * 数据渲染
     */
    private void bindView(BookIntroduction book) {
        // The container becomes visible on the first successful bind; later binds from a refresh
        // leave it as it is.
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }

        // The cover is loaded by Glide with GlideRoundTransform applied, and the request is tied
        // to the cover view.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(cover.getRootView().getContext(), 3));
        Glide.with(cover.getRootView())
                .load(book.getBookCover())
                .apply(options).into(cover);

        name.setText(book.getBookName());

        author.setText(book.getAuthor());

        desc.setText(Utils.getString(R.string.book_desc, book.getBrief()));

        // A finished book shows only its page count; an ongoing one also shows its last update
        // time, built with new Date from getUpdateTime as epoch milliseconds.
        if (book.isCompleted()) {
            status.setText(
                    Utils.getString(R.string.book_completion, book.getCountPage())
            );
        } else {
            String time = DateUtils.format(new Date(book.getUpdateTime()), DateUtils.DATA_TIME);
            status.setText(
                    Utils.getString(R.string.book_unfinished, book.getCountPage(), time)
            );
        }

        // The server's collect status overwrites the local flag on every bind, so a refresh
        // replaces a local toggle with whatever the server returned.
        isCollectedOfLocal = book.getCollectStatus();
        bindCollectStatus(isCollectedOfLocal);
    }

    /**
     * 渲染收藏数据
     */
    private void bindCollectStatus(boolean isCollected) {
        // Exactly one of the two collect views is visible; both call saveCollect, so tapping
        // either one toggles the state.
        if (isCollected) {
            collected.setVisibility(View.VISIBLE);
            uncollected.setVisibility(View.GONE);
        } else {
            collected.setVisibility(View.GONE);
            uncollected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染预览
     */
    private void bindChapterPreview(ChapterDetails details) {
        // The preview section is made visible only here, so it appears once a chapter response has
        // parsed.
        chapterPreview.setVisibility(View.VISIBLE);
        chapterName.setText(details.getHeadWord());
        chapterContent.setText(details.getContent());
    }

    /**
     * 加载数据
     */
    private void initData() {
        Intent intent = getIntent();

        Uri uriData = intent.getData();
        // The ID comes from the extra first, otherwise from the "id" query parameter of the
        // launching URI, e.g. ?id=42 gives 42. A non-numeric value counts as no id.
        long id = intent.getLongExtra(EXTRA_BOOK, -1);
        // -1 is the default passed to getLongExtra, so an absent extra lands here and the URI is
        // consulted instead.
        if (id != -1) {
            bookId = id;
        } else if(uriData != null) {
            String temp = uriData.getQueryParameter("id");
            try {
                bookId = (null != temp) ? Long.parseLong(temp) : -1;
            } catch (NumberFormatException e) {
                bookId = -1;
            }
        }

        // A URI without a numeric id parameter leaves -1 here.
        if (bookId == -1) {
            finish();
        }

        // The spinner runs until BookDetailHandler stops it, whatever the outcome.
        layoutRefresh.setRefreshing(true);

        // Created here, before initListener attaches the collect clicks that use it.
        debounce = new Debounce(300);

        loadDetail();
    }

    /**
     * 绑定事件
     */
    private void initListener() {
        /*关闭窗口*/
        btnClose.setOnClickListener(v -> finish());

        /*刷新*/
        layoutRefresh.setOnRefreshListener(this::loadDetail);

        // Passes the numeric id; BookCatalogueActivity converts it to text for its own extra.
        bookCatalogue.setOnClickListener(v -> BookCatalogueActivity.start(BookDetailsActivity.this, bookId));

        /*收藏*/
        collected.setOnClickListener(v -> saveCollect());
        uncollected.setOnClickListener(v -> saveCollect());

        // Opens the chapter that the book data marks as current when there is one; otherwise the
        // reader starts without a chapter id. book is set only after BookDetailHandler has parsed
        // a response.
        readBtn.setOnClickListener(v -> {
            ChapterIntroduction chapter = book.getChapter();
            if (chapter != null) {
                ReadBookActivity.start(this, bookId, chapter.getid());
            } else {
                ReadBookActivity.start(this, bookId);
            }
        });

        /*控制刷新的显示*/
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh works only while the scroll view is at the top, so dragging down
                // inside scrolled content scrolls it instead of refreshing.
                layoutRefresh.setEnabled(scrollY == 0);
            }
        });
    }

    /**
     * 收藏
     */
    private void saveCollect() {
        // The local state flips and the views update right away, before any network call, so the
        // UI does not wait for the server.
        isCollectedOfLocal = !isCollectedOfLocal;

        bindCollectStatus(isCollectedOfLocal);

        int msgRes;
        if (isCollectedOfLocal) {
            msgRes = R.string.add_to_message;
        } else {
            msgRes = R.string.already_message;
        }

        /*提示信息*/
        Utils.showToast(this, Utils.getString(msgRes));

        /*自动上传收藏状态*/
        debounce.execute(() -> {
            // The task reads isCollectedOfLocal when it runs, not when the tap happened, so it
            // sends whatever state is current then: add to the shelf if collected, remove
            // otherwise.
            if (isCollectedOfLocal) {
                HttpUtil.addBookToShelf(String.valueOf(bookId), new CollectHandler());
            } else {
                HttpUtil.removeBookOfShelf(String.valueOf(bookId), new CollectHandler());
            }
        });
    }

    /**
     * 加载小说基本信息
     */
    private void loadDetail() {
        // Used both for the first load and for pull-to-refresh; each call gets a fresh handler.
        HttpUtil.getBookInfo(String.valueOf(bookId), new BookDetailHandler());
    }

    /**
     * 获取小说基本信息回调响应器
     */
    private class BookDetailHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                // Throwing goes to the catch, so setRefreshing(false) below still runs on failure.
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(BookDetailsActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                // The parsed result replaces the field even when it is null; in that case nothing
                // is bound and no chapter preview is requested.
                book = JsonUtils.readValue(obj.toString(), BookIntroduction.class);
                if (null != book) {
                    bindView(book);

                    ChapterInfoQueryPo query = new ChapterInfoQueryPo();
                    ChapterIntroduction chapter = book.getChapter();
                    // The preview needs the chapter id from the book data; without a current
                    // chapter no second request is made and the preview is not shown by this code.
                    if (chapter != null) {
                        query.setChapterId(String.valueOf(chapter.getid()));

                        HttpUtil.getChapterInfo(query, new ChapterInfoHandler());
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }

            // Stops the spinner started in initData or by a pull gesture.
            layoutRefresh.setRefreshing(false);
        }
    }

    /**
     * 章节预览回调响应器
     */
    private class ChapterInfoHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(BookDetailsActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                // A failed or null parse leaves the preview untouched; errors only print their
                // stack trace.
                ChapterDetails details = JsonUtils.readValue(obj.toString(), ChapterDetails.class);
                if (details != null) {
                    bindChapterPreview(details);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 书籍收藏回调响应器
     */
    private class CollectHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The broadcast is sent after every collect response without checking msg.what, so it
            // goes out whether the upload succeeded or not.
            Utils.fastBroadcast(BookDetailsActivity.this, "BROADCAST_UPDATE_BOOK_SHELF");
        }
    }

}
