/*
 * Pages a list of Popular entries three rows at a time, each row showing a rounded cover loaded
 * through Glide, a 1-based rank, a name and an introduction. A click on a row translates its entry
 * to a BaseVideo and opens VideoActivity. As a PagerAdapter, getCount, instantiateItem and
 * destroyItem build and drop one vertical LinearLayout per page as the ViewPager asks.
 * getPageWidth gives each page 0.85 of the pager width, so part of the next page stays visible.
 * buildViews is a separate path that builds every page at once and adds them to a given ViewPager
 * as direct children.
 */
package top.galmetra.shortplay.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.Popular;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.TranslationUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class PopularAdapter extends PagerAdapter {
    private Context mContext = null;
    /**
     * Kept by reference as passed in; null is allowed and counts as zero pages.
     */
    private List<Popular> mDatas = null;

    public PopularAdapter(Context context, List<Popular> popularities) {
        mContext = context;
        mDatas = popularities;
    }

    /**
     * Page count is the ceiling of size / 3: 7 items give 2 + 1 = 3 pages, 6 items give exactly 2.
     */
    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        }

        // three items per page
        return mDatas.size() % 3 == 0 ? mDatas.size() / 3 : mDatas.size() / 3 + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view ,@NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Guard only, since getCount reports zero pages for an empty list and the pager then asks
        // for none.
        if (CollectionUtils.isEmpty(mDatas)) {
            return null;
        }

        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        // Page n covers items n*3 to n*3+2; for 7 items, position 2 starts at index 6 and the loop
        // stops after one row because index 7 is past the end.
        int start = position * 3;
        for (int i = 0;i < 3;i++) {
            int index = start + i;
            if (index >= mDatas.size()) {
                break;
            }
            Popular item = mDatas.get(index);

            // Inflated with no parent, so the layout root's own size attributes are dropped and
            // the params built below take their place.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_popular, null);
            VideoItemHolder holder = new VideoItemHolder(itemView);
            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 13));
            Utils.getGlide(mContext).load(item.getVideoImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(holder.imageView);
            // The rank is the overall list index plus one, not the row within the page, so the
            // second page shows 4, 5 and 6.
            holder.index.setText(String.valueOf((index + 1)));
            holder.name.setText(item.getVideoName());
            holder.desc.setText(item.getVideoIntroduction());
            // The lambda captures this row's entry; translation to BaseVideo happens only when the
            // row is clicked.
            holder.itemView.setOnClickListener((v) -> {
                BaseVideo video = TranslationUtils.translate(item);
                VideoActivity.start(mContext, video);
            });
            // Only a third row gets the full-width divider; a short last page of one or two rows
            // ends with a half divider because i never reaches 2 there.
            if (i == 2) {
                holder.lineHalf.setVisibility(View.GONE);
                holder.lineFull.setVisibility(View.VISIBLE);
            } else {
                holder.lineHalf.setVisibility(View.VISIBLE);
                holder.lineFull.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            page.addView(itemView, layoutParams);
        }

        // ViewPager expects instantiateItem to add the view it returns, and destroyItem removes
        // that same view.
        container.addView(page);

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the LinearLayout that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The same fraction is used for every position, so each page is 85% of the pager width.
        return 0.85f;
    }

    /**
     * Builds every page up front instead of through instantiateItem; each call appends pages
     * again, and a page is added to the pager only once it is full or the list ends.
     */
    public void buildViews(ViewPager popularView) {
        if (CollectionUtils.isEmpty(mDatas)) {
            return;
        }

        // Starts null, but i = 0 satisfies i % 3 == 0, so a page exists before the first addView.
        LinearLayout page = null;
        for (int i = 0;i < mDatas.size();i++) {
            Popular item = mDatas.get(i);

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_popular, null);
            VideoItemHolder holder = new VideoItemHolder(itemView);
            if (i % 3 == 0) {
                page = new LinearLayout(mContext);
                page.setOrientation(LinearLayout.VERTICAL);
            }

            Utils.getGlide(mContext).load(item.getVideoImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(Utils.getRoundedCorners(13))
                    .into(holder.imageView);

            holder.index.setText(String.valueOf((i + 1)));
            holder.name.setText(item.getVideoName());
            holder.desc.setText(item.getVideoIntroduction());
            holder.itemView.setOnClickListener((v) -> {
                BaseVideo video = TranslationUtils.translate(item);
                VideoActivity.start(mContext, video);
            });
            // Every row starts with the half divider; the check below switches only the row that
            // closes a page.
            holder.lineHalf.setVisibility(View.VISIBLE);
            holder.lineFull.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            page.addView(itemView, layoutParams);

            // Closes a page at its third row or at the last item; with 5 items, pages hold rows
            // 1–3 and 4–5, and rows 3 and 5 get the full divider.
            if (page.getChildCount() >= 3 || i == mDatas.size() - 1) {
                holder.lineHalf.setVisibility(View.GONE);
                holder.lineFull.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams pageLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                popularView.addView(page, pageLayoutParams);
            }
        }
    }
}
