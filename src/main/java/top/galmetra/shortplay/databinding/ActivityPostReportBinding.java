/*
 * Binds the post report screen: a rules list, an actions row, a back button and a submit button.
 * bind looks these up in a fixed order and creates the instance only after all four are found;
 * otherwise it throws with the first missing id's name. Both inflate overloads end in bind, and
 * the private constructor is called only there, so no instance ever has a null field.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityPostReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final RecyclerView rules;

  @NonNull
  public final Button submit;

  private ActivityPostReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actions, @NonNull TextView btnBack, @NonNull RecyclerView rules,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.actions = actions;
    this.btnBack = btnBack;
    this.rules = rules;
    this.submit = submit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be resolved against it, while attaching
    // waits until below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_post_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as actions, btn_back, rules, submit; if several are absent, the earliest in that
    // order is the one reported.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rules;
      RecyclerView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root must be a CoordinatorLayout or the
      // cast throws.
      return new ActivityPostReportBinding((CoordinatorLayout) rootView, actions, btnBack, rules,
          submit);
    }
    // e.g. "top.galmetra.shortplay:id/submit" when only the submit button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
