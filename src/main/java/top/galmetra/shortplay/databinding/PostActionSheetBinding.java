/*
 * Binds the post_action_sheet layout, whose root is a LinearLayout rather than the RelativeLayout
 * used by the other layouts here. The inflate overloads create the views and pass them to bind.
 * bind finds the four required children by resource ID and returns a binding holding them, or
 * throws a NullPointerException naming the first ID it could not find. getRoot returns the
 * LinearLayout root.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class PostActionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind constructs it, and only after each lookup succeeded.
   */
  private PostActionSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
      @NonNull TextView btnCancel, @NonNull LinearLayout header, @NonNull TextView title) {
    this.rootView = rootView;
    this.actions = actions;
    this.btnCancel = btnCancel;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation. addView attaches the root afterwards
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PostActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is actions, btn_cancel, header, title, with id set before each search. If
   * header is missing, the break leaves id at header, and the exception names it without checking
   * title.
   */
  @NonNull
  public static PostActionSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PostActionSheetBinding((LinearLayout) rootView, actions, btnCancel, header, title);
    }
    // Reached only through a break; the resource name makes the exception say which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
