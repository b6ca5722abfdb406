/*
 * Binds the activity_change_avatar layout's ImageView, two TextViews and ProgressBar to fields
 * under a CoordinatorLayout root. Each inflate overload creates the tree and passes its root to
 * bind. bind looks up the four views by id in field order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityChangeAvatarBinding implements ViewBinding {
  /**
   * The layout root; the four public fields are views found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final ProgressBar loading;

  /**
   * Private, so every instance comes from bind with all four views already confirmed non-null.
   */
  private ActivityChangeAvatarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView btnBack, @NonNull TextView btnUpload,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnBack = btnBack;
    this.btnUpload = btnUpload;
    this.loading = loading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than here, so inflate always returns the inflated
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_change_avatar, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is avatar, btn_back, btn_upload, loading; the first absent view ends the lookups.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityChangeAvatarBinding((CoordinatorLayout) rootView, avatar, btnBack,
          btnUpload, loading);
    }
    // getResourceName maps the failing id to a package:type/entry string, e.g. one ending in
    // id/loading when the ProgressBar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
