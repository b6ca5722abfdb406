/*
 * Binds the unlocked-history screen's back button, pull-to-refresh container and list to typed
 * fields. inflate builds the tree from its layout and passes the root to bind, which finds the
 * three views by id in order and returns an immutable binding, or throws naming the first id that
 * is absent.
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

public final class ActivityUnlockedHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * Only the container is held here; refresh listeners and the spinner state are left to the
   * caller.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  /**
   * The binding sets no adapter or layout manager, so the caller must supply both before any items
   * show.
   */
  @NonNull
  public final RecyclerView unlockedList;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private ActivityUnlockedHistoryBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityUnlockedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; the view is added by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unlocked_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockedHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Checks run btn_back, layout_refresh, unlocked_list; the first missing one breaks out with
    // its id kept in id, and the later ones are not searched.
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

      // The cast assumes a CoordinatorLayout root and throws a ClassCastException otherwise, even
      // with all three views present.
      return new ActivityUnlockedHistoryBinding((CoordinatorLayout) rootView, btnBack,
          layoutRefresh, unlockedList);
    }
    // Reached only after a break; the stored id is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
