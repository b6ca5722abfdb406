/*
 * Lists coin refill records, with each CoinRecordInfo bound by a RefillHistoryItemHolder on a
 * refill_history_item view.
 */
package top.galmetra.shortplay.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.holder.RefillHistoryItemHolder;

public class RefillHistoryAdapter extends RecyclerView.Adapter<RefillHistoryItemHolder> {
    private List<CoinRecordInfo> mList;

    public RefillHistoryAdapter(List<CoinRecordInfo> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public RefillHistoryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root params are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.refill_history_item, null);
        return new RefillHistoryItemHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RefillHistoryItemHolder holder, int position) {
        CoinRecordInfo item = mList.get(position);
        // A null record leaves the holder unbound.
        if (item==null) return;
        holder.setValues(item);
        // Only the top row hides its border. Rows below keep the holder's own border setting.
        if (position==0) {
            holder.setBorderVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mList==null?0: mList.size();
    }
}
