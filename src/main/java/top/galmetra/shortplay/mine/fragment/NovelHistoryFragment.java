/*
 * Shows reading history as a paged list with pull-to-refresh and load-on-scroll. historyVariables
 * supplies the adapter, page number, page size, loading flag and has-more flag, and each method
 * below reads or updates them. A refresh or the first load asks for page 1, and reaching the
 * bottom asks for the next page. Each request goes through HttpUtil.getReadHistory with a
 * NovelHistoryNetworkHandler, which sets the parsed ChapterHistoryInfo list as the data source.
 * The handler clears the loading flag and the refresh spinner whether or not the call succeeded.
 */
package top.galmetra.shortplay.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.ChapterHistoryInfo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.databinding.FragmentHistoryBinding;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.mine.adapter.BookHistoryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

public class NovelHistoryFragment extends BaseFragment {
    /**
     * Set in onCreateView and used by every later method, including the handler.
     */
    private FragmentHistoryBinding inflate;
    private ListVariables<ChapterHistoryInfo, BookHistoryAdapter> historyVariables;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = FragmentHistoryBinding.inflate(inflater);

        // Must run before initData, because loadData reads historyVariables, which initView
        // creates.
        initView();

        initData();

        addListener();

        return inflate.getRoot();
    }

    private void initView() {
        historyVariables = new ListVariables<>(BookHistoryAdapter.class);
        inflate.listHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        inflate.listHistory.setAdapter(historyVariables.getAdapter());
    }

    private void initData() {
        loadData();
    }


    private void addListener() {

        // Pull-to-refresh always reloads from page 1.
        inflate.layoutRefresh.setOnRefreshListener(this::loadData);
        inflate.listHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event. The has-more and loading checks further down stop
                // this from sending repeated requests.
                if (Utils.isSlideToBottom(recyclerView)) loadMore();
            }
        });

    }

    private void loadMore() {

        // Nothing is requested once historyVariables reports no further pages.
        if (!historyVariables.getHasMore()) {
            return;
        }

        // If page 2 was the last one asked for, this requests page 3.
        loadData(historyVariables.getPageNum() + 1);

    }

    private void loadData() {
        loadData(1);
    }

    private void loadData(int pageNum) {

        // While a request is pending, the call is dropped rather than queued, so a refresh during
        // a load-more (or the reverse) is ignored.
        if (historyVariables.isLoading()) {
            return;
        }

        historyVariables.setLoading(true);
        historyVariables.setPageNum(pageNum);


        HttpUtil.getReadHistory(new PagePo(historyVariables.getPageNum(), historyVariables.getPageSize()), new NovelHistoryNetworkHandler(NetworkType.List));

    }

    /**
     * Tags which kind of request a handler answers. List is the only kind, and the handler checks
     * it before touching list state.
     */
    private enum NetworkType {
        List
    }

    private class NovelHistoryNetworkHandler extends NetworkHandler {

        private final NetworkType networkType;

        public NovelHistoryNetworkHandler(NetworkType type) {
            this.networkType = type;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {

                Object object = msg.obj;

                // A what of 0 or a missing obj is turned into an exception. One catch block then
                // shows the toast for both kinds of failure.
                if (msg.what == 0 || object == null) {

                    String errorMsg;

                    if (object == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = object.toString();
                    }

                    throw new Exception(errorMsg);

                }

                if (NetworkType.List == networkType) {

                    List<ChapterHistoryInfo> books = JsonUtils.readList(object.toString(), ChapterHistoryInfo.class);
                    // Parsed rows go to historyVariables, which owns the adapter set on the list
                    // in initView.
                    historyVariables.setDataSource(books);

                }


            } catch (Exception e) {
                Utils.showToast(getContext(), e.getMessage());
            }

            // Runs after the try/catch, so the loading flag and the refresh spinner are cleared on
            // success, server error and parse failure alike.
            if (NetworkType.List == networkType) {
                historyVariables.setLoading(false);
            }
            inflate.layoutRefresh.setRefreshing(false);
        }
    }
}
