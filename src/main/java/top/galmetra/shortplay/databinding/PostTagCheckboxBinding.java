/*
 * Wraps the post_tag_checkbox layout, whose root is itself a CheckBox, so there are no child views
 * to look up. bind only checks for null and casts, so the binding just gives typed access to that
 * CheckBox through getRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.galmetra.shortplay.R;

public final class PostTagCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private PostTagCheckboxBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PostTagCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTagCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the CheckBox itself, because attaching is done separately below; that
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.post_tag_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTagCheckboxBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView, since there are no child lookups that would otherwise
    // reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a CheckBox.
    return new PostTagCheckboxBinding((CheckBox) rootView);
  }
}
