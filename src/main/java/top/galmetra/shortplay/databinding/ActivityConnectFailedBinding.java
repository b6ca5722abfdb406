/*
 * Binds the single btn_retry TextView of the activity_connect_failed layout under a
 * CoordinatorLayout root. inflate builds the tree, and bind looks up the view, throwing when it is
 * absent.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityConnectFailedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnRetry;

  /**
   * Called only from bind, after btnRetry has been found.
   */
  private ActivityConnectFailedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root, which bind then resolves.
    View root = inflater.inflate(R.layout.activity_connect_failed, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectFailedBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block; the error is raised in place.
    int id = R.id.btn_retry;
    TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
    if (btnRetry == null) {
      // getResourceName gives a name ending in id/btn_retry for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a CoordinatorLayout.
    return new ActivityConnectFailedBinding((CoordinatorLayout) rootView, btnRetry);
  }
}
