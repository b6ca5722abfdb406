/*
 * Binds the item_comment layout, a RelativeLayout holding an avatar inside a card, a name, a time,
 * the comment content, two text buttons and a container for replies. The inflate methods inflate
 * the layout and hand the root to bind. bind resolves each of the eight children in a fixed order
 * and throws on the first one that is missing. The private constructor then stores the references,
 * which getRoot and the public fields expose.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarCard;

  @NonNull
  public final TextView btnList;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout layoutReplies;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Only bind reaches this constructor, and only after null-checking each view. The constructor
   * stores them as given.
   */
  private ItemCommentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarCard, @NonNull TextView btnList, @NonNull TextView btnReply,
      @NonNull TextView content, @NonNull LinearLayout layoutReplies, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.btnList = btnList;
    this.btnReply = btnReply;
    this.content = content;
    this.layoutReplies = layoutReplies;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true it must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so they share the same lookups and the same failure message.
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding the searched ID. The code
    // after the block uses that ID to name the view. Views checked later are not looked up at all.
    missingId: {
      // R.id.avatar is also used in fragment_mine. The search stays under this rootView, so views
      // in another inflated layout are never matched.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_card;
      // The element under avatar_card must be a CardView. Another class fails with
      // ClassCastException when it is assigned here.
      CardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = R.id.btn_list;
      TextView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      TextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_replies;
      LinearLayout layoutReplies = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplies == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root to be a
      // RelativeLayout.
      return new ItemCommentBinding((RelativeLayout) rootView, avatar, avatarCard, btnList, btnReply,
          content, layoutReplies, name, time);
    }
    // getResourceName gives the package:type/entry name of the missing ID, and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
