/*
 * Gives typed access to the service screen's CoordinatorLayout root, a back TextView and a
 * LinearLayout named layoutService. inflate defers to bind, which finds both views by id and
 * throws naming the first missing one, so a returned binding holds no null view.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout layoutService;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private ActivityServiceBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout layoutService) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutService = layoutService;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attaching happens next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // id is set before each lookup; if btn_back exists but layout_service does not, the break
      // leaves id at R.id.layout_service.
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_service;
      LinearLayout layoutService = ViewBindings.findChildViewById(rootView, id);
      if (layoutService == null) {
        break missingId;
      }

      // The cast requires activity_service's top element to be a CoordinatorLayout.
      return new ActivityServiceBinding((CoordinatorLayout) rootView, btnBack, layoutService);
    }
    // Builds a readable resource name from the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
