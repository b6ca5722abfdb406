/*
 * Shows the user's bonus coin records in a paged list with pull-to-refresh and load-on-scroll.
 * loadHistory records the requested page in currentPageNum and sets isLoading. When the reply
 * arrives, BonusHistoryHandler reads both: it replaces the list on page 1 and appends on later
 * pages. It then shows either the list or the empty view and clears the loading flags, so only one
 * request is in flight at a time.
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
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.adapter.BonusHistoryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

public class BonusHistoryActivity extends BaseActivity {

    LinearLayout empty;
    RecyclerView bonusList;
    SwipeRefreshLayout layoutRefresh;

    /**
     * Page of the newest request, set before the reply comes back; the handler relies on it to
     * decide between replacing and appending.
     */
    Integer currentPageNum = 1;
    Integer pageSize = 15;
    Boolean isLoading = false;
    /**
     * Turns false once a page returns fewer than pageSize items, which stops further scroll loads
     * until a refresh resets it.
     */
    Boolean hasMore = true;
    /**
     * Backing list shared with the adapter; it is changed in place, and each change is followed by
     * the matching notify call.
     */
    List<CoinRecordInfo> history = new ArrayList<>();
    BonusHistoryAdapter bonusHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_history);
        // The handler hides this after the first reply, whatever its outcome.
        Utils.showLoading(this);
        initView();

        loadHistory(1);
    }

    private void initView() {
        TextView btnClose = findViewById(R.id.btn_back);
        btnClose.setOnClickListener(v -> finish());
        layoutRefresh = findViewById(R.id.layout_refresh);
        empty = findViewById(R.id.empty);

        // The description text is set to the no-bonus string here, but the empty layout around it
        // stays hidden until an empty first page arrives.
        TextView emptyDescription = findViewById(R.id.ep_description);
        emptyDescription.setText(R.string.no_bonus);
        emptyDescription.setVisibility(View.VISIBLE);

        // Refresh resets hasMore because page 1 must load even after the list has reached its end.
        layoutRefresh.setOnRefreshListener(() -> {
            hasMore = true;
            loadHistory(1);
        });

        bonusList = findViewById(R.id.bonus_list);
        bonusHistoryAdapter = new BonusHistoryAdapter(history);
        bonusList.setLayoutManager(new LinearLayoutManager(this));
        bonusList.setAdapter(bonusHistoryAdapter);
        bonusList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires repeatedly while the list sits at the bottom; loadHistory's isLoading
                // check drops the extra calls.
                if (Utils.isSlideToBottom(recyclerView) && hasMore) {
                    loadHistory(currentPageNum + 1);
                }
            }
        });
    }

    private void loadHistory(Integer pageNum) {
        // A call made while a request is pending is dropped, so a refresh during a scroll load
        // sends nothing, and the pending reply resets the spinner.
        if(isLoading) {
            return;
        }
        isLoading = true;
        currentPageNum = pageNum;
        PagePo params = new PagePo();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);

        HttpUtil.getBonusHistory(params.toParams(), new BonusHistoryHandler());
    }

    class BonusHistoryHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if(msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    Utils.showToast(BonusHistoryActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                List<CoinRecordInfo> historyList = JsonUtils.readList(obj.toString(), CoinRecordInfo.class);
                // A full page means more may follow: with pageSize 15, a page of 15 items keeps
                // hasMore true, while 9 items or a null list set it false.
                hasMore = historyList != null && historyList.size() >= pageSize;

                // 首屏数据需要清空
                if (currentPageNum == 1 && !CollectionUtils.isEmpty(history)){
                    // Removal is notified before the clear, while history.size() still holds the
                    // old count.
                    bonusHistoryAdapter.notifyItemRangeRemoved(0, history.size());
                    history.clear();
                }

                if (historyList != null) {
                    // 添加当前历史
                    int positionStart = history.size();
                    history.addAll(historyList);
                    bonusHistoryAdapter.notifyItemRangeInserted(positionStart, historyList.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A later page that failed is asked for again by the next scroll.
                if (currentPageNum > 1) currentPageNum--;
            }

            // The empty view appears only when page 1 came back with nothing; a failed page 1 that
            // keeps its old rows still shows the list.
            if (currentPageNum == 1 && CollectionUtils.isEmpty(history)) {
                empty.setVisibility(View.VISIBLE);
                bonusList.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                bonusList.setVisibility(View.VISIBLE);
            }
            Utils.hideLoading();
            // Reset on every reply, failures included, so the next scroll or refresh can send
            // again.
            isLoading = false;
            layoutRefresh.setRefreshing(false);
        }
    }
}
