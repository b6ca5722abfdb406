/*
 * Binds the views of the activity_cancel_account layout, two TextViews, a CheckBox and a Button,
 * to public final fields under a CoordinatorLayout root. Both inflate overloads funnel into bind,
 * which resolves the four views by id in a fixed order and throws if any is absent. As a result, a
 * constructed instance never holds a null field.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityCancelAccountBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; every public field is a view found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView checkboxLabel;

  @NonNull
  public final CheckBox checkboxRead;

  @NonNull
  public final Button enterBtn;

  private ActivityCancelAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView checkboxLabel, @NonNull CheckBox checkboxRead,
      @NonNull Button enterBtn) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.checkboxLabel = checkboxLabel;
    this.checkboxRead = checkboxRead;
    this.enterBtn = enterBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root itself; attaching is done by hand afterwards,
    // so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checking stops at the first null result; views after it are never looked up.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.checkbox_label;
      TextView checkboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLabel == null) {
        break missingId;
      }

      id = R.id.checkbox_read;
      CheckBox checkboxRead = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRead == null) {
        break missingId;
      }

      id = R.id.enter_btn;
      Button enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when all
      // four children were found.
      return new ActivityCancelAccountBinding((CoordinatorLayout) rootView, btnBack, checkboxLabel,
          checkboxRead, enterBtn);
    }
    // Turns the id left by the failed check into its resource name for the message, e.g. one
    // ending in id/checkbox_read when that CheckBox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
