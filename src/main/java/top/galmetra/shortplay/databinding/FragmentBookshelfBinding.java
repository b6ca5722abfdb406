/*
 * Binds the fragment_bookshelf layout: a RelativeLayout root holding a books RecyclerView and a
 * SwipeRefreshLayout. bind finds books_list first and layout_refresh second, so a layout missing
 * both reports only books_list. Unlike the book library binding, this one has no empty-state
 * include.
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

public final class FragmentBookshelfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksList;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  private FragmentBookshelfBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView booksList, @NonNull SwipeRefreshLayout layoutRefresh) {
    this.rootView = rootView;
    this.booksList = booksList;
    this.layoutRefresh = layoutRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back unattached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; addView below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.books_list;
      // Searches only descendants of rootView; the root's own ID never matches.
      RecyclerView booksList = ViewBindings.findChildViewById(rootView, id);
      if (booksList == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      // Checked only after books_list was found.
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentBookshelfBinding((RelativeLayout) rootView, booksList, layoutRefresh);
    }
    // Names only the first ID that failed, since later lookups are skipped by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
