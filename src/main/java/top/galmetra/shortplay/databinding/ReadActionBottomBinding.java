/*
 * Holds the read_action_bottom layout: a LinearLayout root with two child LinearLayouts, menus and
 * setting. bind looks up those two by ID and throws a NullPointerException naming the first one
 * missing. The root is stored twice, once as rootView and once as readActionBottom.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ReadActionBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menus;

  /**
   * The same object as the root, not a child: bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout readActionBottom;

  @NonNull
  public final LinearLayout setting;

  private ReadActionBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menus,
      @NonNull LinearLayout readActionBottom, @NonNull LinearLayout setting) {
    this.rootView = rootView;
    this.menus = menus;
    this.readActionBottom = readActionBottom;
    this.setting = setting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadActionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadActionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_action_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadActionBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menus;
      LinearLayout menus = ViewBindings.findChildViewById(rootView, id);
      if (menus == null) {
        break missingId;
      }

      // readActionBottom is taken from the root itself rather than looked up, because
      // findChildViewById searches only the root's descendants. It therefore can never cause a
      // missing-view error.
      LinearLayout readActionBottom = (LinearLayout) rootView;

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // Passes the same cast root for both rootView and readActionBottom; the cast needs a
      // LinearLayout root.
      return new ReadActionBottomBinding((LinearLayout) rootView, menus, readActionBottom, setting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
