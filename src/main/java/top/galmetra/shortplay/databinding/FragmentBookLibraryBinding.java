/*
 * Binds the fragment_book_library layout: a RelativeLayout root with a books RecyclerView, a
 * SwipeRefreshLayout and an included empty-state view wrapped in its own EmptyBinding. bind checks
 * children in the order books_list, empty, layout_refresh, and hands the inside of the empty view
 * to EmptyBinding.bind. A failure in either class ends binding with a NullPointerException naming
 * the missing ID.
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

public final class FragmentBookLibraryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksList;

  /**
   * Nested binding; its getRoot is the view found under R.id.empty, not a fresh inflation.
   */
  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  private FragmentBookLibraryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView booksList, @NonNull EmptyBinding empty,
      @NonNull SwipeRefreshLayout layoutRefresh) {
    this.rootView = rootView;
    this.booksList = booksList;
    this.empty = empty;
    this.layoutRefresh = layoutRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the root is added below only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_book_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.books_list;
      RecyclerView booksList = ViewBindings.findChildViewById(rootView, id);
      if (booksList == null) {
        break missingId;
      }

      id = R.id.empty;
      // Kept as a plain View because EmptyBinding.bind does its own cast and lookups.
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Throws from EmptyBinding.bind, with that class's message, if the included view lacks
      // ep_description or ep_image or is not a LinearLayout. This happens before layout_refresh is
      // checked.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      return new FragmentBookLibraryBinding((RelativeLayout) rootView, booksList, binding_empty,
          layoutRefresh);
    }
    // Only books_list, empty or layout_refresh can be named here; gaps inside the empty view are
    // reported by EmptyBinding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
