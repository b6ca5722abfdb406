/*
 * Binds the forum posts screen: a back button, a swipe-to-refresh container, a posts list and an
 * empty-state block wrapped in its own EmptyBinding. Callers go through one of the inflate
 * overloads or call bind on an existing tree; both paths end in bind. bind checks the ids in order
 * and either returns an instance with every field set or throws. The nested binding is created
 * during the same pass, between the empty_wrap lookup and the layout_refresh lookup.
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

public final class ActivityForumPostsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * Holds a binding object built from the empty_wrap view rather than the raw view.
   */
  @NonNull
  public final EmptyBinding emptyWrap;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView posts;

  private ActivityForumPostsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnBack,
      @NonNull EmptyBinding emptyWrap, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView posts) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyWrap = emptyWrap;
    this.layoutRefresh = layoutRefresh;
    this.posts = posts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps the returned root equal
    // to the inflated layout; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forum_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumPostsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_wrap;
      View emptyWrap = ViewBindings.findChildViewById(rootView, id);
      if (emptyWrap == null) {
        break missingId;
      }
      // Runs only after empty_wrap was found, so it never receives null here. If it throws,
      // layout_refresh and posts are never checked.
      EmptyBinding binding_emptyWrap = EmptyBinding.bind(emptyWrap);

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.posts;
      RecyclerView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      return new ActivityForumPostsBinding((CoordinatorLayout) rootView, btnBack,
          binding_emptyWrap, layoutRefresh, posts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
