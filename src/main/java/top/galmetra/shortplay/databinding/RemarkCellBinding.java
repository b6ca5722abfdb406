/*
 * Holds the five views of the remark_cell layout, four TextViews and an ImageView, under a
 * LinearLayout root. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up btn_more, remark, time, user_avatar and user_nickname in that order and throws a
 * NullPointerException naming the first one not found. The private constructor only stores the
 * references, so every public field is non-null once an instance exists.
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

public final class RemarkCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView time;

  /**
   * Unlike the other fields this is an ImageView, so the view with ID user_avatar must be an
   * ImageView, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userNickname;

  private RemarkCellBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMore,
      @NonNull TextView remark, @NonNull TextView time, @NonNull ImageView userAvatar,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.remark = remark;
    this.time = time;
    this.userAvatar = userAvatar;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root is returned. When attachToParent is true, the addView
    // below attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.remark_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkCellBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the missing view. For example,
    // with btn_more and remark present but time absent, the message ends with id/time.
    int id;
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded; the cast requires a LinearLayout root.
      return new RemarkCellBinding((LinearLayout) rootView, btnMore, remark, time, userAvatar,
          userNickname);
    }
    // getResourceName converts the failed ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
