/*
 * Binds the activity_book_catalogue layout, giving typed access to its back button and list under
 * a CoordinatorLayout root. inflate builds the tree, and bind resolves both views by id, throwing
 * if either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityBookCatalogueBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final RecyclerView list;

  private ActivityBookCatalogueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnBack, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.list = list;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater does not apply the layout_ attributes on the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookCatalogueBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Both views were found, but the root must still be a CoordinatorLayout or this cast throws.
      return new ActivityBookCatalogueBinding((CoordinatorLayout) rootView, btnBack, list);
    }
    // getResourceName turns the numeric id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
