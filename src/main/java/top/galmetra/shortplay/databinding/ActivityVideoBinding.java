/*
 * Turns the activity_video layout into typed references: a back and a title text view, the title
 * row, the video RecyclerView and a nested binding for the player view. Both inflate overloads
 * create the root and pass it to bind. bind finds the five children by id in alphabetical id order
 * and builds the instance only when all are present.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Child binding built from the view with id layout_video, so that view's own children are
   * reached through this object.
   */
  @NonNull
  public final ItemVideoPlayerBinding layoutVideo;

  @NonNull
  public final RecyclerView listVideo;

  @NonNull
  public final TextView videoTitle;

  private ActivityVideoBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout layoutTitle, @NonNull ItemVideoPlayerBinding layoutVideo,
      @NonNull RecyclerView listVideo, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutTitle = layoutTitle;
    this.layoutVideo = layoutVideo;
    this.listVideo = listVideo;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; attachToParent true needs a non-null parent because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // was not found.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_video;
      View layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }
      // Runs straight after its lookup, so anything the nested bind throws propagates before
      // list_video and video_title are checked.
      ItemVideoPlayerBinding binding_layoutVideo = ItemVideoPlayerBinding.bind(layoutVideo);

      id = R.id.list_video;
      RecyclerView listVideo = ViewBindings.findChildViewById(rootView, id);
      if (listVideo == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException.
      return new ActivityVideoBinding((CoordinatorLayout) rootView, btnBack, layoutTitle,
          binding_layoutVideo, listVideo, videoTitle);
    }
    // Example: btn_back is found and layout_title is missing, so id still equals R.id.layout_title
    // and the message ends in id/layout_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
