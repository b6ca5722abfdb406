/*
 * Binds one coin record row of a bonus history list: the constructor looks up the row's text views
 * once, setValues fills them from a CoinRecordInfo, and setBorderVisibility lets the caller show
 * or hide the divider line for each row.
 */
package top.galmetra.shortplay.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.util.DateUtils;

public class BonusHistoryItemHolder extends RecyclerView.ViewHolder {
    public TextView type;
    public TextView time;
    public TextView count;
    public TextView lineView;

    public BonusHistoryItemHolder(@NonNull View itemView) {
        super(itemView);
        type = itemView.findViewById(R.id.type);
        time = itemView.findViewById(R.id.time);
        count = itemView.findViewById(R.id.count);
        lineView=itemView.findViewById(R.id.line_view);
    }
    public void setValues(CoinRecordInfo values){
        // A null record returns early and leaves the row's previous text in place.
        if(values==null){
            return;
        }
        type.setText(values.getBillTagStr());
        time.setText(DateUtils.format(values.getCreateTime(),null));
        // The coin count gets an "x " prefix, so 20 shows as "x 20".
        count.setText(String.format("x %s",values.getCoinNum()));
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the divider.
     */
    public void setBorderVisibility(int visibility){
        lineView.setVisibility(visibility);
    }
}
