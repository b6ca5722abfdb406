/*
 * Fragment base class that sizes its layout's placeholder view through Utils.setNoticeBarHeight on
 * every resume, so subclass layouts must contain a view with id layout_placeholder.
 */
package top.galmetra.shortplay.main;

import androidx.fragment.app.Fragment;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.util.Utils;

public class BaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        // 添加占位视图
        Utils.setNoticeBarHeight(getView().findViewById(R.id.layout_placeholder));
    }
}
