/*
 * Binds one unlock history row, which describes either an unlocked video episode or an unlocked
 * book chapter. setValues always writes the time and coin cost, then fills cover, title,
 * description and progress label from the video when one is present and from the chapter's book
 * when a chapter is present. Both branches write the same views, so a record carrying both ends up
 * showing the chapter, because that branch runs second. setBorderVisibility toggles the divider
 * line.
 */
package top.galmetra.shortplay.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.data.vo.ChapterInfo;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.data.vo.CoinRecordVideo;
import top.galmetra.shortplay.util.DateUtils;
import top.galmetra.shortplay.util.Utils;

public class UnlockHistoryItemHolder extends RecyclerView.ViewHolder {
    public ImageView videoImg;
    public TextView title;
    public TextView time;
    public TextView desc;
    public TextView numLabel;
    public TextView lineView;
    public TextView coins;

    public UnlockHistoryItemHolder(@NonNull View itemView) {
        super(itemView);
        videoImg = itemView.findViewById(R.id.video_img);
        title = itemView.findViewById(R.id.title);
        time = itemView.findViewById(R.id.time);
        desc = itemView.findViewById(R.id.desc);
        numLabel=itemView.findViewById(R.id.num_label);
        lineView=itemView.findViewById(R.id.line_view);
        coins=itemView.findViewById(R.id.coins);
    }

    public void setValues(CoinRecordInfo values){
        // A null record leaves the row unchanged.
        if(values==null){
            return;
        }
        time.setText(DateUtils.format(values.getCreateTime(),null));
        coins.setText(String.valueOf(values.getCoinNum()));
        CoinRecordVideo video = values.getVideo();
        if(video!=null){
            // The cover loads through Glide with a corner-rounding transform of 10, and the row's
            // root view serves as the Glide lifecycle owner.
            RequestOptions imageOption = new RequestOptions().transform(new GlideRoundTransform(time.getRootView().getContext(), 10));
            Glide.with(time.getRootView())
                    .load(video.getVideoImg())
                    .apply(imageOption)
                    .into(videoImg);
            title.setText(video.getVideoName());
            desc.setText(video.getVideoIntroduction());
            // The progress label fills a string resource with the episode number and the total
            // episode count.
            numLabel.setText(Utils.getString(R.string.ep_unlocked_num,video.getNumber(),video.getVideoSum()));
        }
        ChapterInfo chapter = values.getChapter();
        if(chapter!=null){
            BookIntroduction book = chapter.getBook();
            RequestOptions imageOption = new RequestOptions().transform(new GlideRoundTransform(time.getRootView().getContext(), 10));
            Glide.with(time.getRootView())
                    .load(book.getBookCover())
                    .apply(imageOption)
                    .into(videoImg);
            title.setText(book.getBookName());
            desc.setText(book.getBrief());
            // The chapter label uses its own string resource, filled with the chapter's head word
            // and the book's page count.
            numLabel.setText(Utils.getString(R.string.ch_unlocked_num,chapter.getHeadWord(),book.getCountPage()));
        }
    }
    public void setBorderVisibility(int visibility){
        lineView.setVisibility(visibility);
    }
}
