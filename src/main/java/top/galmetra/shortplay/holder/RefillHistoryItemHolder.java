/*
 * Binds one coin record row of a refill history list: views are found once in the constructor,
 * setValues writes coins, time and price from a CoinRecordInfo, and setBorderVisibility toggles
 * the divider line.
 */
package top.galmetra.shortplay.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.CoinRecordInfo;
import top.galmetra.shortplay.util.DateUtils;

public class RefillHistoryItemHolder extends RecyclerView.ViewHolder {
    public TextView coins;
    public TextView time;
    public TextView price;
    public TextView lineView;

    public RefillHistoryItemHolder(@NonNull View itemView) {
        super(itemView);
        coins = itemView.findViewById(R.id.coins);
        time = itemView.findViewById(R.id.time);
        price = itemView.findViewById(R.id.price);
        lineView=itemView.findViewById(R.id.line_view);
    }
    public void setValues(CoinRecordInfo values){
        // A null record returns early and keeps whatever the row showed before.
        if(values==null){
            return;
        }
        // The coin count is shown as a gain, so 50 becomes "+50Coins".
        coins.setText(String.format("+%sCoins",values.getCoinNum()));
        time.setText(DateUtils.format(values.getCreateTime(),null));
        price.setText(String.format("$%sCoins",values.getPrice()));
    }
    public void setBorderVisibility(int visibility){
        lineView.setVisibility(visibility);
    }
}
