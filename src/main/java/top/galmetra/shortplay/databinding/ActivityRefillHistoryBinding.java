/*
 * Gives typed access to the refill history screen's CoordinatorLayout root, a back control, a
 * SwipeRefreshLayout and a RecyclerView named refillList. Both inflate overloads end in bind,
 * which resolves the three views by id in order and throws naming the first absent one, so no
 * field of a returned binding is null.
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

public final class ActivityRefillHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView refillList;

  /**
   * Private; instances come only from bind once all three views are found.
   */
  private ActivityRefillHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnBack, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView refillList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutRefresh = layoutRefresh;
    this.refillList = refillList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent shape the root's layout params; the manual addView
    // below then needs parent non-null.
    View root = inflater.inflate(R.layout.activity_refill_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout containing btn_back, layout_refresh and refill_list, or
   * the cast or the missing-view check throws.
   */
  @NonNull
  public static ActivityRefillHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // Each lookup first stores its id, so the break carries the failing one; a layout lacking
      // only refill_list reports that id.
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

      id = R.id.refill_list;
      RecyclerView refillList = ViewBindings.findChildViewById(rootView, id);
      if (refillList == null) {
        break missingId;
      }

      return new ActivityRefillHistoryBinding((CoordinatorLayout) rootView, btnBack, layoutRefresh,
          refillList);
    }
    // Resolves the int id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
