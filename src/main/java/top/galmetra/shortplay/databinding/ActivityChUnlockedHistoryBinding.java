/*
 * Binds the activity_ch_unlocked_history layout's back TextView, SwipeRefreshLayout and
 * RecyclerView to fields under a CoordinatorLayout root. inflate builds the view tree and
 * delegates to bind. bind finds the three views by id and refuses to build a binding if any lookup
 * returns null.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityChUnlockedHistoryBinding implements ViewBinding {
  /**
   * Root of the bound tree; only reachable through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView unlockedList;

  /**
   * Called only from bind, after all three lookups have returned non-null views.
   */
  private ActivityChUnlockedHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnBack, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView unlockedList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutRefresh = layoutRefresh;
    this.unlockedList = unlockedList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChUnlockedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChUnlockedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params suited to that
    // container, while inflate still returns the root itself.
    View root = inflater.inflate(R.layout.activity_ch_unlocked_history, parent, false);
    // addView is called on parent here, so a null parent with attachToParent true fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChUnlockedHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order is btn_back, layout_refresh, unlocked_list; a missing back button is reported
    // even if the list is also missing.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.unlocked_list;
      RecyclerView unlockedList = ViewBindings.findChildViewById(rootView, id);
      if (unlockedList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other view type.
      return new ActivityChUnlockedHistoryBinding((CoordinatorLayout) rootView, btnBack,
          layoutRefresh, unlockedList);
    }
    // Produces a name of the form package:id/entry, e.g. one ending in id/layout_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
