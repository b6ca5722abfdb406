/*
 * Turns the dialog_pay layout into a typed holder for a close image, coins and money texts and
 * three further LinearLayout children. inflate builds the tree and hands it to bind, which looks
 * up each required child in order, throws NullPointerException naming the first absent id, and
 * reuses the root itself as layoutRoot. Once built, every final field is non-null.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class DialogPayBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; both come from the single cast of the root view in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView coins;

  @NonNull
  public final LinearLayout layoutGoogle;

  @NonNull
  public final LinearLayout layoutPayermax;

  @NonNull
  public final LinearLayout layoutPaypal;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView money;

  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView coins, @NonNull LinearLayout layoutGoogle,
      @NonNull LinearLayout layoutPayermax, @NonNull LinearLayout layoutPaypal,
      @NonNull LinearLayout layoutRoot, @NonNull TextView money) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.coins = coins;
    this.layoutGoogle = layoutGoogle;
    this.layoutPayermax = layoutPayermax;
    this.layoutPaypal = layoutPaypal;
    this.layoutRoot = layoutRoot;
    this.money = money;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent: the root's layout_ attributes produce no LayoutParams, and the caller must attach
   * the returned root itself.
   */
  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; parent only shapes LayoutParams, and addView then runs only when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // A view found under this id that is not a TextView fails the assignment with
      // ClassCastException rather than reaching the missing-id error, because the generic result
      // is cast where it is stored.
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.layout_google;
      LinearLayout layoutGoogle = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoogle == null) {
        break missingId;
      }

      id = R.id.layout_payermax;
      LinearLayout layoutPayermax = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayermax == null) {
        break missingId;
      }

      id = R.id.layout_paypal;
      LinearLayout layoutPaypal = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaypal == null) {
        break missingId;
      }

      // Cast after five lookups pass, so a root of another type throws ClassCastException only
      // when those five children exist.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      return new DialogPayBinding((LinearLayout) rootView, btnClose, coins, layoutGoogle,
          layoutPayermax, layoutPaypal, layoutRoot, money);
    }
    // Only reached by a break, so id names the first failed lookup; later ids in the sequence were
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
