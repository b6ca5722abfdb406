/*
 * Wraps the dialog_unlock_video layout in typed references to its balance and coin price text,
 * close button, product list and top tips container, under a RelativeLayout root. Both inflate
 * overloads end in bind, which looks up each required child once. Callers then use the public
 * fields instead of repeated findViewById calls, and a layout missing any of the five children
 * fails inside bind.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class DialogUnlockVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private, so the root is reached only through the ViewBinding
   * interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView coinPrice;

  @NonNull
  public final RecyclerView products;

  @NonNull
  public final LinearLayout topTips;

  private DialogUnlockVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull ImageView btnClose, @NonNull TextView coinPrice, @NonNull RecyclerView products,
      @NonNull LinearLayout topTips) {
    this.rootView = rootView;
    this.balance = balance;
    this.btnClose = btnClose;
    this.coinPrice = coinPrice;
    this.products = products;
    this.topTips = topTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the layout params be built for that container, but the view is
    // never attached here. Attaching happens below only when asked, and a true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_unlock_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockVideoBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so a break leaves it naming the first missing view.
    int id;
    missingId: {
      id = R.id.balance;
      // findChildViewById searches only below rootView, so a matching ID on rootView itself is not
      // found.
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.coin_price;
      TextView coinPrice = ViewBindings.findChildViewById(rootView, id);
      if (coinPrice == null) {
        break missingId;
      }

      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.top_tips;
      LinearLayout topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogUnlockVideoBinding((RelativeLayout) rootView, balance, btnClose, coinPrice,
          products, topTips);
    }
    // Reached only by a break; turns the numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
