/*
 * Turns the activity_wallet layout into typed references: a CoordinatorLayout root, a
 * SwipeRefreshLayout, coin text views, a button, a back text view and four LinearLayout sections.
 * The inflate overloads create the root from R.layout.activity_wallet and pass it to bind. bind
 * looks up all nine children by id in alphabetical id order and either returns a finished instance
 * or throws. Callers then work through the final public fields, and no lookup happens after
 * construction.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bonus;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView coinTips;

  @NonNull
  public final TextView coins;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout refill;

  @NonNull
  public final LinearLayout unlocked;

  @NonNull
  public final LinearLayout unlockedNovel;

  private ActivityWalletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bonus, @NonNull TextView btnBack, @NonNull Button button,
      @NonNull TextView coinTips, @NonNull TextView coins,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout refill,
      @NonNull LinearLayout unlocked, @NonNull LinearLayout unlockedNovel) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.btnBack = btnBack;
    this.button = button;
    this.coinTips = coinTips;
    this.coins = coins;
    this.layoutRefresh = layoutRefresh;
    this.refill = refill;
    this.unlocked = unlocked;
    this.unlockedNovel = unlockedNovel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added by addView below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the id before its lookup. A null result breaks out with id still naming
    // that view, so the first absent view in this order is the one reported.
    missingId: {
      id = R.id.bonus;
      LinearLayout bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.coin_tips;
      TextView coinTips = ViewBindings.findChildViewById(rootView, id);
      if (coinTips == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      // Example: if bonus through coins are found but layout_refresh is absent, the break skips
      // refill, unlocked and unlocked_novel, and the error names layout_refresh.
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.refill;
      LinearLayout refill = ViewBindings.findChildViewById(rootView, id);
      if (refill == null) {
        break missingId;
      }

      id = R.id.unlocked;
      LinearLayout unlocked = ViewBindings.findChildViewById(rootView, id);
      if (unlocked == null) {
        break missingId;
      }

      id = R.id.unlocked_novel;
      LinearLayout unlockedNovel = ViewBindings.findChildViewById(rootView, id);
      if (unlockedNovel == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityWalletBinding((CoordinatorLayout) rootView, bonus, btnBack, button,
          coinTips, coins, layoutRefresh, refill, unlocked, unlockedNovel);
    }
    // getResourceName turns the int id into a package:type/entry string, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
