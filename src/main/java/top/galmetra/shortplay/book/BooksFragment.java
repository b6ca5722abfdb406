/*
 * Hosts a two-page pager (bookshelf at index 0, library at index 1) whose current page is kept in
 * step with a radio-group tab bar, and shows a single ad card above it. onCreate prepares config
 * before onCreateView builds the pages, wires both listeners and sends the ad request. The
 * response comes back through ADListHandler, which parses it and passes the list to bindADView to
 * fill or hide the card.
 */
package top.galmetra.shortplay.book;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.helpers.ConfigHelper;
import top.galmetra.shortplay.component.TabPager;
import top.galmetra.shortplay.data.enums.ADAreaType;
import top.galmetra.shortplay.data.po.ADListQueryPo;
import top.galmetra.shortplay.data.vo.ADDetail;
import top.galmetra.shortplay.main.BaseFragment;
import top.galmetra.shortplay.main.adapter.TabAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.webview.DIBrowser;

public class BooksFragment extends BaseFragment {
    RadioGroup booksTab;
    private TabPager booksPager;
    private CardView adAreaFirst;
    BookshelfFragment bookshelfFragment;
    BookLibraryFragment bookLibraryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigHelper.createConfig(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_books, container, false);

        booksTab = view.findViewById(R.id.books_tab);
        booksPager = view.findViewById(R.id.books_pager);
        adAreaFirst = view.findViewById(R.id.ad_home_section_01);
        bookshelfFragment = new BookshelfFragment();
        bookLibraryFragment = new BookLibraryFragment();
        // Order sets the page indices: the tab and page listeners below assume bookshelf is 0 and
        // library is 1.
        List<Fragment> fragments = Arrays.asList(bookshelfFragment, bookLibraryFragment);
        // With no activity no adapter is set and the pager stays empty, though the listeners below
        // are still attached.
        if (getActivity() != null) {
            TabAdapter tabAdapter = new TabAdapter(getActivity().getSupportFragmentManager(), fragments);
            // A limit of 2 covers both pages, so switching tabs does not tear down either child
            // fragment.
            booksPager.setOffscreenPageLimit(2);
            booksPager.setAdapter(tabAdapter);
            // Opens on the library page and checks the library tab to match.
            booksPager.setCurrentItem(1);
            booksTab.check(view.findViewById(R.id.library).getId());
        }

        // Maps a checked tab to its page; any other id leaves the page unchanged.
        booksTab.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.bookshelf) {
                booksPager.setCurrentItem(0);
            } else if (checkedId == R.id.library) {
                booksPager.setCurrentItem(1);
            }
        });

        booksPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Utils.i("onPageScrolled1:" + position + "-" + positionOffset + "-" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Maps a page back to its tab; any position other than 1 checks the bookshelf tab.
                // Checking a tab fires the radio listener, which then asks for the page that is
                // already selected.
                if (position == 1) {
                    booksTab.check(view.findViewById(R.id.library).getId());
                } else
                    booksTab.check(view.findViewById(R.id.bookshelf).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs every time the view is created, so the ad is fetched again after each view rebuild.
        loadData();

        return view;
    }

    private void loadData() {
        ADListQueryPo filter = new ADListQueryPo();
        // Requests only ads for the NOVEL_00 area, the same area reported when the card is
        // clicked.
        filter.setAdPosition(ADAreaType.NOVEL_00.getCode());
        HttpUtil.getAdvertisementList(new ADListHandler(), filter);
    }

    /**
     * A null or empty list hides the card; otherwise only the first ad is shown and any others are
     * ignored.
     */
    private void bindADView(List<ADDetail> list) {
        if (CollectionUtils.isEmpty(list)) {
            adAreaFirst.setVisibility(View.GONE);
        } else {
            ADDetail ad = list.get(0);
            ImageView image = adAreaFirst.findViewById(R.id.ad_home_section_01_img);
            Glide.with(this).load(ad.getAdImg()).centerCrop().into(image);
            // Records the click, then routes it: external ads open either the app scheme or the
            // system browser, while internal ads may open the scheme and then also open the in-app
            // browser.
            adAreaFirst.setOnClickListener((v) -> {
                TrackHelper.clickAD(ad.getAppId(), ADAreaType.NOVEL_00);
                if (ad.isExternal()) {
                    if (ad.isOpenApp())
                        Utils.openScheme(getContext(), ad.getAdScheme(), ad.getAdUrl());
                    else
                        Utils.openUriWithBrowser(getContext(), ad.getAdUrl());
                } else {
                    if (ad.isOpenApp())
                        Utils.openScheme(getContext(), ad.getAdScheme(), ad.getAdUrl());
                    DIBrowser.start(getContext(), ad.getAdUrl());
                }
            });
            // The card is made visible only after its image load and click listener are set.
            adAreaFirst.setVisibility(View.VISIBLE);
        }
    }

    private class ADListHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // what == 0 or a null payload counts as failure: the error text is toasted, and
                // the thrown exception is caught below, so bindADView is not called and the card
                // keeps its layout visibility.
                if (msg.what == 0 || obj == null) {
                    String err = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(getContext(), err);
                    throw new Exception(err);
                }

                // A parse failure also lands in the catch, leaving the card as it was.
                List<ADDetail> list = JsonUtils.readList(obj.toString(), ADDetail.class);
                bindADView(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
