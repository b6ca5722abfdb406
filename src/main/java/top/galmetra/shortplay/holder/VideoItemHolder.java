/*
 * Holds the views of one video list row and binds a BaseVideo to them: an optional date header,
 * timeline connector lines, a rounded cover, name, description and episode status, plus a click
 * that opens VideoActivity. A second constructor turns an empty-state layout into a holder that
 * shows a "no videos" message. That form looks up none of the row views, so setValues must not be
 * called on it.
 */
package top.galmetra.shortplay.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.databinding.EmptyBinding;
import top.galmetra.shortplay.util.DateUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class VideoItemHolder extends RecyclerView.ViewHolder {
    public View layoutTime = null;

    public TextView date = null;
    public TextView week = null;

    public View lineFull = null;
    public View lineHalf = null;

    public ImageView imageView = null;

    public TextView index = null;

    public TextView name = null;
    public TextView desc = null;
    public TextView numbers = null;
    public TextView btnPlay = null;

    public VideoItemHolder(@NonNull View itemView) {
        super(itemView);
        layoutTime = itemView.findViewById(R.id.layout_time);
        date = itemView.findViewById(R.id.date);
        week = itemView.findViewById(R.id.week);
        lineFull = itemView.findViewById(R.id.line_full);
        lineHalf = itemView.findViewById(R.id.line_half);
        imageView = itemView.findViewById(R.id.video_img);
        index = itemView.findViewById(R.id.index);
        name = itemView.findViewById(R.id.video_name);
        desc = itemView.findViewById(R.id.video_desc);
        numbers = itemView.findViewById(R.id.numbers);
        btnPlay = itemView.findViewById(R.id.btn_play);
    }

    /**
     * Empty-state holder: only the description text is shown, and every view field stays null.
     */
    public VideoItemHolder(EmptyBinding inflate) {
        super(inflate.getRoot());
        inflate.epDescription.setVisibility(View.VISIBLE);
        inflate.epDescription.setText(Utils.getString(R.string.no_videos));
    }

    /**
     * hasNext and isEnd drive the connector lines; values must be non-null because it is read
     * without a check.
     */
    public void setValues(BaseVideo values, boolean hasNext,boolean isEnd) {
        if (StringUtils.isEmpty(values.getDay())) {
            layoutTime.setVisibility(View.GONE);
        } else {
            layoutTime.setVisibility(View.VISIBLE);
            // Only the first 10 characters of the day string are shown as the date, while the full
            // string goes to dateToWeek.
            date.setText(StringUtils.left(values.getDay(), 10));
            week.setText(DateUtils.dateToWeek(values.getDay()));
        }
        // When another row follows, the full-length line joins the rows; otherwise the half line
        // ends the timeline at this row.
        if (hasNext) {
            lineHalf.setVisibility(View.GONE);
            lineFull.setVisibility(View.VISIBLE);
        } else {
            lineHalf.setVisibility(View.VISIBLE);
            lineFull.setVisibility(View.GONE);
        }
        // isEnd is applied last, so it overrides hasNext and hides both lines.
        if(isEnd){
            lineHalf.setVisibility(View.GONE);
            lineFull.setVisibility(View.GONE);
        }
        RequestOptions myOptions = new RequestOptions()
                .transform(new GlideRoundTransform(imageView.getContext(), 10));

        Utils.getGlide(imageView.getContext())
                .load(values.getVideoImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(myOptions)
                .into(imageView);
        // The index badge is always hidden in this binding.
        index.setVisibility(View.GONE);
        name.setText(values.getVideoName());
        desc.setText(values.getVideoIntroduction());
        // Completed and ongoing series use different string resources, each filled with the total
        // episode count.
        numbers.setText(Utils.isYes(values.getIsComplete()) ? Utils.getString(R.string.completed, values.getVideoSum()) : Utils.getString(R.string.updating, values.getVideoSum()));
        numbers.setVisibility(View.VISIBLE);

        itemView.setOnClickListener(v->{
            VideoActivity.start(itemView.getContext(),values);
        });
    }
}
