/*
 * Binds the fragment_discover layout: a RelativeLayout root with a SwipeRefreshLayout and a
 * RecyclerView, list_discover. bind looks up layout_refresh before list_discover, so when both are
 * missing only layout_refresh is reported. The fields are final and set once, so a binding always
 * refers to the views it was built from.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView listDiscover;

  private FragmentDiscoverBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView listDiscover) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.listDiscover = listDiscover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_refresh;
      // Searches only descendants of rootView, so the refresh layout must be a child, not the root
      // itself.
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.list_discover;
      // Reached only after layout_refresh was found.
      RecyclerView listDiscover = ViewBindings.findChildViewById(rootView, id);
      if (listDiscover == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentDiscoverBinding((RelativeLayout) rootView, layoutRefresh, listDiscover);
    }
    // Only layout_refresh or list_discover can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
