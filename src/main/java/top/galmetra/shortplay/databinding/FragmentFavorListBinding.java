/*
 * Binds the fragment_favor_list layout: a RelativeLayout root with one required RecyclerView,
 * list_favor. This screen's layout has no refresh view, so bind checks only the list.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class FragmentFavorListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listFavor;

  private FragmentFavorListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listFavor) {
    this.rootView = rootView;
    this.listFavor = listFavor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; addView below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_favor;
      // Searches only below the root, so list_favor must be a descendant.
      RecyclerView listFavor = ViewBindings.findChildViewById(rootView, id);
      if (listFavor == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentFavorListBinding((RelativeLayout) rootView, listFavor);
    }
    // Reached only when list_favor is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
