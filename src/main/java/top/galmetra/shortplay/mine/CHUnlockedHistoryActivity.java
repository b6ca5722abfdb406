/*
 * Lists chapter-unlock records in a paged list with pull-to-refresh and load-on-scroll. A
 * ListVariables instance holds the paging state (page number, page size, loading and has-more
 * flags) and the adapter. loadHistory updates it before each request, and
 * CHUnlockedHistoryNetworkHandler feeds it the parsed page. The view binding created in getLayout
 * is kept in inflate and dereferenced by the other methods, so it must exist before initView and
 * addListener run.
 */
package top.galmetra.shortplay.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.data.enums.HistoryType;
import top.galmetra.shortplay.data.po.UnlockListQueryPo;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.databinding.ActivityChUnlockedHistoryBinding;
import top.galmetra.shortplay.mine.adapter.UnlockedHistoryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * description: 剧集解锁历史记录
 */
public class CHUnlockedHistoryActivity extends BindViewActivity {
    private ActivityChUnlockedHistoryBinding inflate;
    /**
     * Supplies the RecyclerView's adapter and holds all paging state; it is created in initView.
     */
    private ListVariables<CoinRecordInfo, UnlockedHistoryAdapter> listVariables;

    public static void start(Context context) {
        Intent intent = new Intent(context, CHUnlockedHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding getLayout() {
        // Stored so that initView, addListener and the handler can reach the generated views.
        inflate = ActivityChUnlockedHistoryBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void initView() {
        super.initView();
        // Built from the adapter class; the list's adapter is then taken from it with getAdapter.
        listVariables = new ListVariables<>(UnlockedHistoryAdapter.class);
        inflate.unlockedList.setLayoutManager(new LinearLayoutManager(this));
        inflate.unlockedList.setAdapter(listVariables.getAdapter());
    }

    @Override
    protected void initData() {
        super.initData();
        Utils.showLoading(this);
        // The handler hides this loading indicator once the first reply arrives, even if that
        // reply is a failure.
        loadHistory(1);
    }

    @Override
    protected void addListener() {
        super.addListener();
        inflate.btnBack.setOnClickListener(v -> finish());
        inflate.layoutRefresh.setOnRefreshListener(this::refresh);
        inflate.unlockedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called on each scroll event at the bottom; loadMore and loadHistory filter out
                // the calls when no page is left or one is already loading.
                if (Utils.isSlideToBottom(recyclerView)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Re-enables paging before asking for page 1, since an earlier short page may have turned
     * hasMore off.
     */
    private void refresh() {
        listVariables.setHasMore(true);
        loadHistory(1);
    }

    /**
     * Asks for the page after the last requested one, for example page 3 after page 2.
     */
    private void loadMore() {
        if (!listVariables.getHasMore()) {
            return;
        }
        loadHistory(listVariables.getPageNum() + 1);
    }

    /**
     * The page number is stored before the request, so the handler's error path can step it back.
     */
    private void loadHistory(Integer pageNum) {
        if (listVariables.isLoading()) {
            return;
        }
        listVariables.setLoading(true);
        listVariables.setPageNum(pageNum);
        UnlockListQueryPo params = new UnlockListQueryPo();
        params.setPageNum(listVariables.getPageNum());
        params.setPageSize(listVariables.getPageSize());
        params.setType(HistoryType.CHAPTER);

        HttpUtil.getUnlockedHistory(params.toParams(), new CHUnlockedHistoryNetworkHandler(NetworkType.LIST));
    }


    /**
     * Single request kind; the handler gates both its parsing and its cleanup on LIST.
     */
    private enum NetworkType{
        LIST
    }

    private class CHUnlockedHistoryNetworkHandler extends NetworkHandler {

        private final NetworkType networkType;

        public CHUnlockedHistoryNetworkHandler(NetworkType networkType) {
            this.networkType = networkType;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A what of 0 or a null obj is shown as a toast, then thrown to reach the shared
                // catch.
                if(msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    Utils.showToast(CHUnlockedHistoryActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                if (NetworkType.LIST == networkType) {
                    // The parsed page goes to setDataSource, and ListVariables decides how it is
                    // merged with earlier pages.
                    List<CoinRecordInfo> historyList = JsonUtils.readList(obj.toString(), CoinRecordInfo.class);
                    listVariables.setDataSource(historyList);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A later page that failed is asked for again by the next scroll.
                if (listVariables.getPageNum() > 1) listVariables.setPageNum(listVariables.getPageNum() - 1);
            }

            // The refresh spinner and loading flag are cleared for LIST replies whether they
            // succeeded or failed, which lets the next load through.
            if (NetworkType.LIST == networkType) {
                inflate.layoutRefresh.setRefreshing(false);
                listVariables.setLoading(false);
            }
            // Runs on every reply.
            Utils.hideLoading();
        }
    }
}
