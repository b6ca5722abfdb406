/*
 * Holds the four TextViews of the product_coin_cell layout under a RelativeLayout root. inflate
 * builds the layout and hands its root to bind. bind looks up bonusPer, coin_count,
 * give_coin_count and price in that order and throws a NullPointerException naming the first one
 * missing. An instance exists only when all four were found.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ProductCoinCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bonusPer;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final TextView giveCoinCount;

  @NonNull
  public final TextView price;

  private ProductCoinCellBinding(@NonNull RelativeLayout rootView, @NonNull TextView bonusPer,
      @NonNull TextView coinCount, @NonNull TextView giveCoinCount, @NonNull TextView price) {
    this.rootView = rootView;
    this.bonusPer = bonusPer;
    this.coinCount = coinCount;
    this.giveCoinCount = giveCoinCount;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCoinCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCoinCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root, and parent only lends layout params. The addView
    // below attaches the root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.product_coin_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCoinCellBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it holds the ID that failed. For
    // example, if coin_count is absent, the message names id/coin_count.
    int id;
    missingId: {
      id = R.id.bonusPer;
      TextView bonusPer = ViewBindings.findChildViewById(rootView, id);
      if (bonusPer == null) {
        break missingId;
      }

      id = R.id.coin_count;
      TextView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.give_coin_count;
      TextView giveCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (giveCoinCount == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after all lookups have passed.
      return new ProductCoinCellBinding((RelativeLayout) rootView, bonusPer, coinCount,
          giveCoinCount, price);
    }
    // getResourceName gives the package:type/entry form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
