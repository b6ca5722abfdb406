package top.galmetra.shortplay.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.RecyclerViewAdapter;
import top.galmetra.shortplay.base.RecyclerViewHolder;
import top.galmetra.shortplay.data.vo.Coins;
import top.galmetra.shortplay.databinding.ProductCoinCellBinding;
import top.galmetra.shortplay.util.TrackHelper;

/**
 * Shows coin packages as a single-choice list. The checked flag lives on each Coins item, and
 * binding reads it to pick the border and to show or hide the bonus percentage. A tap unchecks all
 * items, checks the tapped one, rebinds the rows that changed, records a tracking event and
 * informs the listener.
 */
public class ProductListAdapter extends RecyclerViewAdapter<Coins, ProductListAdapter.ProductCellHolder> {

    private ProductListListener listener;

    public ProductListAdapter(List<Coins> list) {
        super(list);
    }

    @Override
    protected ProductCellHolder onCreateCell(ViewGroup parent) {
        ProductCoinCellBinding inflate = ProductCoinCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductCellHolder(inflate);
    }

    /**
     * List index i sits at adapter position i + 1 when a header is enabled. Only items that were
     * checked are refreshed, so at most the previous choice is rebound.
     */
    private void clearAllChecked() {
        for (int i = 0; i < list.size(); i++) {
            int index;
            if (isEnableHeader()) {
                index = i + 1;
            } else {
                index = i;
            }

            Coins item = list.get(i);
            if (item.isChecked()) {
                item.setChecked(false);
                notifyItemChanged(index);
            }
        }
    }

    @Override
    protected void onBindCellHolder(ProductCellHolder holder, int position) {
        super.onBindCellHolder(holder, position);
        // The position passed here is the list index, because it is used directly with list.get.
        Coins coins = list.get(position);
        if (coins == null) {
            return;
        }
        holder.setValue(coins);
        holder.itemView.setOnClickListener(v -> {
            clearAllChecked();
            coins.setChecked(true);
            // The header offset maps the list index to the adapter position. Example: with a
            // header, tapping list item 2 refreshes adapter position 3.
            notifyItemChanged(isEnableHeader() ? position + 1 : position);
            TrackHelper.selectProduct(coins);
            if (listener != null) {
                listener.onClickProduct(coins);
            }
        });
    }

    public void setListener(ProductListListener listener) {
        this.listener = listener;
    }

    public interface ProductListListener {
        void onClickProduct(Coins coins);
    }

    public static class ProductCellHolder extends RecyclerViewHolder {

        public ProductCellHolder(ViewBinding inflate) {
            super(inflate);
        }

        public void setValue(Coins coins) {
            ProductCoinCellBinding inflate = (ProductCoinCellBinding) this.inflate;
            // The price is the currency symbol followed by the amount, with no space between them.
            inflate.price.setText(String.format("%s%s", coins.getCurrencySymbol(), coins.getMoney()));
            // getSpecies must be non-null, since toString is called on it.
            String coinCount = coins.getSpecies().toString();
            inflate.coinCount.setText(coinCount);
            inflate.giveCoinCount.setText(String.format("+ %s", coins.getBonusCoins()));
            // The doubled percent sign prints a literal percent, so a bonus of 20 shows "+ 20%".
            inflate.bonusPer.setText(String.format("+ %s%%", coins.getBonusPercentage()));

            if (coins.isChecked()) {
                inflate.bonusPer.setVisibility(View.VISIBLE);
                inflate.getRoot().setBackgroundResource(R.drawable.refill_border_checked);
            } else {
                inflate.bonusPer.setVisibility(View.GONE);
                inflate.getRoot().setBackgroundResource(R.drawable.refill_border_unchecked);
            }
        }
    }
}
