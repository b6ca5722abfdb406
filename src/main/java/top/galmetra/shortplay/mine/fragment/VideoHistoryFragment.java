/*
 * Shows video watch history as a paged list with pull-to-refresh and load-on-scroll.
 * historyVariables holds the adapter, page number, page size and the loading and has-more flags. A
 * refresh asks for page 1, and reaching the bottom asks for the next page through
 * HttpUtil.getHistoryList. The reply is a list of History groups, each with a day label and its
 * videos. The handler flattens these into one BaseVideo list, stamping the day on the first video
 * of each group. On page 1 it also sets the adapter's empty state from the resulting data source.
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

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.History;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.databinding.FragmentHistoryBinding;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.mine.adapter.HistoryAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class VideoHistoryFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by every later method, including the handler.
     */
    private FragmentHistoryBinding inflate;
    /**
     * Rows are BaseVideo items, not History groups; the handler converts each reply into this flat
     * form.
     */
    private ListVariables<BaseVideo, HistoryAdapter> historyVariables;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        inflate = FragmentHistoryBinding.inflate(inflater);

        // Must come before initData, because loadData needs the historyVariables created here.
        initView();

        initData();

        addListener();


        return inflate.getRoot();
    }


    private void initView() {
        historyVariables = new ListVariables<>(HistoryAdapter.class);

        inflate.listHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        inflate.listHistory.setAdapter(historyVariables.getAdapter());
    }

    private void initData() {
        loadData();

    }


    private void addListener() {

        // Pull-to-refresh always restarts from page 1.
        inflate.layoutRefresh.setOnRefreshListener(this::loadData);
        inflate.listHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Called on every scroll event. The has-more and loading checks keep this from
                // sending repeated requests.
                if (Utils.isSlideToBottom(recyclerView)) loadMore();
            }
        });

    }

    private void loadMore() {

        if (!historyVariables.getHasMore()) {
            return;
        }

        // If page 3 was the last one asked for, this requests page 4.
        loadData(historyVariables.getPageNum() + 1);

    }

    private void loadData() {
        loadData(1);
    }

    private void loadData(int pageNum) {

        // While a request is pending, new calls are dropped, not queued.
        if (historyVariables.isLoading()) {
            return;
        }

        historyVariables.setLoading(true);
        historyVariables.setPageNum(pageNum);

        // Built from the page just stored, so the query and historyVariables agree on which page
        // is in flight.
        PagePo query = new PagePo(historyVariables.getPageNum(), historyVariables.getPageSize());

        HttpUtil.getHistoryList(new VideoHistoryNetworkHandler(NetworkType.List), query.toParams());

    }

    /**
     * Only one request kind exists; the handler checks it before changing list state.
     */
    private enum NetworkType {
        List
    }

    private class VideoHistoryNetworkHandler extends NetworkHandler {

        private final NetworkType networkType;

        public VideoHistoryNetworkHandler(NetworkType type) {
            this.networkType = type;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {

                Object object = msg.obj;

                // A what of 0 or a missing obj becomes an exception, so the catch below shows the
                // toast for both kinds of failure.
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

                    List<History> videos = JsonUtils.readList(object.toString(), History.class);

                    // Filled with every group's videos in the order the groups arrived.
                    List<BaseVideo> temList = new ArrayList<>();
                    if (videos != null) {
                        videos.forEach(item -> {

                            // The day goes only on the first video of a group, and only when the
                            // group has both a day and at least one video. With groups (D1: a, b)
                            // and (D2: c), the list becomes a[D1], b, c[D2].
                            if (!StringUtils.isEmpty(item.getToDay()) && !CollectionUtils.isEmpty(item.getVideoList())) {
                                item.getVideoList().get(0).setDay(item.getToDay());
                            }

                            temList.addAll(item.getVideoList());

                        });
                    }

                    historyVariables.setDataSource(temList);

                }


            } catch (Exception e) {
                Utils.showToast(getContext(), e.getMessage());
            }

            // Runs after the try/catch, so the loading flag is cleared even when the request or
            // parsing failed.
            if (NetworkType.List == networkType) {
                historyVariables.setLoading(false);

                // Only a first-page result can switch the adapter's empty state; later pages leave
                // it as it was.
                if (historyVariables.getPageNum() == 1) {
                    historyVariables.getAdapter().setEmpty(CollectionUtils.isEmpty(historyVariables.getDataSource()));
                }
            }
            // Stops the pull-to-refresh spinner on every reply, whether or not it succeeded.
            inflate.layoutRefresh.setRefreshing(false);
        }
    }
}
