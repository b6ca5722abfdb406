/*
 * Feeds a ViewPager banner carousel from a mixed list of ad entries (ADDetail) and video banners
 * (Banner). getCount reports Integer.MAX_VALUE so paging seems endless, and instantiateItem maps
 * each virtual position back into the list with a modulo over getDataCount. Each page is an
 * ImageView built on demand with padding, center crop and a rounded Glide image. It is added to
 * the container and returned as the page key, which is why isViewFromObject compares by identity
 * and destroyItem removes it as a View. Tapping an ad tracks the click and opens a link; tapping a
 * video banner opens the video screen.
 */
package top.galmetra.shortplay.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.enums.ADAreaType;
import top.galmetra.shortplay.data.vo.ADDetail;
import top.galmetra.shortplay.data.vo.Banner;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.TranslationUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;
import top.galmetra.shortplay.webview.DIBrowser;

public class BannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<Object> banners;

    public BannerAdapter(Context context, @Nullable List<Object> banners) {
        mContext = context;
        this.banners = banners;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The empty check runs before the modulo, so a null or empty list never divides by zero.
        if (CollectionUtils.isEmpty(banners)) {
            return null;
        }
        // With 3 banners, position 7 maps to index 7 % 3 = 1.
        int index = position % getDataCount();
        Object banner = banners.get(index);
        if (banner == null) {
            return null;
        }
        if(banner instanceof ADDetail){
            ADDetail detail = (ADDetail) banner;
            // An ad without an image gets no page.
            if (StringUtils.isEmpty(detail.getAdImg())) {
                return null;
            }
            ImageView imageView = new ImageView(mContext);
            // Horizontal padding of 5 dp on each side leaves a gap between neighbouring pages.
            imageView.setPadding(Utils.dp2px(5), 0, Utils.dp2px(5), 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 10));

            Utils.getGlide(mContext)
                    .load(detail.getAdImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(imageView);

            imageView.setOnClickListener(v -> {
                // The click is tracked before any navigation, on every ad tap.
                TrackHelper.clickAD(detail.getAppId(), ADAreaType.BANNER);
                // An installed app opens the scheme in both branches; external and internal links
                // differ only when there is no app, going to the system browser or to the in-app
                // DIBrowser respectively.
                if(detail.isExternal()){
                    //外部连接时
                    if(detail.isOpenApp()){
                        //有app
                        Utils.openScheme(mContext,detail.getAdScheme(),detail.getAdUrl());
                    }else{
                        //无app
                        Utils.openUriWithBrowser(mContext,detail.getAdUrl());
                    }
                }else{
                    //内部链接时
                    if(detail.isOpenApp()){
                        //有app
                        Utils.openScheme(mContext,detail.getAdScheme(),detail.getAdUrl());
                    }else{
                        // Without an app the in-app browser opens the link.
                        DIBrowser.start(mContext,detail.getAdUrl());
                    }
                }
            });

            container.addView(imageView);
            return imageView;
        }else if(banner instanceof Banner){
            Banner b = (Banner) banner;
            if(StringUtils.isEmpty(b.getImage())){
                return null;
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(Utils.dp2px(5), 0, Utils.dp2px(5), 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestOptions myOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 10));

            Utils.getGlide(mContext)
                    .load(b.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(myOptions)
                    .into(imageView);

            imageView.setOnClickListener(v -> {
                // The Banner is converted to a BaseVideo before the video screen starts.
                BaseVideo video = TranslationUtils.translate(b);
                VideoActivity.start(mContext,video);
            });

            container.addView(imageView);
            return imageView;
        }else{
            return null;
        }



    }

    @Override
    public int getCount() {
        if (banners == null) {
            return 0;
        }
        // A non-null list, even an empty one, reports the maximum count; getDataCount gives the
        // real size.
        return Integer.MAX_VALUE;
    }

    public int getDataCount() {
        if (banners == null) {
            return 0;
        }
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
