/*
 * Shows a chapter catalogue in a dialog anchored to the bottom, spanning the full screen width and
 * 80% of its height. The title, catalogue and click listener may be set before or after the dialog
 * is created: the setters store the values, and initView, run from onCreate, binds them to the
 * views and builds a CatalogueAdapter over the current list. Chapter taps from the adapter are
 * forwarded to the listener, and postCatalogueUpdate redraws a single row after its data has
 * changed.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.adapter.CatalogueAdapter;
import top.galmetra.shortplay.data.vo.ChapterInfo;
import top.galmetra.shortplay.main.BaseDialog;

/**
 * 章节列表弹窗
 */
public class ChapterListDialog extends BaseDialog {

    private List<ChapterInfo> catalogue;
    private String title;
    TextView titleView;
    LinearLayout dialogLayout;
    RecyclerView listLayout;
    // 适配器
    CatalogueAdapter catalogueAdapter;
    private CatalogueAdapter.OnClickChapterListener clickChapterListener;

    public ChapterListDialog(@NonNull Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog_Custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chapter_list);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // The height comes from the display size. For example, a 2400px-tall screen gives 2400 ×
        // 0.8 = 1920px. This runs in onStart, so it is applied again each time the dialog starts.
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = (int) (dm.heightPixels * 0.8f); // 高度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        dialogLayout = findViewById(R.id.dialog_layout);
        listLayout = findViewById(R.id.list);
        // A title and catalogue set before the dialog is created are applied here, and again by
        // setCatalogue; the adapter gets the list reference held at this moment.
        this.catalogueAdapter = new CatalogueAdapter(getContext(), catalogue);
        this.catalogueAdapter.setOnClickChapterListener(
                (view, holder) -> clickChapterListener.onClick(view, holder)
        );
        listLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        listLayout.setAdapter(catalogueAdapter);
    }

    public void setOnClickChapterListener(CatalogueAdapter.OnClickChapterListener listener) {
        this.clickChapterListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only the row at index is redrawn, so the change must already be in the list the adapter
     * holds. Before onCreate there is no adapter, and the call does nothing.
     */
    public void postCatalogueUpdate(int index) {
        if (catalogueAdapter != null) {
            this.catalogueAdapter.notifyItemChanged(index);
        }
    }

    public void setCatalogue(List<ChapterInfo> catalogue) {
        this.catalogue = catalogue;
        // The adapter keeps the list it was built with (none when the dialog was shown before the
        // catalogue came), so a shown dialog builds it anew.
        if (catalogueAdapter != null) {
            initView();
        }
    }

}
