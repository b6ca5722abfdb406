/*
 * Shows a bottom-sheet dialog that lists the latest videos page by page and returns the one the
 * user taps. onCreateDialog builds the list and its ListVariables state, asks for page 1, and then
 * adds the scroll and click listeners. Scrolling near the bottom asks for the next page while more
 * pages exist. VideoPickerNetworkHandler parses each reply into the list state and clears the
 * loading flag. A tap passes the video to OnVideoPickerListener, if one is set, and closes the
 * dialog.
 */
package top.galmetra.shortplay.forum.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.databinding.DialogVideoPickerBinding;
import top.galmetra.shortplay.forum.adapter.BaseVideoAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

public class VideoPickerDialog extends BottomSheetDialogFragment {
    /**
     * Holds the paging state (page number, page size, has-more and loading flags) and the adapter
     * the list shows.
     */
    private ListVariables<BaseVideo, BaseVideoAdapter> videoVar;
    private OnVideoPickerListener onVideoPickerListener;
    private DialogVideoPickerBinding inflate;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        inflate = DialogVideoPickerBinding.inflate(getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(inflate.getRoot());
        // initData must run before addListener, because addListener reads the adapter that
        // initData creates.
        initData();
        addListener();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Context context = getContext();
        if (dialog == null || context == null) {
            return;
        }

        // The Material bottom-sheet container is stretched to full height, so the list fills the
        // screen.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.setLayoutParams(lp);
        }
    }

    private void addListener() {
        // 260dp is the distance from the bottom at which Utils.isSlideToBottom reports true and
        // loadMore runs.
        int offset = Utils.dp2px(260);
        this.inflate.videos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This can fire on many scroll events in a row; the loading check in loadData
                // drops repeat requests.
                if (Utils.isSlideToBottom(recyclerView, offset)) {
                    loadMore();
                }
            }
        });

        videoVar.getAdapter().setOnClickItemListener((holder, video) -> {
            if (onVideoPickerListener != null)
                onVideoPickerListener.onSelected(video);
            dismiss();
        });
    }

    private void initData() {
        this.videoVar = new ListVariables<>(BaseVideoAdapter.class);

        this.inflate.videos.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.inflate.videos.setAdapter(videoVar.getAdapter());
        this.loadData();
    }

    /**
     * Asks for the page after the current one, only while the list state reports more pages.
     */
    private void loadMore() {
        if (!videoVar.getHasMore()) {
            return;
        }
        this.loadData(videoVar.getPageNum() + 1);
    }

    private void loadData() {
        this.loadData(1);
    }

    /**
     * The page number is stored before the request is sent, so the handler can roll it back on
     * failure.
     */
    private void loadData(int pageNum) {
        if (this.videoVar.isLoading()) {
            return;
        }
        this.videoVar.setLoading(true);
        this.videoVar.setPageNum(pageNum);
        PagePo pagePo = new PagePo(this.videoVar.getPageNum(), this.videoVar.getPageSize());

        HttpUtil.getLatest(pagePo, new VideoPickerNetworkHandler(NetworkType.VIDEO_LIST));
    }

    public void setOnVideoPickerListener(OnVideoPickerListener onVideoPickerListener) {
        this.onVideoPickerListener = onVideoPickerListener;
    }

    public interface OnVideoPickerListener {
        void onSelected(BaseVideo video);
    }

    private class VideoPickerNetworkHandler extends NetworkHandler {
        NetworkType networkType;

        public VideoPickerNetworkHandler(NetworkType networkType) {
            this.networkType = networkType;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;

                // A what of 0 or a null payload counts as failure and is shown as a toast.
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ? Utils.getString(top.galmetra.shortplay.R.string.error) : obj.toString());
                }

                if (NetworkType.VIDEO_LIST == this.networkType) {
                    List<BaseVideo> videos = JsonUtils.readList(obj.toString(), BaseVideo.class);
                    VideoPickerDialog.this.videoVar.setDataSource(videos);
                }
            } catch (Exception e) {
                Utils.showToast(VideoPickerDialog.this.getContext(), e.getMessage());
                // A failed page is asked for again on the next scroll.
                if (videoVar.getPageNum() > 1) videoVar.setPageNum(videoVar.getPageNum() - 1);
            }

            // The loading flag is cleared after success and after failure, so the next scroll can
            // send a request.
            if (NetworkType.VIDEO_LIST == this.networkType)
                VideoPickerDialog.this.videoVar.setLoading(false);
        }
    }

    private enum NetworkType {
        VIDEO_LIST,
    }
}
