/*
 * Wraps the video_cell layout: its cover image and its desc, name, num and solid text views are
 * found by id and kept as final fields with the LinearLayout root. Inflating and binding an
 * existing view both end in bind, which either returns a binding holding all five children or
 * throws.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class VideoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shortDramaCover;

  @NonNull
  public final TextView shortDramaDesc;

  @NonNull
  public final TextView shortDramaName;

  @NonNull
  public final TextView shortDramaNum;

  @NonNull
  public final TextView solid;

  /**
   * Reached only through bind, so every field is non-null once constructed.
   */
  private VideoCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView shortDramaCover,
      @NonNull TextView shortDramaDesc, @NonNull TextView shortDramaName,
      @NonNull TextView shortDramaNum, @NonNull TextView solid) {
    this.rootView = rootView;
    this.shortDramaCover = shortDramaCover;
    this.shortDramaDesc = shortDramaDesc;
    this.shortDramaName = shortDramaName;
    this.shortDramaNum = shortDramaNum;
    this.solid = solid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater: the view is inflated against the
    // parent for layout parameters, then added only on request.
    View root = inflater.inflate(R.layout.video_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCellBinding bind(@NonNull View rootView) {
    // Lookups go cover, desc, name, num, solid, and the first miss breaks out with id still set to
    // that child. If short_drama_num is absent, the exception names short_drama_num and solid is
    // never searched.
    int id;
    missingId: {
      id = R.id.short_drama_cover;
      ImageView shortDramaCover = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaCover == null) {
        break missingId;
      }

      id = R.id.short_drama_desc;
      TextView shortDramaDesc = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaDesc == null) {
        break missingId;
      }

      id = R.id.short_drama_name;
      TextView shortDramaName = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaName == null) {
        break missingId;
      }

      id = R.id.short_drama_num;
      TextView shortDramaNum = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaNum == null) {
        break missingId;
      }

      id = R.id.solid;
      TextView solid = ViewBindings.findChildViewById(rootView, id);
      if (solid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout's top-level view must be.
      return new VideoCellBinding((LinearLayout) rootView, shortDramaCover, shortDramaDesc,
          shortDramaName, shortDramaNum, solid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
