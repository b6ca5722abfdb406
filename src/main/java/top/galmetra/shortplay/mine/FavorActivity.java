/*
 * Shows the user's favourite videos as a vertical list that loads from the server one page at a
 * time. loadData asks for the next page through HttpUtil.getFavorList. FavorHandler parses the
 * reply into mVideo, and setFavorViews attaches SingleAdapter over that list or refreshes it. The
 * refresh gesture, the scroll listener and the handler all share the loading flag and the page
 * object. loading keeps one request in flight at a time, and page tracks the last page asked for,
 * so a failure can step it back.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.adapter.SingleAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

//个人中心 - 我的收藏
public class FavorActivity extends BaseActivity {

    private RecyclerView listFavor;
    private PagePo page;
    private SingleAdapter singleAdapter;
    /**
     * True from sending a request until its reply is handled; loadData returns early while it is
     * set.
     */
    private Boolean loading = false;
    private SwipeRefreshLayout layoutRefresh;
    /**
     * Collects every page received and is the list handed to SingleAdapter; later pages are
     * appended to it, while a page-1 reply replaces its contents.
     */
    private final List<BaseVideo> mVideo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_favor);
        this.initViews();
        this.loadData();
    }

    private void initViews() {
        View btnClose = findViewById(R.id.btn_back);
        listFavor = findViewById(R.id.list_favor);
        SimpleItemAnimator animator = (SimpleItemAnimator) listFavor.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            // The default animator is removed, so notifyDataSetChanged redraws rows without item
            // animations; a list with no default animator stops the activity with an
            // AssertionError.
            listFavor.setItemAnimator(null);
        } else {
            throw new AssertionError();
        }
        btnClose.setOnClickListener((v) -> finish());
        layoutRefresh = findViewById(R.id.layout_refresh);
        layoutRefresh.setOnRefreshListener(() -> {
            // Dropping the page makes loadData start from a fresh PagePo. The old items stay
            // visible until the page-1 response clears them. A pull while a page is loading is
            // dropped, and that page's reply stops the spinner.
            if (loading) return;
            page = null;
            loadData();
        });
        listFavor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires many times while the list sits at the bottom; the loading check
                // in loadData turns those calls into a single request per page.
                if(Utils.isSlideToBottom(recyclerView)){
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        if(loading){
            return;
        }
        // A null page means start over; otherwise the page number steps forward, for example from
        // 2 to 3, and a failed reply steps it back to 2 so the next call asks for 3 again.
        if(page == null) {
            page = new PagePo();
        } else {
            page.setPageNum(page.getPageNum() + 1);
        }
        loading = true;
        HttpUtil.getFavorList(new FavorHandler(), page.toParams());
    }

    private void buildDatas(@Nullable List<BaseVideo> favorList) {
        if(CollectionUtils.isEmpty(favorList)) return;
        mVideo.addAll(favorList);
    }

    private void setFavorViews() {
        // Until some item arrives no adapter or layout manager is attached, so an empty favourites
        // list shows nothing; once attached, an empty page 1 is redrawn too, dropping stale rows.
        if(CollectionUtils.isEmpty(mVideo) && singleAdapter == null) return;
        if(singleAdapter == null){
            // The adapter is created once, over mVideo itself, and from then on each change to
            // mVideo is followed by notifyDataSetChanged.
            singleAdapter = new SingleAdapter(this, mVideo);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            listFavor.setLayoutManager(manager);
            listFavor.setAdapter(singleAdapter);
        } else {
            singleAdapter.notifyDataSetChanged();
        }
    }

    class FavorHandler extends NetworkHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Cleared before anything else so every reply, success or failure, allows the next
            // load; the refresh spinner is likewise stopped on both paths.
            loading = false;
            super.handleMessage(msg);
            layoutRefresh.setRefreshing(false);
            try {
                Object data = msg.obj;
                if (msg.what == 0 || data == null) {
                    if (data == null) {
                        Utils.showToast(FavorActivity.this, R.string.error);
                    } else {
                        Utils.showToast(FavorActivity.this, data.toString());
                    }
                    // The failed page is asked for again by the next load.
                    page.setPageNum(page.getPageNum() - 1);
                    return;
                }
                // A page-1 reply, from the first load or from a pull to refresh, replaces the list
                // instead of appending to it.
                if(page.getPageNum() == 1 && !CollectionUtils.isEmpty(mVideo)){
                    mVideo.clear();
                }
                // The payload is parsed as a JSON list of BaseVideo; a null or empty list leaves
                // mVideo unchanged in buildDatas.
                List<BaseVideo> baseVideo = JsonUtils.readList(data.toString(), BaseVideo.class);
                buildDatas(baseVideo);
                setFavorViews();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure rolls the page number back the same way a failed request does.
                page.setPageNum(page.getPageNum() - 1);
                Utils.showToast(FavorActivity.this, R.string.error);
            }
        }
    }
}
