/*
 * Displays a list of Latest videos in two ways. buildViews inflates every item into rows of three
 * inside a given vertical LinearLayout, with no recycling, while the RecyclerView adapter methods
 * bind the same data to LatestHolder rows one at a time. In both paths a tap converts the Latest
 * item into a BaseVideo and opens VideoActivity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.Latest;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.TranslationUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.LatestHolder> {
    private Context mContext;
    private List<Latest> mDatas;
    public LatestAdapter(Context context,List<Latest> latests){
        mContext=context;
        mDatas=latests;
    }

    /**
     * Builds a static grid: every third item starts a new horizontal row, each cell gets equal
     * weight, and a row is attached to layout once it holds three cells or the last item has been
     * placed.
     */
    public void buildViews(LinearLayout layout){
        if (CollectionUtils.isEmpty(mDatas)){
            return;
        }
        // line is always assigned at i == 0, since 0 % 3 == 0, before it is first used.
        LinearLayout line=null;
        for (int i=0;i<mDatas.size();i++){
            final Latest item=mDatas.get(i);
            View itemView=LayoutInflater.from(mContext).inflate(R.layout.item_video,null);
            VideoItemHolder holder=new VideoItemHolder(itemView);

            if (i%3==0){
                line=new LinearLayout(mContext);
                line.setOrientation(LinearLayout.HORIZONTAL);
            }

            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 13));

            Utils.getGlide(mContext)
                    .load(item.getVideoImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(holder.imageView);
            //按宽度的比例设置图片的高度
            holder.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                    // A width of 300 px gives a height of 420 px.
                    lp.height = (int)(holder.imageView.getWidth() * 1.4);//按比例1.4取高度
                    holder.imageView.setLayoutParams(lp);
                }
            });

            holder.name.setText(item.getVideoName());
            holder.itemView.setOnClickListener(v->{
                BaseVideo video = TranslationUtils.translate(item);
               VideoActivity.start(mContext,video);
            });

            // Zero width with weight 1 splits each row evenly between its three cells.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight=1;

            line.addView(itemView,layoutParams);
            // With 7 items, rows close after items 3 and 6, and the last row closes at item 7
            // holding one real cell.
            if (line.getChildCount()>=3||i==mDatas.size()-1){
                int childCount = line.getChildCount();
                //补齐剩余空间
                for (int j=0;j<3-childCount;j++){
                    View emp =LayoutInflater.from(mContext).inflate(R.layout.item_video,null);
                    emp.setVisibility(View.INVISIBLE);
                    line.addView(emp,layoutParams);
                }
                LinearLayout.LayoutParams lineLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(line,lineLayoutParams);
            }
        }
    }

    @Override
    public LatestAdapter.LatestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout's root params, so match-parent width and
        // wrap-content height are set explicitly.
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_video,null);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        LatestHolder holder=new LatestHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(LatestHolder holder, int position) {
        Latest latest = mDatas.get(position);
        // A null entry returns without binding and leaves the holder as it was.
        if(latest==null){
            return;
        }

        // Uses the same corner radius of 13 as buildViews, through a shared rounded-corner option.
        Utils.getGlide(mContext)
                .load(latest.getVideoImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(Utils.getRoundedCorners(13))
                .into(holder.imageView);
        holder.name.setText(latest.getVideoName());
        holder.itemView.setOnClickListener(v->{
            BaseVideo video = TranslationUtils.translate(latest);
            VideoActivity.start(mContext,video);
        });
    }


    @Override
    public int getItemCount() {
        if (mDatas==null){
            return 0;
        }
        return mDatas.size();
    }

    class LatestHolder extends RecyclerView.ViewHolder{
        ImageView imageView=null;
        TextView name=null;
        public LatestHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.video_img);
            name=itemView.findViewById(R.id.video_name);
        }
    }
}
