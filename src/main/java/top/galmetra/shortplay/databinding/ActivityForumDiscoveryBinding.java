/*
 * Binds the forum discovery screen's layout: a back button, a post-create button, a
 * swipe-to-refresh container and a posts list, each held in a final field. inflate builds the tree
 * without attaching it to the parent during inflation, adds it afterwards when asked, then passes
 * it to bind. bind looks the four ids up in a fixed order and stops at the first miss, so an
 * instance exists only when every field is non-null.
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

public final class ActivityForumDiscoveryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final TextView postCreateBtn;

  @NonNull
  public final RecyclerView posts;

  private ActivityForumDiscoveryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnBack, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull TextView postCreateBtn, @NonNull RecyclerView posts) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutRefresh = layoutRefresh;
    this.postCreateBtn = postCreateBtn;
    this.posts = posts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment; the root then gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forum_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumDiscoveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's id, so the
    // code after it reports exactly the first missing view. With both post_create_btn and posts
    // absent, the message names post_create_btn.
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

      id = R.id.post_create_btn;
      TextView postCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (postCreateBtn == null) {
        break missingId;
      }

      id = R.id.posts;
      RecyclerView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      return new ActivityForumDiscoveryBinding((CoordinatorLayout) rootView, btnBack,
          layoutRefresh, postCreateBtn, posts);
    }
    // Resolves the numeric id to its resource name for the message; an id unknown to these
    // resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
