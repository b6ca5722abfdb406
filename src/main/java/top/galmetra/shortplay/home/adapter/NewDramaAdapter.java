/*
 * Displays pushed new-drama entries (PushVideoVO) in one of two ways: as a horizontal strip that
 * buildViews builds directly into a LinearLayout, or through the RecyclerView adapter methods with
 * NewDramaHolder. Both paths load a rounded cover with Glide and show the push header as the
 * title. Only the buildViews path opens VideoActivity on tap.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.PushVideoVO;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class NewDramaAdapter extends RecyclerView.Adapter<NewDramaAdapter.NewDramaHolder> {
    private Context mContext;
    private List<PushVideoVO> mDatas;

    public NewDramaAdapter(Context context,List<PushVideoVO> videos){
        mContext=context;
        mDatas=videos;
    }

    /**
     * Adds one popularity card for each item in list order, and does nothing for a null or empty
     * list.
     */
    public void buildViews(LinearLayout layout){
        if (CollectionUtils.isEmpty(mDatas)){
            return;
        }
        for (int i=0;i<mDatas.size();i++){
            final PushVideoVO item=mDatas.get(i);
            View itemView=LayoutInflater.from(mContext).inflate(R.layout.item_popularity,null);
            // VideoItemHolder is used here only to look up the cover and name views of the
            // inflated card.
            VideoItemHolder holder =new VideoItemHolder(itemView);


            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 13));

            Utils.getGlide(mContext)
                    .load(item.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(holder.imageView);
            holder.name.setText(item.getPushHeader());
            holder.itemView.setOnClickListener(v->{
                // The video screen receives a minimal BaseVideo holding just the video id, the
                // detail id as the number id, and the name.
                BaseVideo video = new BaseVideo();
                video.setVideoId(item.getVideoId());
                video.setNumberId(item.getVideoDetailId());
                video.setVideoName(item.getVideoName());
                VideoActivity.start(mContext,video);
            });

            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every card except the last gets a 13 dp right margin, so spacing appears only
            // between cards.
            if (i<mDatas.size()-1) {
                layoutParams.rightMargin = Utils.dp2px(13);
            }

            layout.addView(itemView,layoutParams);
        }
    }

    private int getItemWidth(){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return (int)(width/2.1);
    }

    @Override
    public NewDramaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_popularity,null);
        // Each card takes two fifths of the parent's current width, so a 1000 px parent gives 400
        // px cards; inflating with a null parent drops the layout's own params.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams((int)(parent.getWidth()/2.5),ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new NewDramaHolder(v);
    }

    @Override
    public void onBindViewHolder(NewDramaHolder holder, int position) {
        PushVideoVO video = mDatas.get(position);
        // A null entry leaves the holder unbound.
        if(video==null){
            return;
        }

        Utils.getGlide(mContext)
                .load(video.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(Utils.getRoundedCorners(13))
                .into(holder.imageView);
        holder.name.setText(video.getPushHeader());
        holder.itemView.setOnClickListener(v->{
            // A tap here only passes a fixed string to Utils.i and starts no screen.
            Utils.i("\u74ba\u5ba0\u6d46");
        });
    }


    @Override
    public int getItemCount() {
        if (mDatas==null){
            return 0;
        }
        return mDatas.size();
    }

    public static class NewDramaHolder extends RecyclerView.ViewHolder{
        ImageView imageView=null;
        TextView name=null;
        public NewDramaHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.video_img);
            name=itemView.findViewById(R.id.video_name);
        }
    }
}
