/*
 * Builds the home screen: a looping banner carousel that mixes banners with banner ads over a
 * blurred backdrop, several content sections, one ad slot, and a recommend list that loads page by
 * page. loadData starts separate HTTP requests. Each reply goes to its own NetworkHandler
 * subclass, which parses the JSON list and passes it to a setter that rebuilds that section's
 * views. Banners and banner ads arrive separately, and both call bindBannerView, which merges
 * whatever has arrived so far. A background thread ticks a Handler every 100 ms to auto-advance
 * the carousel; touches pause it. The shared fields pageNum, isLoading and hasMore gate the
 * recommend paging.
 */
package top.galmetra.shortplay.home.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.AutoHeightViewPager;
import top.galmetra.shortplay.component.FixedSpeedScroller;
import top.galmetra.shortplay.component.ScalePageTransformer;
import top.galmetra.shortplay.component.SizeScrollView;
import top.galmetra.shortplay.component.TabPager;
import top.galmetra.shortplay.data.enums.ADAreaType;
import top.galmetra.shortplay.data.po.ADListQueryPo;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.vo.ADDetail;
import top.galmetra.shortplay.data.vo.Banner;
import top.galmetra.shortplay.data.vo.Latest;
import top.galmetra.shortplay.data.vo.Popular;
import top.galmetra.shortplay.data.vo.Popularity;
import top.galmetra.shortplay.data.vo.PushVideoVO;
import top.galmetra.shortplay.data.vo.Recommend;
import top.galmetra.shortplay.home.adapter.BannerAdapter;
import top.galmetra.shortplay.home.adapter.LatestAdapter;
import top.galmetra.shortplay.home.adapter.NewDramaAdapter;
import top.galmetra.shortplay.home.adapter.PopularAdapter;
import top.galmetra.shortplay.home.adapter.PopularityAdapter;
import top.galmetra.shortplay.home.adapter.RecommendAdapter;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.ScreenUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.webview.DIBrowser;

public class HomeFragment extends BaseFragment {
//    * 首页顶部轮播banner（多张图片）
//    * 最新更新（Latest）
//    * 热播推荐（Popular）
//    * 人气排行  （Popularity）
//    * 猜你喜欢
//    * 首页广告位
    private LinearLayout newDramaView;
    /**
     * Wrapper around newDramaView; it is hidden whenever the push-video list comes back empty.
     */
    private LinearLayout newDramaWrap;
    /**
     * Gets a new PopularAdapter each time a non-empty popular list arrives.
     */
    private AutoHeightViewPager popularPager;
    private LinearLayout latestView;
    private LinearLayout popularityView;
    private LinearLayout recommendView;
    private ProgressBar progressBar;

    private SwipeRefreshLayout layoutRefresh;
    private TabPager bannersPager;
    private RadioGroup bannersIndicator;
    /**
     * Last banner list received; null until the first reply. bindBannerView merges it with
     * bannerAds.
     */
    private List<Banner> banners;
    private List<Recommend> recommends;
    /**
     * 1-based recommend page most recently requested; loadMore pre-increments it.
     */
    private int pageNum = 1;
    /**
     * isLoading is set in loadRecommend and cleared only at the end of
     * RecommendHandler.handleMessage, so recommend requests never overlap. hasMore turns false
     * once a page returns fewer items than its page size.
     */
    private boolean isLoading, hasMore = true;
    BannerAdapter bannerAdapter;
    private RecommendAdapter recommendAdapter;
    private ImageView bannerBg;
    private CardView adAreaFirst;
    /**
     * Absolute pager position, not reduced modulo the item count; onPageSelected stores it and
     * PagerHandler increments it.
     */
    private Integer introPagerIndex = 0;
    /**
     * Time of the last auto-advance or touch release; PagerHandler waits more than 5000 ms past it
     * before advancing again.
     */
    private Long prevTimes  = 0L;
    private PagerHandler pagerHandler;
    private PagerThread pagerThread;
    /**
     * False while a finger is down on the carousel, so PagerThread stops sending ticks.
     */
    private Boolean threadState = true;
    private List<ADDetail> bannerAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The backdrop height grows by the status bar height so the image also fills the area
        // behind the status bar, e.g. 200 px from the layout plus a 60 px bar gives 260 px.
        bannerBg = v.findViewById(R.id.banner_bg);
        if(getContext() != null) {
            ViewGroup.LayoutParams params = bannerBg.getLayoutParams();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
            int bgImgHeight = params.height + statusBarHeight;
            params.height = bgImgHeight;
            bannerBg.setLayoutParams(params);
        }
        bannersPager = v.findViewById(R.id.pager_banners);
        bannersIndicator = v.findViewById(R.id.indicator_banners);
        int dp10 = Utils.dp2px(10);
        bannersPager.setPageMargin(dp10);

        // Touches anywhere on pager_parent are forwarded to bannersPager, so swipes on the margins
        // outside the pager still move it; they also pause and resume the auto-advance.
        v.findViewById(R.id.pager_parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setThreadState(motionEvent.getAction());
                return bannersPager.dispatchTouchEvent(motionEvent);
            }
        });
        // Touches that land on the pager itself toggle the pause the same way.
        bannersPager.setTouchListener(action -> {
            setThreadState(action);
        });
        bannersPager.setOffscreenPageLimit(2);
        ScalePageTransformer scalePageTransformer = new ScalePageTransformer(false);
        bannersPager.setPageTransformer(false, scalePageTransformer);

        newDramaView = v.findViewById(R.id.new_drama);
        newDramaWrap = v.findViewById(R.id.new_drama_wrap);
        popularPager = v.findViewById(R.id.pager_popular);
        latestView = v.findViewById(R.id.list_latest);
        popularityView = v.findViewById(R.id.list_popularity);
        recommendView = v.findViewById(R.id.list_featured);
        layoutRefresh = v.findViewById(R.id.layout_refresh);
        // Pull-to-refresh reruns every request; only BannersHandler turns the spinner off.
        layoutRefresh.setOnRefreshListener(this::loadData);
        adAreaFirst = v.findViewById(R.id.ad_home_section_01);

        progressBar = v.findViewById(R.id.progress_bar);

        SizeScrollView scrollView = v.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                int verticalScrollExtent = scrollView.getVerticalScrollExtent();
                int verticalScrollOffset = scrollView.getVerticalScrollOffset();
                int verticalScrollRange = scrollView.getVerticalScrollRange();
                // Load the next page when close to the bottom
                boolean nearBottom = verticalScrollExtent + verticalScrollOffset >= verticalScrollRange - Utils.dp2px(240);
                if(nearBottom) {
                    loadMore();
                }
            }
        });

        // Runs on every view creation, so a recreated view fetches all sections again.
        loadData();

        setViewPagerScrollSpeed();
        return v;
    }

    /**
     * Swaps ViewPager's private mScroller field by reflection for a FixedSpeedScroller with a
     * strong decelerate curve, for bannersPager only. Any failure is swallowed and the default
     * scroller stays.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller =
                    new FixedSpeedScroller(bannersPager.getContext(),
                            new DecelerateInterpolator(5f));
            mField.set(bannersPager, mScroller);
        } catch (Exception e) {
        }


    }

    /**
     * The requests are independent and can finish in any order. The latest list asks for page 1
     * with 9 items. loadRecommend(1) returns early if a recommend page is still loading, so a
     * refresh during that load does not reset the list.
     */
    private void loadData() {
        HttpUtil.getBanners(new BannersHandler());
        ADListQueryPo bannerADQuery = new ADListQueryPo();
        bannerADQuery.setAdPosition(ADAreaType.BANNER.getCode());
        HttpUtil.getAdvertisementList(new ADListHandler(bannerADQuery), bannerADQuery);

        HttpUtil.getPushVideos(new PushVideosHandler());
        ADListQueryPo adListQueryPo = new ADListQueryPo();
        adListQueryPo.setAdPosition(ADAreaType.HOME_SECTION_01.getCode());
        HttpUtil.getAdvertisementList(new ADListHandler(adListQueryPo), adListQueryPo);
        HttpUtil.getPopular(new PopularHandler());
        HttpUtil.getLatest(new PagePo(1,9), new LatestHandler());

        HttpUtil.getPopularity(new PopularityHandler());
        loadRecommend(1);
    }

    /**
     * pageNum is changed only after the isLoading check. The PagePo goes to the handler too, so
     * the handler knows which page and page size it is handling.
     */
    private void loadRecommend(int index) {
        if(isLoading) {
            return ;
        }
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        pageNum = index;
        PagePo pagePo = new PagePo(pageNum, 9);
        HttpUtil.getRecommend(pagePo, new RecommendHandler(pagePo));
    }

    private void loadMore() {
        if(hasMore && !isLoading) {
            // Pre-increment: with pageNum 1 this requests page 2.
            loadRecommend(++pageNum);
        }
    }

    private void setBannerAds(List<ADDetail> detailList) {
        bannerAds = detailList ;
        bindBannerView();
    }

    /**
     * Only the first ad is shown; a null or empty list hides the slot. A click records the ad
     * through TrackHelper. External ads then open their scheme or the system browser; internal ads
     * open their scheme or DIBrowser.
     */
    private void setHomeAds(List<ADDetail> detailList) {
        if(!CollectionUtils.isEmpty(detailList)) {
            ADDetail detail = detailList.get(0);

            ImageView adImage = adAreaFirst.findViewById(R.id.ad_home_section_01_img);
            Glide.with(this).load(detail.getAdImg()).centerCrop().into(adImage);
            adAreaFirst.setOnClickListener(v -> {
                TrackHelper.clickAD(detail.getAppId(), ADAreaType.HOME_SECTION_01);
                if (detail.isExternal()) {
                    if(detail.isOpenApp()){
                        Utils.openScheme(getContext(), detail.getAdScheme(), detail.getAdUrl());
                    }else{
                        Utils.openUriWithBrowser(getContext(), detail.getAdUrl());
                    }
                } else {
                    // Internal ads open the app scheme, or else the in-app browser.
                    if (detail.isOpenApp()) {
                        Utils.openScheme(getContext(), detail.getAdScheme(), detail.getAdUrl());
                    } else {
                        DIBrowser.start(getContext(), detail.getAdUrl());
                    }
                }
            });

            adAreaFirst.setVisibility(View.VISIBLE);
        } else {
            adAreaFirst.setVisibility(View.GONE);
        }
    }

    private void setNewDramasView(List<PushVideoVO> list) {
        // Clearing before the empty check means an empty reply removes the previous rows as well
        // as hiding the wrapper.
        newDramaView.removeAllViews();
        if(CollectionUtils.isEmpty(list)) {
            newDramaWrap.setVisibility(View.GONE);
        } else {
            newDramaView.removeAllViews();
            new NewDramaAdapter(getContext(), list).buildViews(newDramaView);

            newDramaWrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setNewDramasView, an empty list leaves the previous rows in place.
     */
    private void setPopularityViews(List<Popularity> list) {
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }
        popularityView.removeAllViews();
        new PopularityAdapter(getContext(), list).buildViews(popularityView);
    }

    private void setLatestViews(List<Latest> list) {
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }
        latestView.removeAllViews();
        new LatestAdapter(getContext(), list).buildViews(latestView);

    }

    /**
     * An empty list keeps the old adapter; otherwise the adapter is replaced.
     */
    private void setPopularViews(List<Popular> list) {
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }

        PopularAdapter popularAdapter = new PopularAdapter(getContext(), list);
        popularPager.setAdapter(popularAdapter);
    }

    /**
     * Called by both the banner and the banner-ad replies, so it rebuilds from whichever lists are
     * present. It builds a new adapter and indicators, sets the backdrop, rebinds the page
     * listener and restarts the ticker.
     */
    private void bindBannerView() {
        List<Object> items = new ArrayList<>();
        if(banners != null) {
            items.addAll(banners);
        }
        if(bannerAds != null) {
            // Insert each ad at its 1-based sort position, clamped to the list bounds
            bannerAds.forEach(v -> {
                // Example: banners [A,B,C] and an ad with sort 2 gives index 1, so [A,X,B,C]. Sort
                // 0 gives -1, clamped to 0. Sort 10 clamps to the size, so the ad is appended. Ads
                // are inserted in list order, so earlier inserts shift later ones. toIntExact
                // throws if the value is outside the int range.
                int index = Math.max(Math.min(Math.toIntExact(v.getAdPositionSort() - 1), items.size()), 0);
                items.add(index, v);
            });
        }
        View parent = null;
        if(getView() != null) {
            parent = getView().findViewById(R.id.pager_parent);
        }
        // With nothing to show, both the carousel and the backdrop are hidden.
        if(CollectionUtils.isEmpty(items)) {
            if(parent != null) {
                parent.setVisibility(View.GONE);
            }
            if(bannerBg != null) {
                bannerBg.setVisibility(View.GONE);
            }
            return ;
        }
        if(parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
        if(bannerBg != null) {
            bannerBg.setVisibility(View.VISIBLE);
        }

        bannersIndicator.removeAllViews();
        bannerAdapter = new BannerAdapter(getContext(), items);
        bannersPager.setAdapter(bannerAdapter);
        // Runs once after the next layout and then removes itself. It jumps to getDataCount() *
        // 30, a multiple of the count, so position % count is 0 and the first item shows, with
        // room to swipe backward.
        bannersPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannersPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannersPager.setCurrentItem(bannerAdapter.getDataCount() * 30, true);
            }
        });

        // One radio button per item. Its id is the item index, which Utils.check uses to mark the
        // current page.
        for(int i = 0; i < items.size(); i++) {
            RadioButton view = new RadioButton(getContext());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Utils.dp2px(5);
            view.setButtonDrawable(R.drawable.sel_banner_indicator);
            view.setId(i);
            if(i == 0) {
                view.setChecked(true);
            }
            bannersIndicator.addView(view, layoutParams);
        }
        // The backdrop starts from the first merged item, which may be an ad.
        setBannerBg(items.get(0));
        // The listener of an earlier call holds the earlier, shorter items: only this call's stays.
        bannersPager.clearOnPageChangeListeners();
        bannersPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Maps the absolute page to an item, e.g. count 4 and page 122 gives 2.
                int position = i % bannerAdapter.getDataCount();
                introPagerIndex = i;
                Object data = items.get(position);
                setBannerBg(data);
                Utils.check(bannersIndicator, position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        startPagerThread();
    }

    /**
     * Banners and ads give their image URL; any other type leaves the backdrop unchanged. The load
     * is skipped while the fragment has no activity. The image is blurred with radius 25 and
     * sampling 3, then tinted with translucent black.
     */
    private void setBannerBg(Object object) {
        String imageUrl = null;
        if(object instanceof Banner) {
            imageUrl = ((Banner) object).getImage();
        } else if(object instanceof ADDetail) {
            imageUrl = ((ADDetail) object).getAdImg();
        }
        if(imageUrl != null && getActivity() != null) {
            MultiTransformation<Bitmap> multitrans = new MultiTransformation<>(
                    new BlurTransformation(25, 3),
                    new ColorFilterTransformation(0x33000000));
            Glide.with(this).load(imageUrl).placeholder(R.color.black)
                    .apply(RequestOptions.bitmapTransform(multitrans))
                    .into(bannerBg);
        }
    }

    private void setBannerViews(List<Banner> banners) {
        this.banners = banners;
        bindBannerView();
    }


    /**
     * Interrupting the old thread ends its loop through sleep's InterruptedException. Resetting
     * prevTimes delays the first auto-advance by 5 seconds after each rebuild. A new Handler is
     * bound to the calling thread's looper.
     */
    private void startPagerThread() {
        if(pagerThread != null) {
            pagerThread.interrupt();
        }
        introPagerIndex = 0;
        prevTimes = System.currentTimeMillis();
        pagerHandler = new PagerHandler();
        pagerThread = new PagerThread();
        pagerThread.start();
    }

    @Override
    public void onDestroyView() {
        // The ticker drives this view's pager; a new view starts its own ticker once its banners
        // arrive.
        super.onDestroyView();
        // The ticker drives this view's pager; a new view starts its own once its banners arrive.
        if(pagerThread != null) {
            pagerThread.interrupt();
        }
    }

    private void setThreadState(int action) {
        // Moves are ignored. Release or cancel also resets prevTimes, so the next auto-advance
        // waits a full 5 seconds after the finger lifts.
        if(action == MotionEvent.ACTION_DOWN) {
            threadState = false;
        } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            prevTimes = System.currentTimeMillis();
            threadState = true;
        }
    }

    /**
     * Page 1 replaces the list and the adapter; later pages append to it and rebuild every row.
     */
    class RecommendHandler extends NetworkHandler {
        private PagePo query ;
        RecommendHandler(PagePo po) {
            this.query = po;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A non-zero what with a payload is treated as success. Anything else shows the
                // payload or a generic error as a toast; either way loading ends below.
                if(msg.what != 0 && obj != null) {
                    List<Recommend> list = JsonUtils.readList(obj.toString(), Recommend.class);
                    // With a page size of 9, 9 items keep hasMore true and 5 items set it false.
                    // An empty or null list sets it false and changes nothing on screen.
                    hasMore = (list != null && list.size() >= query.getPageSize());
                    if(!CollectionUtils.isEmpty(list)) {

                        if(query.getPageNum() == 1) {
                            recommendView.removeAllViews();
                            recommends = list;
                            recommendAdapter = new RecommendAdapter(getContext(), recommends);
                            recommendAdapter.buildViews(recommendView);
                        } else if (list != null) {
                            // This branch uses recommends and recommendAdapter, which only a
                            // page-1 reply creates.
                            recommendView.removeAllViews();
                            int index = recommends.size();
                            recommends.addAll(list);
                            recommendAdapter.notifyItemRangeInserted(index, list.size());
                            recommendAdapter.buildViews(recommendView);
                        }
                    }

                } else {
                    if(obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                }


            }catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so failures, error toasts and parse errors all release the lock
            // and hide the spinner.
            isLoading = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list hides the section. On failure it shows a toast, then throws into its own
     * catch, which only logs.
     */
    class PushVideosHandler extends NetworkHandler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                Object obj = msg.obj;
                if(msg.what != 0 && obj != null) {
                    List<PushVideoVO> list = JsonUtils.readList(obj.toString(), PushVideoVO.class);
                    setNewDramasView(list);
                } else {
                    String ms = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(getContext(), ms);
                    throw new Exception(ms);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows an error toast on failure; an empty list keeps the earlier rows.
     */
    class PopularityHandler extends NetworkHandler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                Object obj = msg.obj;
                if(msg.what != 0 && obj != null) {
                    List<Popularity> list = JsonUtils.readList(obj.toString(), Popularity.class);
                    setPopularityViews(list);
                } else {
                    if(obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                    return ;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the other section handlers, feeding the popular pager.
     */
    class PopularHandler extends NetworkHandler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                Object obj = msg.obj;
                if(msg.what != 0 && obj != null) {
                    List<Popular> list = JsonUtils.readList(obj.toString(), Popular.class);
                    setPopularViews(list);
                } else {
                    if(obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                    return ;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loop ends only when interrupted. Every 100 ms it sends message 1 unless a touch has
     * paused it; the 5-second timing is decided in PagerHandler, not here.
     */
    private class PagerThread extends Thread{
        @Override
        public void run() {
            try {
                while (true) {
                    sleep(100);
                    if(!threadState) {
                        continue;
                    }
                    pagerHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: prevTimes 10000 and now 15050 gives 5050 > 5000, so it advances one page. Ticks
     * inside the window are dropped. The next index follows introPagerIndex, which onPageSelected
     * keeps in step with manual swipes.
     */
    private class PagerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Advance the banner at most once every 5 seconds
            long millis = System.currentTimeMillis();
            long spaceTimes = millis - prevTimes;
            if(spaceTimes <= 5000) {
                return ;
            }
            prevTimes = System.currentTimeMillis();
            introPagerIndex += 1;
            bannersPager.setCurrentItem(introPagerIndex, true);

        }
    }


    /**
     * Same flow as the other section handlers, feeding the latest list.
     */
    class LatestHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                Object obj = msg.obj;
                if(msg.what != 0 && obj != null) {
                    List<Latest> list = JsonUtils.readList(obj.toString(), Latest.class);
                    setLatestViews(list);
                } else {
                    if(obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                    return ;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stops the refresh spinner first, on success or failure. A failure shows a toast and is
     * rethrown into its own catch, which only logs.
     */
    class BannersHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            layoutRefresh.setRefreshing(false);
            try{
                Object obj = msg.obj;
                if(msg.what != 0 && obj != null) {
                    List<Banner> list = JsonUtils.readList(obj.toString(), Banner.class);
                    setBannerViews(list);
                } else {
                    String ms = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(getContext(), ms);
                    throw new Exception(ms);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One class serves both ad slots. The position saved from the query decides whether the list
     * fills the home slot or joins the carousel. Objects.equals tolerates null codes, and a reply
     * for any other position is parsed and then ignored.
     */
    class ADListHandler extends NetworkHandler {
        ADListQueryPo po;
        ADListHandler(ADListQueryPo po) {
            this.po = po;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try{
                Object obj = msg.obj;
                if(msg.what != 0 && obj != null) {
                    Utils.i("handleMessage");
                    List<ADDetail> list = JsonUtils.readList(obj.toString(), ADDetail.class);
                    if(Objects.equals(po.getAdPosition(), ADAreaType.HOME_SECTION_01.getCode())) {
                        setHomeAds(list);
                    } else if(Objects.equals(po.getAdPosition(), ADAreaType.BANNER.getCode())) {
                        setBannerAds(list);
                    }
                } else {
                    if(obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                    return ;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
