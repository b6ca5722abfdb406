/*
 * A paged list of the user's unlock records, shown in a RecyclerView. loadHistory sends one page
 * request at a time. UnlockedHistoryHandler parses the reply, either replaces the list (page 1) or
 * appends to it, sets hasMore, switches between the empty view and the list, and clears the
 * loading and refresh indicators. Pull-to-refresh asks for page 1. Scrolling to the bottom asks
 * for the next page while hasMore holds. The adapter shares the history list, and the handler
 * changes that list only alongside the matching notify calls.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.UnlockListQueryPo;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.adapter.UnlockedHistoryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

public class UnlockedHistoryActivity extends BaseActivity {

    SwipeRefreshLayout layoutRefresh;
    LinearLayout empty;
    RecyclerView listView;
    UnlockedHistoryAdapter listAdapter;

    /**
     * Holds the page most recently requested, set before its reply arrives. The handler relies on
     * it to tell page 1 from later pages.
     */
    Integer currentPageNum = 1;
    Integer pageSize = 15;
    /**
     * Keeps requests to one at a time. The handler resets it at its end on both the success and
     * failure paths, because the catch does not return.
     */
    Boolean isLoading = false;
    /**
     * Set from each reply's size. It stops bottom-scroll requests once a short page has arrived.
     */
    Boolean hasMore = true;
    List<CoinRecordInfo> history = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlocked_history);
        initView();
        // The handler hides this indicator once the first reply arrives.
        Utils.showLoading(this);
        loadHistory(1);
    }

    private void initView() {
        TextView btnClose = findViewById(R.id.btn_back);
        btnClose.setOnClickListener( view -> finish() );
        layoutRefresh = findViewById(R.id.layout_refresh);
        empty = findViewById(R.id.empty);

        TextView emptyDescription = findViewById(R.id.ep_description);
        emptyDescription.setText(R.string.no_unlocked);
        emptyDescription.setVisibility(View.VISIBLE);

        // 下拉刷新
        layoutRefresh.setOnRefreshListener(() -> {
            // hasMore is reset so that paging works again after a refresh. If a load is still
            // running, the call is dropped and that load's handler stops the spinner.
            hasMore = true;
            loadHistory(1);
        });

        // 历史列表
        listView = findViewById(R.id.unlocked_list);
        listAdapter = new UnlockedHistoryAdapter(history);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(listAdapter);

        // 加载更多
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动到底部
                if(Utils.isSlideToBottom(recyclerView) && hasMore) {
                    // After page 2 has loaded this asks for page 3. Repeated scroll events while
                    // it loads are dropped by isLoading.
                    loadHistory(currentPageNum+1);
                }
            }
        });
    }

    private void loadHistory(Integer pageNum) {
        // A dropped call leaves currentPageNum untouched, so it still names the page in flight.
        if (isLoading) {
            return;
        }
        isLoading = true;
        currentPageNum = pageNum;

        UnlockListQueryPo params = new UnlockListQueryPo();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);

        HttpUtil.getUnlockedHistory(params.toParams(), new UnlockedHistoryHandler());
    }

    class UnlockedHistoryHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {
                Object object = msg.obj;
                if (msg.what == 0 || object == null) {
                    String errMsg;
                    if (object == null) {
                        errMsg = Utils.getString(R.string.error);
                    } else {
                        errMsg = object.toString();
                    }
                    Utils.showToast(UnlockedHistoryActivity.this, errMsg);
                    throw new Exception(errMsg);
                }

                List<CoinRecordInfo> info = JsonUtils.readList(object.toString(), CoinRecordInfo.class);

                // With pageSize 15, a reply of 15 items means more may follow, while 14 items or a
                // null list ends paging. If the last page has exactly 15, one more request is made
                // and it returns fewer.
                hasMore = info != null && info.size() >= pageSize;
                // On page 1 the old rows are reported removed before the list is cleared, so the
                // adapter's count matches. The new items are then inserted from position 0.
                if (currentPageNum == 1 && !CollectionUtils.isEmpty(history)) {
                    listAdapter.notifyItemRangeRemoved(0, history.size());
                    history.clear();
                }
                if(info != null) {
                    int pos = history.size();
                    history.addAll(info);
                    listAdapter.notifyItemRangeInserted(pos, info.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A later page that failed is asked for again by the next scroll.
                if (currentPageNum > 1) currentPageNum--;
            }

            // 显示空
            if (currentPageNum == 1 && CollectionUtils.isEmpty(history)) {
                empty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            Utils.hideLoading();

            isLoading = false;
            layoutRefresh.setRefreshing(false);
        }
    }
}
