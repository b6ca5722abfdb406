/*
 * Shows report rules as a list of checkboxes and keeps each rule's checked state in the rule
 * itself, so getCheckedList can collect the selection by filtering the list. Each check change
 * also goes to an optional listener with the rule, its new state and its position.
 */
package top.galmetra.shortplay.forum.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.Collectors;

import top.galmetra.shortplay.data.vo.ReportRule;
import top.galmetra.shortplay.databinding.RuleCheckboxCellBinding;

public class PostReportAdapter extends RecyclerView.Adapter<PostReportAdapter.PostReportRuleHolder> {
    private final List<ReportRule> mRules;
    private OnItemListener onItemListener;

    public PostReportAdapter(List<ReportRule> mRules) {
        this.mRules = mRules;
    }

    @NonNull
    @Override
    public PostReportRuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RuleCheckboxCellBinding inflate = RuleCheckboxCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PostReportRuleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PostReportRuleHolder holder, int position) {
        ReportRule rule = mRules.get(position);
        // The previous rule's listener is removed first, so setValue's setChecked does not reach it.
        holder.inflate.checkbox.setOnCheckedChangeListener(null);
        holder.setValue(rule);
        // The new listener captures this bind's rule and position, writes the state into the rule
        // first, then tells the listener.
        holder.inflate.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            rule.setSelect(isChecked);
            if (onItemListener != null) {
                onItemListener.onChecked(rule, isChecked, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mRules == null ? 0 : mRules.size();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Reads the stored states, so rules whose rows are off screen count too.
     */
    public List<ReportRule> getCheckedList() {
        return mRules.stream().filter(ReportRule::isSelect).collect(Collectors.toList());
    }

    public static class PostReportRuleHolder extends RecyclerView.ViewHolder {
        private final RuleCheckboxCellBinding inflate;

        public PostReportRuleHolder(RuleCheckboxCellBinding inflate) {
            super(inflate.getRoot());
            this.inflate = inflate;
        }

        public void setValue(ReportRule report) {
            if (report == null) {
                return;
            }

            // A nonzero resource id wins over the plain content text for the label.
            if (report.getContentResId() != 0) {
                inflate.label.setText(report.getContentResId());
            } else {
                inflate.label.setText(report.getContent());
            }
            inflate.checkbox.setChecked(report.isSelect());
        }
    }

    /**
     * Called for each checkbox change after the rule already holds the new state.
     */
    public interface OnItemListener {
        void onChecked(ReportRule rule, boolean isSelected, int position);
    }
}
