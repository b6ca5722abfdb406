/*
 * Wraps the time_task_cell layout: it inflates the layout or takes an inflated view, finds the
 * gold image, gold number, red view and time children by id, and exposes them as final fields
 * beside the RelativeLayout root. Both inflate overloads pass through bind, so a returned binding
 * holds all four children.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class TimeTaskCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView goldImg;

  @NonNull
  public final TextView goldNum;

  @NonNull
  public final TextView redView;

  @NonNull
  public final TextView time;

  private TimeTaskCellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView goldImg,
      @NonNull TextView goldNum, @NonNull TextView redView, @NonNull TextView time) {
    this.rootView = rootView;
    this.goldImg = goldImg;
    this.goldNum = goldNum;
    this.redView = redView;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeTaskCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeTaskCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout parameters; attaching is done here by addView
    // when requested.
    View root = inflater.inflate(R.layout.time_task_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeTaskCellBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first absent child, and id still holds that
    // child's id. If gold_img and gold_num exist but red_view does not, the message names red_view
    // and time is never searched.
    int id;
    missingId: {
      id = R.id.gold_img;
      ImageView goldImg = ViewBindings.findChildViewById(rootView, id);
      if (goldImg == null) {
        break missingId;
      }

      id = R.id.gold_num;
      TextView goldNum = ViewBindings.findChildViewById(rootView, id);
      if (goldNum == null) {
        break missingId;
      }

      id = R.id.red_view;
      TextView redView = ViewBindings.findChildViewById(rootView, id);
      if (redView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root view is cast to RelativeLayout, so bind needs a view of that type.
      return new TimeTaskCellBinding((RelativeLayout) rootView, goldImg, goldNum, redView, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
