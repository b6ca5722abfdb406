/*
 * Binds the normal_task_cell layout to typed references for its six required children. The inflate
 * overloads build the tree from the layout resource and call bind. bind finds each child by
 * resource ID inside a labeled block and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing view.
 * The root is cast to RelativeLayout and returned by getRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class NormalTaskCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView taskBonus;

  /**
   * A Button, unlike the other children, which are text views or a linear layout.
   */
  @NonNull
  public final Button taskBtn;

  @NonNull
  public final LinearLayout taskCell;

  @NonNull
  public final TextView taskCellMargin;

  @NonNull
  public final TextView taskDes;

  @NonNull
  public final TextView taskName;

  /**
   * Private; bind is the single entry point and calls it only with non-null views.
   */
  private NormalTaskCellBinding(@NonNull RelativeLayout rootView, @NonNull TextView taskBonus,
      @NonNull Button taskBtn, @NonNull LinearLayout taskCell, @NonNull TextView taskCellMargin,
      @NonNull TextView taskDes, @NonNull TextView taskName) {
    this.rootView = rootView;
    this.taskBonus = taskBonus;
    this.taskBtn = taskBtn;
    this.taskCell = taskCell;
    this.taskCellMargin = taskCellMargin;
    this.taskDes = taskDes;
    this.taskName = taskName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalTaskCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as false to the inflater keeps control here. The root is added with
   * addView only when the flag is true, and a null parent with a true flag fails at that call.
   */
  @NonNull
  public static NormalTaskCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.normal_task_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before searching, so at a break id names the view that was missing. For
   * example, if task_bonus, task_btn and task_cell are found but task_cell_margin is not, the
   * message names task_cell_margin and the remaining lookups are skipped.
   */
  @NonNull
  public static NormalTaskCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.task_bonus;
      TextView taskBonus = ViewBindings.findChildViewById(rootView, id);
      if (taskBonus == null) {
        break missingId;
      }

      id = R.id.task_btn;
      Button taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      id = R.id.task_cell;
      LinearLayout taskCell = ViewBindings.findChildViewById(rootView, id);
      if (taskCell == null) {
        break missingId;
      }

      id = R.id.task_cell_margin;
      TextView taskCellMargin = ViewBindings.findChildViewById(rootView, id);
      if (taskCellMargin == null) {
        break missingId;
      }

      id = R.id.task_des;
      TextView taskDes = ViewBindings.findChildViewById(rootView, id);
      if (taskDes == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; the cast fails with ClassCastException for any
      // root that is not a RelativeLayout.
      return new NormalTaskCellBinding((RelativeLayout) rootView, taskBonus, taskBtn, taskCell,
          taskCellMargin, taskDes, taskName);
    }
    // Reached only through a break; getResourceName gives the package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
