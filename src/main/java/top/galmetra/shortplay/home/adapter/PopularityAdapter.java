/*
 * Shows Popularity entries as a sequence of cards, each with a rounded cover and a name, which
 * open VideoActivity with the translated BaseVideo when clicked. Two separate paths read the same
 * list. On the RecyclerView.Adapter path, onCreateViewHolder sizes each card to the parent's width
 * divided by 2.5, and onBindViewHolder fills a PopularityHolder. buildViews instead inflates every
 * card at once into a LinearLayout supplied by the caller, with a 10dp right margin between cards.
 */
package top.galmetra.shortplay.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import top.galmetra.shortplay.data.vo.Popularity;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.TranslationUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class PopularityAdapter extends RecyclerView.Adapter<PopularityAdapter.PopularityHolder> {
    private Context mContext = null;
    /**
     * Kept by reference as passed in; null counts as zero items.
     */
    private List<Popularity> mDatas = null;

    public PopularityAdapter(Context context, List<Popularity> popularities) {
        mContext = context;
        mDatas = popularities;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }

        return mDatas.size();
    }

    /**
     * Appends a card for each entry without clearing the layout first, so calling this twice shows
     * every card twice.
     */
    public void buildViews(LinearLayout layout) {
        if (CollectionUtils.isEmpty(mDatas)) {
            return;
        }

        for (int i = 0;i < mDatas.size();i++) {
            Popularity item = mDatas.get(i);

            // Inflated with no parent; the WRAP_CONTENT params set below decide the card size, so
            // its width follows its content.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_popularity, null);
            VideoItemHolder holder = new VideoItemHolder(itemView);
            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 13));
            Utils.getGlide(mContext).load(item.getVideoImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(holder.imageView);
            holder.name.setText(item.getVideoName());
            holder.itemView.setOnClickListener((v) -> {
                BaseVideo video = TranslationUtils.translate(item);
                VideoActivity.start(mContext, video);
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // spacing between items, none after the last one
            if (i < mDatas.size() - 1) {
                layoutParams.rightMargin = Utils.dp2px(10);
            }

            layout.addView(itemView, layoutParams);
        }
    }

    /**
     * Returns the screen width in pixels divided by 2.5 and truncated to int; for example, 1080 px
     * gives 432.
     */
    private int getItemWidth() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return (int) (width / 2.5);
    }

    @NonNull
    @Override
    public PopularityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent because the params set just below replace the root's own.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_popularity, null);
        // Card width is the parent's current width over 2.5; a 1000 px RecyclerView gives 400 px
        // cards, so two and a half fit across.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) (parent.getWidth() / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        PopularityHolder holder = new PopularityHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopularityHolder holder, int position) {
        // A null entry returns before binding, so a recycled holder keeps the image, name and
        // click action it showed before.
        Popularity popularity = mDatas.get(position);
        if (popularity == null) {
            return;
        }

        Utils.getGlide(mContext).load(popularity.getVideoImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(Utils.getRoundedCorners(13))
                .into(holder.imageView);
        holder.name.setText(popularity.getVideoName());
        // Each bind replaces the listener, so a click always opens the entry last bound at this
        // position.
        holder.itemView.setOnClickListener((v) -> {
            BaseVideo video = TranslationUtils.translate(popularity);
            VideoActivity.start(mContext, video);
        });
    }

    /**
     * Looks up the image and name views once per holder so binding does not search the view tree
     * again.
     */
    class PopularityHolder extends RecyclerView.ViewHolder {
        ImageView imageView = null;
        TextView name = null;

        public PopularityHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_img);
            name = itemView.findViewById(R.id.video_name);
        }
    }
}
