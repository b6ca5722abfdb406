/*
 * Wraps the unlocked_history_item layout, exposing its coins, desc, line view, number label, time
 * and title text views and the video image as final fields beside a RelativeLayout root. Views
 * come either from inflating the layout or from handing an existing view to bind. Both inflate
 * overloads end in bind, which requires all seven children to be present.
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

public final class UnlockedHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView lineView;

  @NonNull
  public final TextView numLabel;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoImg;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private UnlockedHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView coins,
      @NonNull TextView desc, @NonNull TextView lineView, @NonNull TextView numLabel,
      @NonNull TextView time, @NonNull TextView title, @NonNull ImageView videoImg) {
    this.rootView = rootView;
    this.coins = coins;
    this.desc = desc;
    this.lineView = lineView;
    this.numLabel = numLabel;
    this.time = time;
    this.title = title;
    this.videoImg = videoImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockedHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockedHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent still supplies layout
    // parameters, and addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.unlocked_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockedHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so a break leaves the id of the first child not
    // found. A layout lacking only video_img passes six lookups, fails on the last, and the
    // message names video_img.
    int id;
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.line_view;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.num_label;
      TextView numLabel = ViewBindings.findChildViewById(rootView, id);
      if (numLabel == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_img;
      ImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      return new UnlockedHistoryItemBinding((RelativeLayout) rootView, coins, desc, lineView,
          numLabel, time, title, videoImg);
    }
    // getResourceName turns the numeric id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
