/*
 * Arranges Recommend entries in a three-column grid, each cell a rounded cover and a name that
 * opens VideoActivity with the translated BaseVideo when clicked. buildViews builds the whole grid
 * at once into a given LinearLayout, using one horizontal row of equal-weight cells per three
 * items. It pads the last row with invisible cells and fixes each image's height once its width is
 * known. The RecyclerView.Adapter path (onCreateViewHolder, onBindViewHolder, RecommendHolder)
 * instead creates and fills one full-width cell per item from the same list.
 */
package top.galmetra.shortplay.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.Recommend;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.TranslationUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {
    private Context mContext = null;
    /**
     * Kept by reference as passed in; null counts as zero items.
     */
    private List<Recommend> mDatas = null;

    public RecommendAdapter(Context context, List<Recommend> recommends) {
        mContext = context;
        mDatas = recommends;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }

        return mDatas.size();
    }

    public void buildViews(LinearLayout layout) {
        if (CollectionUtils.isEmpty(mDatas)) {
            return;
        }

        // Starts null, but i = 0 satisfies i % 3 == 0, so a row exists before the first cell is
        // added.
        LinearLayout line = null;
        for (int i = 0;i < mDatas.size();i++) {
            Recommend item = mDatas.get(i);

            // Inflated with no parent, so the weighted params built below set the cell size.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
            VideoItemHolder holder = new VideoItemHolder(itemView);
            if (i % 3 == 0) {
                line = new LinearLayout(mContext);
                line.setOrientation(LinearLayout.HORIZONTAL);
            }

            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 10));
            Utils.getGlide(mContext).load(item.getVideoImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(holder.imageView);

            // once laid out, make the image 1.4 times as tall as it is wide
            holder.imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the listener runs once; setLayoutParams triggers
                            // another layout pass that would otherwise call it again.
                            holder.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                            // Height follows the laid-out width, so a 300 px wide image becomes
                            // 420 px tall.
                            lp.height = (int) (holder.imageView.getWidth() * 1.4);
                            holder.imageView.setLayoutParams(lp);
                        }
                    }
            );
            holder.name.setText(item.getVideoName());
            holder.itemView.setOnClickListener((v) -> {
                BaseVideo video = TranslationUtils.translate(item);
                VideoActivity.start(mContext, video);
            });
            // Zero width with weight 1 splits the row's width equally among its three cells.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            line.addView(itemView, layoutParams);
            // A row is finished when it holds three cells or at the last item; 7 items give rows
            // of 3, 3 and 1.
            if (line.getChildCount() >= 3 || i == mDatas.size() - 1) {
                // pad a short last row with invisible items to keep column widths
                int childCount = line.getChildCount();
                // For that last row of one cell, childCount is 1, so two padding cells are added.
                for (int j = 0;j < 3 - childCount;j++) {
                    View emp = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
                    // INVISIBLE still takes up space, unlike GONE, so the padding cells hold their
                    // share of the row width.
                    emp.setVisibility(View.INVISIBLE);

                    // The padding cells reuse the last real cell's params object, so they get the
                    // same zero width and weight 1.
                    line.addView(emp, layoutParams);
                }
                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The row is added only once finished, so every row enters the layout already
                // holding three cells.
                layout.addView(line, lineLayoutParams);
            }
        }
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell takes the full parent width here, with no grid or aspect-ratio sizing.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        RecommendHolder holder = new RecommendHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        // A null entry returns before binding, so a recycled holder keeps the content and click
        // action it showed before.
        Recommend recommend = mDatas.get(position);
        if (recommend == null) {
            return;
        }

        Utils.getGlide(mContext).load(recommend.getVideoImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(Utils.getRoundedCorners(10))
                .into(holder.imageView);
        holder.name.setText(recommend.getVideoName());
        holder.itemView.setOnClickListener((v) -> {
            BaseVideo video = TranslationUtils.translate(recommend);
            VideoActivity.start(mContext, video);
        });
    }

    /**
     * Looks up the image and name views once per holder for reuse on every bind.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        ImageView imageView = null;
        TextView name = null;

        public RecommendHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_img);
            name = itemView.findViewById(R.id.video_name);
        }
    }
}
