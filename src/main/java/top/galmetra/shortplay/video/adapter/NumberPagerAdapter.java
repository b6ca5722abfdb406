/*
 * Pages grouped episodes in a ViewPager. Each page is a new RecyclerView showing one inner list as
 * a 6-column grid, driven by its own NumberAdapter that shares this pager's video type and
 * listener. instantiateItem adds the page view to the container and returns it as the page key.
 * isViewFromObject matches on that identity, and destroyItem removes it again.
 */
package top.galmetra.shortplay.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import top.galmetra.shortplay.data.enums.VideoType;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.video.dialog.NumberDialog;

public class NumberPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<List<BaseVideo>> groupedVideos;

    private NumberDialog.NumberListener numberListener;
    private VideoType videoType;

    public NumberPagerAdapter(Context context, VideoType videoType, List<List<BaseVideo>> groupedVideos, NumberDialog.NumberListener numberListener) {
        this.mContext = context;
        this.groupedVideos = groupedVideos;
        this.numberListener = numberListener;
        this.videoType = videoType;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With null or empty groups getCount is 0, so this guard only returns null if a page is
        // requested anyway.
        if (CollectionUtils.isEmpty(groupedVideos)) {
            return null;
        }

        RecyclerView recyclerView = new RecyclerView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);

        NumberAdapter numberAdapter = new NumberAdapter(mContext, videoType, groupedVideos.get(position));
        numberAdapter.setNumberListener(numberListener);
        // Six cells per row. For example, a page of 30 episodes fills 5 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(numberAdapter);

        container.addView(recyclerView);

        return recyclerView;
    }

    @Override
    public int getCount() {
        if (groupedVideos == null) {
            return 0;
        }
        return groupedVideos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
