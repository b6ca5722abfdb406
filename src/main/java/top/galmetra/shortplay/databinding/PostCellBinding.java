/*
 * Holds direct references to the views of the post_cell layout so callers do not have to look them
 * up again. Either inflate overload creates the layout and hands its root to bind. bind looks up
 * sixteen child views by ID and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. The private constructor is reached only when every lookup
 * succeeds, so an instance never holds a null view field. The root must be a LinearLayout, because
 * bind casts it.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class PostCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View, so callers can use layout-specific methods without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView postContent;

  /**
   * A RecyclerView shows no items until the caller gives it an adapter and a layout manager; this
   * binding only holds the reference.
   */
  @NonNull
  public final RecyclerView postTags;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView postUpdateTime;

  @NonNull
  public final CardView shortDrama;

  @NonNull
  public final ImageView shortDramaCover;

  @NonNull
  public final TextView shortDramaDesc;

  @NonNull
  public final TextView shortDramaName;

  @NonNull
  public final TextView shortDramaNum;

  @NonNull
  public final TextView slide;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final CardView userAvatarCard;

  @NonNull
  public final TextView userNickname;

  /**
   * Only bind calls this, after it has checked that every argument is non-null; the constructor
   * just stores the references.
   */
  private PostCellBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComment,
      @NonNull TextView btnLike, @NonNull TextView btnMore, @NonNull TextView postContent,
      @NonNull RecyclerView postTags, @NonNull TextView postTitle,
      @NonNull TextView postUpdateTime, @NonNull CardView shortDrama,
      @NonNull ImageView shortDramaCover, @NonNull TextView shortDramaDesc,
      @NonNull TextView shortDramaName, @NonNull TextView shortDramaNum, @NonNull TextView slide,
      @NonNull ImageView userAvatar, @NonNull CardView userAvatarCard,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.postContent = postContent;
    this.postTags = postTags;
    this.postTitle = postTitle;
    this.postUpdateTime = postUpdateTime;
    this.shortDrama = shortDrama;
    this.shortDramaCover = shortDramaCover;
    this.shortDramaDesc = shortDramaDesc;
    this.shortDramaName = shortDramaName;
    this.shortDramaNum = shortDramaNum;
    this.slide = slide;
    this.userAvatar = userAvatar;
    this.userAvatarCard = userAvatarCard;
    this.userNickname = userNickname;
  }

  /**
   * Returns the same view that was passed to bind. When the caller inflates without attaching, it
   * must add this view, not the binding, to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it.
   */
  @NonNull
  public static PostCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the inflated root rather than
    // the parent. A non-null parent still supplies layout params, and the attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.post_cell, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCellBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the view that was
    // missing. For example, if btn_comment is found but btn_like is not, the break leaves id at
    // R.id.btn_like and the message ends with that resource's name.
    int id;
    // The labeled block is the single exit for every failed lookup; leaving it by break always
    // leads to the throw below.
    missingId: {
      id = R.id.btn_comment;
      // findChildViewById returns null when no descendant has this ID. If a view with this ID is
      // not a TextView, this assignment fails with a ClassCastException.
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_like;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.post_content;
      TextView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.post_tags;
      RecyclerView postTags = ViewBindings.findChildViewById(rootView, id);
      if (postTags == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.post_update_time;
      TextView postUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (postUpdateTime == null) {
        break missingId;
      }

      id = R.id.short_drama;
      CardView shortDrama = ViewBindings.findChildViewById(rootView, id);
      if (shortDrama == null) {
        break missingId;
      }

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

      id = R.id.slide;
      TextView slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar_card;
      CardView userAvatarCard = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarCard == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new PostCellBinding((LinearLayout) rootView, btnComment, btnLike, btnMore, postContent,
          postTags, postTitle, postUpdateTime, shortDrama, shortDramaCover, shortDramaDesc,
          shortDramaName, shortDramaNum, slide, userAvatar, userAvatarCard, userNickname);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
