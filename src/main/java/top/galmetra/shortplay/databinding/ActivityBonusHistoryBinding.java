/*
 * Binds the activity_bonus_history layout to typed view references. inflate builds the view tree
 * and hands it to bind, which looks up the list, back button and refresh layout by id and fails
 * fast if any is absent. The resulting object exposes those views and the CoordinatorLayout root
 * as final fields.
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

public final class ActivityBonusHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView bonusList;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  private ActivityBonusHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView bonusList, @NonNull TextView btnBack,
      @NonNull SwipeRefreshLayout layoutRefresh) {
    this.rootView = rootView;
    this.bonusList = bonusList;
    this.btnBack = btnBack;
    this.layoutRefresh = layoutRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBonusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBonusHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind receives the root itself. Attaching is then
    // done by hand with addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bonus_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBonusHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. When a find fails, the break leaves the block with id still
    // naming the missing view, which the error message below uses.
    missingId: {
      id = R.id.bonus_list;
      RecyclerView bonusList = ViewBindings.findChildViewById(rootView, id);
      if (bonusList == null) {
        break missingId;
      }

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

      // The root is cast without a check, so a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityBonusHistoryBinding((CoordinatorLayout) rootView, bonusList, btnBack,
          layoutRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
