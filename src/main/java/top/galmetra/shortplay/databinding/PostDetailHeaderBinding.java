/*
 * Holds references to the views of the post_detail_header layout, one of which is wrapped in its
 * own VideoCellBinding. inflate creates the layout and passes its root to bind, which finds each
 * view by ID in a fixed order. bind throws a NullPointerException naming the first view it cannot
 * find. The view under short_drama_info is located here, but VideoCellBinding.bind resolves its
 * inner views, so that method checks them, not this one.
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

public final class PostDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final TextView postContent;

  @NonNull
  public final RecyclerView postTags;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView postUpdateTime;

  @NonNull
  public final CardView shortDrama;

  /**
   * Not a view but the binding object for the view found under short_drama_info; its inner views
   * are reached through this object.
   */
  @NonNull
  public final VideoCellBinding shortDramaInfo;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final CardView userAvatarCard;

  @NonNull
  public final TextView userNickname;

  private PostDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLike,
      @NonNull TextView postContent, @NonNull RecyclerView postTags, @NonNull TextView postTitle,
      @NonNull TextView postUpdateTime, @NonNull CardView shortDrama,
      @NonNull VideoCellBinding shortDramaInfo, @NonNull ImageView userAvatar,
      @NonNull CardView userAvatarCard, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.postContent = postContent;
    this.postTags = postTags;
    this.postTitle = postTitle;
    this.postUpdateTime = postUpdateTime;
    this.shortDrama = shortDrama;
    this.shortDramaInfo = shortDramaInfo;
    this.userAvatar = userAvatar;
    this.userAvatarCard = userAvatarCard;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root while still taking layout params
    // from parent. The addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.post_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailHeaderBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.btn_like;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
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

      id = R.id.short_drama_info;
      // Looked up as a plain View because only its presence is checked here; VideoCellBinding.bind
      // resolves its children.
      View shortDramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaInfo == null) {
        break missingId;
      }
      // This runs before the last three lookups, so the nested binding is built even when
      // user_avatar, user_avatar_card or user_nickname then turns out to be missing and the method
      // throws.
      VideoCellBinding shortDramaInfoBinding = VideoCellBinding.bind(shortDramaInfo);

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

      // Reached only after all ten lookups succeed; the cast needs the root to be a LinearLayout.
      return new PostDetailHeaderBinding((LinearLayout) rootView, btnLike, postContent, postTags,
          postTitle, postUpdateTime, shortDrama, shortDramaInfoBinding, userAvatar, userAvatarCard,
          userNickname);
    }
    // For example, if user_avatar is absent, id still holds R.id.user_avatar and the message ends
    // with its resource name, of the form package:id/user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
