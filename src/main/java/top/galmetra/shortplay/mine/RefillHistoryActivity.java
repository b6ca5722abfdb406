/*
 * Shows the user's coin records as a paged list. Page 1 loads on create and on pull-to-refresh,
 * and scrolling to the bottom asks for the next page while hasMore is true. isLoading lets only
 * one request run at a time. loadHistory sets currentPageNum before it sends the request, and the
 * handler reads that number to decide between replacing and appending rows and whether to show the
 * empty state.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.adapter.RefillHistoryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

public class RefillHistoryActivity extends BaseActivity {
    SwipeRefreshLayout layoutRefresh;
    RecyclerView listView;
    LinearLayout empty;
    RefillHistoryAdapter listAdapter;
    Integer currentPageNum = 1;
    /**
     * A page with fewer than this many rows is taken as the last page.
     */
    Integer pageSize = 15;
    Boolean isLoading = false;
    Boolean hasMore = true;
    /**
     * The adapter holds this same list, so rows are changed in place and each change is followed
     * by a notify call.
     */
    List<CoinRecordInfo> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refill_history);
        initView();
        Utils.showLoading(this);
        loadHistory(1);
    }


    private void initView() {
        TextView btnClose = findViewById(R.id.btn_back);
        btnClose.setOnClickListener(v -> finish());
        layoutRefresh = findViewById(R.id.layout_refresh);
        empty = findViewById(R.id.empty);

        TextView emptyDescription = findViewById(R.id.ep_description);
        emptyDescription.setText(R.string.no_refills);
        emptyDescription.setVisibility(View.VISIBLE);

        layoutRefresh.setOnRefreshListener(() -> {
            // Resetting hasMore lets scroll loading work again after the last page had been
            // reached.
            hasMore = true;
            loadHistory(1);
        });

        // 初始化列表视图
        // 不断往列表尾部添加数据，老的数据也会被保存在内存中为我们服务。
        listView = findViewById(R.id.refill_list);
        listAdapter = new RefillHistoryAdapter(history);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(listAdapter);

        // 滑动加载更多
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires for each scroll event at the bottom; loadHistory drops the extra
                // calls while a request is running.
                if (Utils.isSlideToBottom(recyclerView) && hasMore) {
                    loadHistory(currentPageNum + 1);
                }
            }
        });
    }

    private void loadHistory(Integer pageNum) {
        // While a request is running, any other call, including a refresh, is dropped.
        if (isLoading) return;
        isLoading = true;
        currentPageNum = pageNum;
        PagePo params = new PagePo();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        HttpUtil.getRefillHistory(params.toParams(), new RefillHistoryHandler());
    }

    class RefillHistoryHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillHistoryActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                List<CoinRecordInfo> historyList = JsonUtils.readList(obj.toString(), CoinRecordInfo.class);
                // 15 rows gives true, 7 rows gives false, and a null list gives false.
                hasMore = historyList != null && historyList.size() >= pageSize;

                // Page 1 replaces the whole list, so old rows are removed before the new ones are
                // added.
                if (currentPageNum == 1 && !CollectionUtils.isEmpty(history)) {
                    listAdapter.notifyItemRangeRemoved(0, history.size());
                    history.clear();
                }

                if (historyList != null) {
                    // New rows go after the current ones. With 15 rows shown and 15 new, positions
                    // 15 to 29 are inserted.
                    int positionStart = history.size();
                    history.addAll(historyList);
                    listAdapter.notifyItemRangeInserted(positionStart, historyList.size());
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A later page that failed is asked for again by the next scroll.
                if (currentPageNum > 1) currentPageNum--;
            }

            // The empty state shows only when page 1 leaves no rows, so a failed later page keeps
            // the list visible.
            if (currentPageNum == 1 && CollectionUtils.isEmpty(history)) {
                // 显示空状态
                empty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                // 隐藏空状态
                empty.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            Utils.hideLoading();
            // Cleared after every response, success or failure, so the next scroll or refresh can
            // load again.
            isLoading = false;
            layoutRefresh.setRefreshing(false);
        }
    }
}
