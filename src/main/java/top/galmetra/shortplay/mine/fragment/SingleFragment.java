package top.galmetra.shortplay.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.mine.adapter.SingleAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * Shows the favorites list from HttpUtil.getFavorList in a vertical RecyclerView, using
 * SingleAdapter.
 */
public class SingleFragment extends Fragment {

    private RecyclerView listFavor;

    private PagePo page;

    /**
     * True from sending a request until FavorHandler runs; while it is true, loadData does
     * nothing.
     */
    private Boolean loading = false;
    private SingleAdapter singleAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favor_list, container, false);

        listFavor = view.findViewById(R.id.list_favor);

        // A new view starts again from the first page.
        page = null;
        loadData();
        return view;
    }


    private void loadData() {

        if (loading) {
            return;
        }

        // The first call starts from PagePo's default page; each later call advances pageNum by
        // one before sending.
        if (page == null) {
            page = new PagePo();
        } else {
            page.setPageNum(page.getPageNum() + 1);
        }

        loading = true;
        HttpUtil.getFavorList(new FavorHandler(), page.toParams());

    }


    /**
     * A null or empty result returns early and leaves the current list on screen. Any other result
     * gets a new adapter that replaces the previous one.
     */
    private void setFavorViews(List<BaseVideo> data) {

        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        singleAdapter = new SingleAdapter(this.getContext(), data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        listFavor.setLayoutManager(linearLayoutManager);
        listFavor.setAdapter(singleAdapter);


    }


    class FavorHandler extends NetworkHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Cleared before anything below can return or throw, so a failed response still lets
            // the next loadData send.
            loading = false;
            super.handleMessage(msg);

            try {

                Object object = msg.obj;

                // what == 0 is handled as a failure and its obj is shown as the message text. A
                // null obj shows the generic error string.
                if (msg.what == 0 || object == null) {
                    if (object == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), object.toString());
                    }

                    return;
                }


                // Parse errors are caught below and only printed.
                List<BaseVideo> baseVideo = JsonUtils.readList(object.toString(), BaseVideo.class);
                setFavorViews(baseVideo);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
