/*
 * Lists a video's episodes in a bottom sheet, in pages of 30, with one radio button per page as a
 * tab tied to a ViewPager. Episodes come from the list passed in when the type is DETAIL and that
 * list is not empty; otherwise they are fetched once with a page size of 999, and the series
 * fields of the current video are copied onto each one. setVideoNumbersViews splits the list,
 * builds the tabs and then builds the pager, whose adapter reports back through NumberListener. A
 * consume callback drops both lists and fetches again, which rebuilds the tabs and pager from
 * scratch.
 */
package top.galmetra.shortplay.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.enums.VideoType;
import top.galmetra.shortplay.data.po.QueryVideosPo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.VideoDetail;
import top.galmetra.shortplay.main.BaseDialog;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.adapter.NumberPagerAdapter;

public class NumberDialog extends BaseDialog {
    private View btnClose;
    private TextView name;
    private TextView update;
    private TextView desc;
    private RadioGroup videoGroup;
    private ViewPager numberPager;

    private QueryVideosPo queryPo;
    private List<BaseVideo> mVideos = new ArrayList<>();
    /**
     * Holds the episodes being shown; the pages in groupedVideos are subList views over it, so it
     * is not changed while those pages are in use.
     */
    private List<BaseVideo> mVideoNumbers = new ArrayList<>();
    private List<List<BaseVideo>> groupedVideos = new ArrayList<>();
    /**
     * Episodes per page and tab; splitVideos and buildGroup both use it, so tab titles and page
     * contents stay in step.
     */
    private Integer videoPageSize = 30;
    private VideoType mVideoType;
    private BaseVideo mCurrentVideo;

    /**
     * videos must not be null, since its size is logged here; the current video supplies the
     * header text and the episode to mark as playing.
     */
    public NumberDialog(Context context, VideoType videoType, BaseVideo video, List<BaseVideo> videos) {
        super(context, R.style.MatchWidthDialog);
        Utils.hideNavigationBar(this);

        mVideoType = videoType;
        mCurrentVideo = video;
        mVideos = videos;
        Utils.i("NumberDialog video size:" + videos.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the host activity's layout flags before the dialog window is created, when the
        // dialog was opened with an Activity context.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_numbers);

        setDialogWidth();
        setOnDismissListener(onDismissListener);
        initViews();
        loadData();
    }

    private void initViews() {
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> dismiss());
        name = findViewById(R.id.name);
        update = findViewById(R.id.update);
        desc = findViewById(R.id.desc);
        videoGroup = findViewById(R.id.video_group);
        numberPager = findViewById(R.id.number_pager);

        name.setText(mCurrentVideo.getVideoName());
        update.setText(Utils.getString(R.string.updating, mCurrentVideo.getVideoSum()));
        desc.setText(mCurrentVideo.getVideoIntroduction());
    }

    private void loadData() {
        // After a consume, mVideos is null, so this shortcut is skipped and the list is fetched
        // again.
        if (mVideoType == VideoType.DETAIL && !CollectionUtils.isEmpty(mVideos)) {
            mVideoNumbers = mVideos;
            setVideoNumbersViews();
            return;
        }

        // The query is built on the first fetch and reused by later ones.
        if (queryPo == null) {
            queryPo = new QueryVideosPo();
            queryPo.setVideoId(mCurrentVideo.getVideoId());
            queryPo.setPageSize(999);
        }
        HttpUtil.getVideoDetail(new VideoDetailHandler(), queryPo.toParams());
    }

    private void setVideoNumbersViews() {
        // With no episodes there is nothing to show, so the dialog closes.
        if (CollectionUtils.isEmpty(mVideoNumbers)) {
            dismiss();
            return;
        }

        // Old pages and tabs are removed first, so a rebuild after a consume does not duplicate
        // them.
        groupedVideos.clear();
        videoGroup.removeAllViews();
        splitVideos();
        buildGroup();
        buildVideosViews();
    }

    private void buildVideosViews() {
        // Marks as playing only the episodes whose number id equals the current video's; all
        // others are set to not playing.
        groupedVideos.forEach(x -> x.forEach(v -> {
            if (v.getNumberId().equals(mCurrentVideo.getNumberId())) {
                v.setPlaying(true);
            } else {
                v.setPlaying(false);
            }
        }));

        NumberPagerAdapter numberAdapter = new NumberPagerAdapter(getContext(), mVideoType, groupedVideos,
                new NumberListener() {
                    @Override
                    public void onNumberSelected(Long numberId) {
                        dismiss();
                    }

                    @Override
                    public void onVideoConsume(Long numberId) {
                        // Clearing both lists forces loadData to skip the passed-in list and fetch
                        // a fresh one from the server.
                        mVideos = null;
                        mVideoNumbers = null;
                        loadData();
                    }

                    @Override
                    public void onDismissDialog() {
                        dismiss();
                    }
                });
        numberPager.setAdapter(numberAdapter);
        // A reload after a consume comes here again: only this call's listener stays.
        numberPager.clearOnPageChangeListeners();
        numberPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position also equals the id of that page's tab, since buildGroup gives
                // each button its index as id.
                Utils.check(videoGroup, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void splitVideos() {
        // Number of pages, rounded up
        int pages = (mVideoNumbers.size() + videoPageSize - 1) / videoPageSize;
        for (int i = 0; i < pages; i++) {
            int start = videoPageSize * i;
            int end = videoPageSize * (i + 1);
            if (end > mVideoNumbers.size()) {
                end = mVideoNumbers.size();
            }
            groupedVideos.add(mVideoNumbers.subList(start, end));
        }
    }

    private void buildGroup() {
        if (CollectionUtils.isEmpty(groupedVideos)) {
            dismiss();
            return;
        }

        for (int i = 0; i < groupedVideos.size(); i++) {
            List<BaseVideo> videos = groupedVideos.get(i);
            // Titles count from 1; for example, with 65 episodes the third tab reads 61-65,
            // because its end uses the real size of that page.
            int start = videoPageSize * i + 1;
            int end = videoPageSize * i + videos.size();
            String title = start + "-" + end;

            RadioButton button = new RadioButton(getContext());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    0, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            // The tab's id is its page index, which the checked-change listener below passes
            // straight to setCurrentItem.
            button.setId(i);
            button.setLayoutParams(layoutParams);
            button.setTextColor(getContext().getColorStateList(R.drawable.sel_btn_video_pager));
            button.setTextSize(16);
            button.setText(title);
            int padding = Utils.dp2px(10.0);
            button.setPadding(padding, padding, padding, padding);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);

            // The first tab starts checked to match the pager, which opens on page 0.
            if (i == 0) {
                button.setChecked(true);
            }
            videoGroup.addView(button);
        }
        videoGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            numberPager.setCurrentItem(checkedId, true);
        });
    }

    /**
     * Any failure, an empty body or a response with no episodes leaves the current views
     * unchanged; only a non-empty list rebuilds them.
     */
    class VideoDetailHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    if (obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                    return;
                }
                VideoDetail detail = JsonUtils.readValue(obj.toString(), VideoDetail.class);
                if (detail == null || detail.getVideoDetailList() == null) {
                    return;
                }
                mVideoNumbers = detail.getVideoDetailList().getVideos();
                if (CollectionUtils.isEmpty(mVideoNumbers)) {
                    return;
                }

                // The fetched episodes do not carry the series fields, so the name, introduction,
                // image, id and total are copied from the current video for the pager to use.
                mVideoNumbers.forEach(v -> {
                    v.setVideoId(mCurrentVideo.getVideoId());
                    v.setVideoName(mCurrentVideo.getVideoName());
                    v.setVideoIntroduction(mCurrentVideo.getVideoIntroduction());
                    v.setVideoImg(mCurrentVideo.getVideoImg());
                    v.setVideoSum(mCurrentVideo.getVideoSum());
                });

                setVideoNumbersViews();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(getContext(), R.string.error);
            }
        }
    }

    /**
     * Callbacks that NumberPagerAdapter receives from this dialog: here selecting an episode or
     * asking to dismiss closes the dialog, and a consume reloads the list.
     */
    public interface NumberListener {


        void onNumberSelected(Long numberId);

        void onVideoConsume(Long numberId);

        void onDismissDialog();
    }

    /**
     * Full screen width and half its height, anchored to the bottom; for example, a 1080 by 2340
     * display gives a 1080 by 1170 window.
     */
    private void setDialogWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height / 2;

        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    DialogInterface.OnDismissListener onDismissListener = dialogInterface -> {
    };
}
