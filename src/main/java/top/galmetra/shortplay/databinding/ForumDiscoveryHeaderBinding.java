/*
 * Binds the forum_discovery_header layout: a LinearLayout root with one required RecyclerView,
 * tags. Callers obtain the binding from inflate or bind and reach the list through the tags field.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ForumDiscoveryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tags;

  private ForumDiscoveryHeaderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView tags) {
    this.rootView = rootView;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDiscoveryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumDiscoveryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is left to the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.forum_discovery_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumDiscoveryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tags;
      // Searches only descendants of rootView, not rootView itself.
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ForumDiscoveryHeaderBinding((LinearLayout) rootView, tags);
    }
    // Reached only when tags is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
