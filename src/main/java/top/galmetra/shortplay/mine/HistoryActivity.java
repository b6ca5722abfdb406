/*
 * Shows watch history on two pages, videos and novels, inside a ViewPager driven by a radio group
 * of tabs. initView builds the pager over one VideoHistoryFragment and one NovelHistoryFragment,
 * and initData opens the video page. addListener keeps the tabs and the pager in step in both
 * directions.
 */
package top.galmetra.shortplay.mine;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.databinding.ActivityHistoryBinding;
import top.galmetra.shortplay.main.adapter.TabAdapter;
import top.galmetra.shortplay.mine.fragment.NovelHistoryFragment;
import top.galmetra.shortplay.mine.fragment.VideoHistoryFragment;

public class HistoryActivity extends BindViewActivity {

    private ActivityHistoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding getLayout() {
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initView() {
        super.initView();
        List<Fragment> views = Arrays.asList(new VideoHistoryFragment(), new NovelHistoryFragment());
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), views);
        // With only two pages, a limit of 2 keeps both pages retained, so switching tabs does not
        // tear down either history page.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        binding.pager.setCurrentItem(0);
        binding.tabs.check(binding.videos.getId());
    }

    @Override
    protected void addListener() {
        super.addListener();
        this.binding.btnBack.setOnClickListener(v -> finish());
        binding.tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the two known tab ids move the pager; position 0 is videos and 1 is novels,
            // matching the fragment order in initView.
            if(R.id.videos == checkedId){
                binding.pager.setCurrentItem(0, true);
            } else if(R.id.books == checkedId){
                binding.pager.setCurrentItem(1, true);
            }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 1 maps to the videos tab. Checking a tab that is already
                // checked does nothing in RadioGroup, so the tab and page listeners do not keep
                // calling each other.
                int checked = position == 1 ? R.id.books : R.id.videos;
                binding.tabs.check(checked);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
