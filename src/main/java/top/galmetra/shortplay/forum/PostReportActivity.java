/*
 * Shows six fixed report reasons and a submit button. After a half-second delay, submit toasts
 * success and closes the screen, and no report data leaves the screen here. reportVar must be
 * created in initView before initData fills it and before addListener registers this activity as
 * the adapter's item listener. onChecked keeps submit enabled only while at least one reason is
 * checked. timerHandler is the pending-submit flag: it blocks repeated taps, and onDestroy cancels
 * it.
 */
package top.galmetra.shortplay.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.data.vo.ListVariables;
import top.galmetra.shortplay.data.vo.ReportRule;
import top.galmetra.shortplay.databinding.ActivityPostReportBinding;
import top.galmetra.shortplay.forum.adapter.PostReportAdapter;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.Utils;

public class PostReportActivity extends BindViewActivity implements PostReportAdapter.OnItemListener {
    private ActivityPostReportBinding inflate;
    private ListVariables<ReportRule, PostReportAdapter> reportVar;
    /**
     * Non-null only while a submit is waiting on its 500 ms delay; the delayed task sets it back
     * to null before finishing.
     */
    private Handler timerHandler;

    /**
     * Opens the screen with no extras, since the reasons are built locally.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PostReportActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding getLayout() {
        // Kept in a field so initView, addListener and onChecked can reach the views.
        inflate = ActivityPostReportBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void initView() {
        super.initView();
        reportVar = new ListVariables<>(PostReportAdapter.class);
        // 问题列表
        inflate.rules.setLayoutManager(new LinearLayoutManager(this));
        inflate.rules.setAdapter(reportVar.getAdapter());
    }

    @Override
    protected void initData() {
        super.initData();
        // Each reason is just a string resource id; the order here is the order shown in the list.
        List<ReportRule> list = new ArrayList<>();
        list.add(new ReportRule(R.string.report_type_1));
        list.add(new ReportRule(R.string.report_type_2));
        list.add(new ReportRule(R.string.report_type_3));
        list.add(new ReportRule(R.string.report_type_4));
        list.add(new ReportRule(R.string.report_type_5));
        list.add(new ReportRule(R.string.report_type_6));
        reportVar.setDataSource(list);
    }

    @Override
    protected void addListener() {
        super.addListener();
        inflate.btnBack.setOnClickListener(v -> finish());
        // This activity receives check changes and uses them to gate the submit button.
        reportVar.getAdapter().setOnItemListener(this);
        inflate.submit.setOnClickListener(v -> {
            // A second tap while the delay is pending returns here, so only one toast and finish
            // happen.
            if (timerHandler != null) return;
            // Dimmed as a busy cue, then restored to full opacity before the screen closes.
            inflate.submit.setAlpha(0.6f);
            timerHandler = new Handler();
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerHandler = null;
                    inflate.submit.setAlpha(1f);
                    Utils.showToast(PostReportActivity.this, R.string.report_success);
                    finish();
                }
            }, 500);
        });
    }

    @Override
    public void onChecked(ReportRule rule, boolean checked, int pos) {
        // Recomputed from the adapter's whole checked list rather than from the single rule passed
        // in, so unchecking one of two checked reasons leaves submit enabled.
        List<ReportRule> checkedList = reportVar.getAdapter().getCheckedList();
        boolean enabled = !CollectionUtils.isEmpty(checkedList);
        inflate.submit.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        // A submit still pending would toast and finish a destroyed screen.
        if (timerHandler != null) timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
