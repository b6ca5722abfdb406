/*
 * Binds the empty layout, whose LinearLayout root is also exposed as the empty field, plus its
 * description text and image. It is used standalone through inflate, or nested when another
 * binding passes an already inflated included view to bind, as FragmentBookLibraryBinding does.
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

public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root by cast rather than by search.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView epDescription;

  @NonNull
  public final ImageView epImage;

  private EmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull TextView epDescription, @NonNull ImageView epImage) {
    this.rootView = rootView;
    this.empty = empty;
    this.epDescription = epDescription;
    this.epImage = epImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false; addView below runs only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView itself because findChildViewById looks only below the root; the cast
      // throws ClassCastException for any other view type.
      LinearLayout empty = (LinearLayout) rootView;

      id = R.id.ep_description;
      TextView epDescription = ViewBindings.findChildViewById(rootView, id);
      if (epDescription == null) {
        break missingId;
      }

      id = R.id.ep_image;
      ImageView epImage = ViewBindings.findChildViewById(rootView, id);
      if (epImage == null) {
        break missingId;
      }

      return new EmptyBinding((LinearLayout) rootView, empty, epDescription, epImage);
    }
    // If ep_description is missing, ep_image is never checked, so the message names only the first
    // gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
