/*
 * Holds typed references to the back button, the swipe-to-refresh container and the favorites list
 * of one inflated layout, so callers read fields instead of looking views up by id. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves every id once and either
 * returns a fully filled instance or throws, naming the first id it could not find. The root is
 * exposed through getRoot for use as an activity content view.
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

public final class ActivityFavorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView listFavor;

  private ActivityFavorBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnBack,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView listFavor) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutRefresh = layoutRefresh;
    this.listFavor = listFavor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching is
    // done separately below, so the returned root is always the inflated layout itself. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_favor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.list_favor;
      RecyclerView listFavor = ViewBindings.findChildViewById(rootView, id);
      if (listFavor == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityFavorBinding((CoordinatorLayout) rootView, btnBack, layoutRefresh,
          listFavor);
    }
    // id is the first lookup that came back null, e.g.
    // "top.galmetra.shortplay:id/list_favor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
