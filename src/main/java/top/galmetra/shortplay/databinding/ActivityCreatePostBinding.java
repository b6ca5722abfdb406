/*
 * Binds the activity_create_post layout: a LinearLayout, a back TextView, two EditTexts, a Button,
 * a CardView, a RecyclerView and an included sub-layout that is wrapped in its own
 * VideoCellBinding. inflate builds the tree and hands the root to bind. bind looks up all eight
 * views by id in field order and binds the included one as soon as it is found. Any absent view
 * stops binding with a NullPointerException naming its id, so a constructed instance holds no null
 * field.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * The layout root; every other field refers to a view found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addVideo;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final EditText postContent;

  @NonNull
  public final EditText postTitle;

  @NonNull
  public final Button publishBtn;

  @NonNull
  public final CardView shortDrama;

  /**
   * A nested binding rather than a view, so the included layout's child views are reached through
   * this object's fields.
   */
  @NonNull
  public final VideoCellBinding shortDramaInfo;

  @NonNull
  public final RecyclerView tagsWrap;

  /**
   * Private, so instances come only from bind with every argument checked and the nested binding
   * already built.
   */
  private ActivityCreatePostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addVideo, @NonNull TextView btnBack, @NonNull EditText postContent,
      @NonNull EditText postTitle, @NonNull Button publishBtn, @NonNull CardView shortDrama,
      @NonNull VideoCellBinding shortDramaInfo, @NonNull RecyclerView tagsWrap) {
    this.rootView = rootView;
    this.addVideo = addVideo;
    this.btnBack = btnBack;
    this.postContent = postContent;
    this.postTitle = postTitle;
    this.publishBtn = publishBtn;
    this.shortDrama = shortDrama;
    this.shortDramaInfo = shortDramaInfo;
    this.tagsWrap = tagsWrap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root rather than parent; attaching is done below.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    // A null parent in this branch fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order is add_video, btn_back, post_content, post_title, publish_btn, short_drama,
    // short_drama_info, tags_wrap; the first absent view is the one reported.
    missingId: {
      id = R.id.add_video;
      LinearLayout addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.post_content;
      EditText postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.post_title;
      EditText postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.publish_btn;
      Button publishBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.short_drama;
      CardView shortDrama = ViewBindings.findChildViewById(rootView, id);
      if (shortDrama == null) {
        break missingId;
      }

      id = R.id.short_drama_info;
      // Fetched as a plain View because only the included layout's root is needed here; its
      // children are resolved by VideoCellBinding.bind.
      View shortDramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaInfo == null) {
        break missingId;
      }
      // Runs before tags_wrap is checked, so if tags_wrap is absent this nested binding is
      // discarded and the error names tags_wrap; anything VideoCellBinding.bind throws leaves this
      // method unchanged.
      VideoCellBinding binding_shortDramaInfo = VideoCellBinding.bind(shortDramaInfo);

      id = R.id.tags_wrap;
      RecyclerView tagsWrap = ViewBindings.findChildViewById(rootView, id);
      if (tagsWrap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityCreatePostBinding((CoordinatorLayout) rootView, addVideo, btnBack,
          postContent, postTitle, publishBtn, shortDrama, binding_shortDramaInfo, tagsWrap);
    }
    // id holds the failed lookup's value; the message ends in the view's name, e.g. id/tags_wrap
    // when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
