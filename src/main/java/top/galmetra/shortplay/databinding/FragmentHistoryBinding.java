/*
 * Binds the fragment_history layout, whose root is itself the SwipeRefreshLayout and wraps a
 * RecyclerView, list_history. The root is exposed twice, as getRoot and as layoutRefresh, so both
 * refer to the same view. bind needs to search only for the list.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView, taken by cast in bind.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView listHistory;

  private FragmentHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView listHistory) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.listHistory = listHistory;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back unattached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast because findChildViewById searches only below the root; a
      // different root type throws ClassCastException here, before any lookup.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.list_history;
      RecyclerView listHistory = ViewBindings.findChildViewById(rootView, id);
      if (listHistory == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((SwipeRefreshLayout) rootView, layoutRefresh, listHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only list_history can be named, since the refresh layout is never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
