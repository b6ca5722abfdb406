/*
 * Shows refill packages as selectable tiles and tracks the choice through the isChecked flag on
 * each Coins object. A tap on a tile clears every flag, sets its own, and redraws all rows so
 * borders and price backgrounds match. It then reports the choice to the optional OnCoinListener.
 * getCheckedCoins reads the same flags back, so the selection lives in the shared list rather than
 * in the adapter.
 */
package top.galmetra.shortplay.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.Coins;
import top.galmetra.shortplay.util.CollectionUtils;

public class CoinsAdapter extends RecyclerView.Adapter<CoinsAdapter.CoinsHolder> {
    private List<Coins> coinsList;
    private Context mContext;
    private OnCoinListener listener;

    public CoinsAdapter(Context context, List<Coins> coinsList) {
        this.mContext = context;
        this.coinsList = coinsList;
    }

    /**
     * Returns the first checked package, or null when the list is null, empty or has nothing
     * checked.
     */
    public Coins getCheckedCoins() {
        if (CollectionUtils.isEmpty(coinsList)) return null;
        for (Coins c : coinsList) {
            if (c.isChecked()) return c;
        }
        return null;
    }

    @Override
    public CoinsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_refill, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new CoinsHolder(v);
    }

    @Override
    public void onBindViewHolder(CoinsHolder holder, int position) {
        Coins coins = coinsList.get(position);
        if (coins == null) return;

        // Only one item can be checked at a time
        holder.itemView.setOnClickListener((v1) -> {
            // Clearing every flag first leaves at most one checked. With three packages where the
            // first was checked, tapping the third leaves false, false, true.
            coinsList.forEach((c) -> {
                c.setChecked(false);
            });
            coins.setChecked(true);
            // Every row is rebound because the previously checked tile could be anywhere in the
            // list and needs its unchecked drawables back.
            notifyItemRangeChanged(0, coinsList.size());
            if (listener != null) {
                // The position passed here was captured when the row was bound. It matches the
                // tapped row as long as the list has not changed since.
                listener.onCheckedCoin(coins, position);
            }

        });

        // The bonus count gets a leading plus sign, and the price is the currency symbol joined to
        // the amount with no space between them.
        holder.bonusCoins.setText("+" + coins.getBonusCoins());
        holder.coins.setText(String.valueOf(coins.getSpecies()));
        holder.money.setText(coins.getCurrencySymbol() + coins.getMoney());
        // Both branches set both backgrounds, so a recycled holder never keeps the previous row's
        // selected look.
        if (coins.isChecked()) {
            holder.border.setBackgroundResource(R.drawable.refill_border_checked);
            holder.money.setBackgroundResource(R.drawable.btn_color);
        } else {
            holder.border.setBackgroundResource(R.drawable.refill_border_unchecked);
            holder.money.setBackgroundResource(R.drawable.btn_gray33);

        }
    }

    public void setListener(OnCoinListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        if (coinsList == null) return 0;
        return coinsList.size();
    }

    /**
     * Looks up the tile's views once per holder so that binding does no further view searches.
     */
    class CoinsHolder extends RecyclerView.ViewHolder {
        View border = null;
        TextView bonusPer = null;
        TextView bonusCoins = null;
        TextView coins = null;
        TextView money = null;
        TextView coinsText = null;
        TextView bonusText = null;

        public CoinsHolder(@NonNull View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.border);
            bonusPer = itemView.findViewById(R.id.bonusPer);
            bonusCoins = itemView.findViewById(R.id.bonusCoins);
            coins = itemView.findViewById(R.id.coins);
            money = itemView.findViewById(R.id.money);
            coinsText = itemView.findViewById(R.id.coinsText);
            bonusText = itemView.findViewById(R.id.bonusText);
        }
    }

    /**
     * Called after the tapped package has become the only checked one, with the position captured
     * at bind time.
     */
    public interface OnCoinListener {
        void onCheckedCoin(Coins coins, int index);
    }
}
