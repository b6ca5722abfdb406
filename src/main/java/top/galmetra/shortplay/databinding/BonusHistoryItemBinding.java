/*
 * Turns the bonus_history_item layout, a RelativeLayout root with four TextViews with ids count,
 * line_view, time and type, into typed references. inflate creates the root and passes it to bind,
 * which finds each child by id and throws if any is absent.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class BonusHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * line_view is bound as a TextView, so that view must be a TextView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TextView lineView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  private BonusHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull TextView lineView, @NonNull TextView time, @NonNull TextView type) {
    this.rootView = rootView;
    this.count = count;
    this.lineView = lineView;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params, and the view is left for
    // the caller to add.
    View root = inflater.inflate(R.layout.bonus_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order count, line_view, time, type; the first one missing stops the
    // search and its id is reported.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.line_view;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast succeeds only if the root view is a RelativeLayout.
      return new BonusHistoryItemBinding((RelativeLayout) rootView, count, lineView, time, type);
    }
    // Example: if time is missing, id holds R.id.time and the message ends in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
