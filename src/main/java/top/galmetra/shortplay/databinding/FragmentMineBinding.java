/*
 * Binds the fragment_mine layout. Both inflate methods inflate the layout and pass the root to
 * bind. bind looks up each required child by ID and builds an instance only when all of them are
 * present. The root is a FrameLayout exposed through getRoot, and the public final fields point
 * into that same tree and are set once. A missing child produces a NullPointerException naming
 * that child's resource, and nothing is returned.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept as a FrameLayout because bind casts the inflated root to that type. A layout whose root
   * is a different class fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout btnDetails;

  @NonNull
  public final TextView btnRefill;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView coins;

  @NonNull
  public final ImageView ico;

  @NonNull
  public final LinearLayout layoutCommunity;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final LinearLayout layoutFavorites;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final FrameLayout layoutPlaceholder;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final LinearLayout layoutWelfare;

  @NonNull
  public final TextView name;

  /**
   * Private so that bind, after its null checks, is the only way to create an instance.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout btnDetails, @NonNull TextView btnRefill, @NonNull TextView btnSignin,
      @NonNull TextView coins, @NonNull ImageView ico, @NonNull LinearLayout layoutCommunity,
      @NonNull LinearLayout layoutContact, @NonNull LinearLayout layoutFavorites,
      @NonNull LinearLayout layoutHistory, @NonNull FrameLayout layoutPlaceholder,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutSetting,
      @NonNull LinearLayout layoutUser, @NonNull LinearLayout layoutWelfare,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnDetails = btnDetails;
    this.btnRefill = btnRefill;
    this.btnSignin = btnSignin;
    this.coins = coins;
    this.ico = ico;
    this.layoutCommunity = layoutCommunity;
    this.layoutContact = layoutContact;
    this.layoutFavorites = layoutFavorites;
    this.layoutHistory = layoutHistory;
    this.layoutPlaceholder = layoutPlaceholder;
    this.layoutRefresh = layoutRefresh;
    this.layoutSetting = layoutSetting;
    this.layoutUser = layoutUser;
    this.layoutWelfare = layoutWelfare;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and the caller must add getRoot()
   * to a container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that suit the parent
    // while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true attachToParent together with a null parent makes addView throw NullPointerException.
    // The two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed check breaks out of this block with id still set to the ID being searched. For
    // example, if avatar is found but btn_details is not, id equals R.id.btn_details at the break,
    // and the later lookups are skipped.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_details;
      LinearLayout btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btn_refill;
      TextView btnRefill = ViewBindings.findChildViewById(rootView, id);
      if (btnRefill == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.ico;
      ImageView ico = ViewBindings.findChildViewById(rootView, id);
      if (ico == null) {
        break missingId;
      }

      id = R.id.layout_community;
      LinearLayout layoutCommunity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunity == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      LinearLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layout_favorites;
      LinearLayout layoutFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorites == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      FrameLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      // The layout element must be a SwipeRefreshLayout or a subclass of it. A view of another
      // class under this ID fails with ClassCastException when it is assigned here, not with the
      // missing-view error.
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.layout_welfare;
      LinearLayout layoutWelfare = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelfare == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only after all the lookups returned non-null. The argument order must match the
      // constructor's parameter order.
      return new FragmentMineBinding((FrameLayout) rootView, avatar, btnDetails, btnRefill,
          btnSignin, coins, ico, layoutCommunity, layoutContact, layoutFavorites, layoutHistory,
          layoutPlaceholder, layoutRefresh, layoutSetting, layoutUser, layoutWelfare, name);
    }
    // Runs only after a break. getResourceName converts the failed ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
