/*
 * Holds the four TextViews of the refill_history_item layout (coins, line_view, price and time)
 * under a RelativeLayout root. inflate builds the layout and passes its root to bind, which finds
 * each view by ID in that order. bind stops at the first missing view with a NullPointerException
 * naming it. An instance is constructed only after all four are found.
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

public final class RefillHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coins;

  /**
   * Typed as a TextView, so the view with ID line_view must be a TextView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView lineView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  private RefillHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView coins,
      @NonNull TextView lineView, @NonNull TextView price, @NonNull TextView time) {
    this.rootView = rootView;
    this.coins = coins;
    this.lineView = lineView;
    this.price = price;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefillHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefillHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself. When attaching is requested, the addView below does it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.refill_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefillHistoryItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. For example, if coins is found but line_view is
    // absent, the break leaves id at R.id.line_view and the message ends with id/line_view.
    int id;
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.line_view;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RefillHistoryItemBinding((RelativeLayout) rootView, coins, lineView, price, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
