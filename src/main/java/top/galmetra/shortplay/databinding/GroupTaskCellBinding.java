/*
 * Binds the group_task_cell layout, whose LinearLayout root holds an action button, a name label,
 * a RelativeLayout of nodes and a progress bar. The inflate methods create that tree and pass it
 * to bind. bind checks the four children in order before it constructs the object.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class GroupTaskCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button taskActionBtn;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final RelativeLayout taskNodes;

  @NonNull
  public final ProgressBar taskProgress;

  private GroupTaskCellBinding(@NonNull LinearLayout rootView, @NonNull Button taskActionBtn,
      @NonNull TextView taskName, @NonNull RelativeLayout taskNodes,
      @NonNull ProgressBar taskProgress) {
    this.rootView = rootView;
    this.taskActionBtn = taskActionBtn;
    this.taskName = taskName;
    this.taskNodes = taskNodes;
    this.taskProgress = taskProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTaskCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTaskCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in the branch below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.group_task_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTaskCellBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id is set before each lookup, so a break leaves the ID that failed in id. If both task_name
    // and task_progress are missing, task_name is reported because it is checked earlier.
    missingId: {
      id = R.id.task_action_btn;
      Button taskActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskActionBtn == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_nodes;
      RelativeLayout taskNodes = ViewBindings.findChildViewById(rootView, id);
      if (taskNodes == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException here, even
      // though every child was found.
      return new GroupTaskCellBinding((LinearLayout) rootView, taskActionBtn, taskName, taskNodes,
          taskProgress);
    }
    // Turns the failed ID into its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
