/*
 * Binds the item_video_player layout to typed view references. The inflate overloads build the
 * view tree from the layout resource and pass it to bind. bind looks up each required child by
 * resource ID and either returns a binding holding all of them or throws, naming the first ID it
 * could not find. The root must be a RelativeLayout and is reachable both through getRoot and
 * through the public layoutRoot field. Callers holding an already inflated view can call bind
 * directly. Every field is final and is set once in the private constructor.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import top.galmetra.shortplay.R;

public final class ItemVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnControl;

  @NonNull
  public final TextView btnFav;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final TextView btnList;

  @NonNull
  public final ImageView frontCover;

  /**
   * In bind the local copy of this view is called id_, because the local int named id already
   * holds the resource ID being looked up.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final RelativeLayout layoutAction;

  @NonNull
  public final LinearLayout layoutBtns;

  /**
   * This is not a child of the root: bind assigns it by casting rootView instead of searching for
   * it, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSeek;

  @NonNull
  public final LinearLayout layoutTexts;

  @NonNull
  public final TextView loadingProgress;

  /**
   * Player surface from the ExoPlayer UI library, found by ID like the plain Android widgets.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final LinearLayout seekLoadingBar;

  @NonNull
  public final TextView txtCurrent;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView videoDesc;

  @NonNull
  public final TextView videoName;

  /**
   * Private, so instances come only from bind, which passes a value for every argument only after
   * each lookup has returned non-null.
   */
  private ItemVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnComment,
      @NonNull TextView btnControl, @NonNull TextView btnFav, @NonNull TextView btnLike,
      @NonNull TextView btnList, @NonNull ImageView frontCover, @NonNull TextView id,
      @NonNull RelativeLayout layoutAction, @NonNull LinearLayout layoutBtns,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutSeek,
      @NonNull LinearLayout layoutTexts, @NonNull TextView loadingProgress,
      @NonNull PlayerView playerView, @NonNull SeekBar seek,
      @NonNull LinearLayout seekLoadingBar, @NonNull TextView txtCurrent,
      @NonNull TextView txtTotal, @NonNull TextView videoDesc, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnControl = btnControl;
    this.btnFav = btnFav;
    this.btnLike = btnLike;
    this.btnList = btnList;
    this.frontCover = frontCover;
    this.id = id;
    this.layoutAction = layoutAction;
    this.layoutBtns = layoutBtns;
    this.layoutRoot = layoutRoot;
    this.layoutSeek = layoutSeek;
    this.layoutTexts = layoutTexts;
    this.loadingProgress = loadingProgress;
    this.playerView = playerView;
    this.seek = seek;
    this.seekLoadingBar = seekLoadingBar;
    this.txtCurrent = txtCurrent;
    this.txtTotal = txtTotal;
    this.videoDesc = videoDesc;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  /**
   * The parent lets the inflater build layout params that match it, while the false passed to
   * inflate keeps the root detached. Attachment happens afterwards through addView, and only when
   * attachToParent is true; a true flag with a null parent makes parent.addView throw.
   */
  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order inside the labeled block, and each lookup first stores its
   * resource ID in id, so a break leaves id naming the first missing view. For example, if
   * btn_comment and btn_control are found but btn_fav is not, the block is left with id =
   * R.id.btn_fav and the exception names that resource. A root that is not a RelativeLayout fails
   * at the cast with ClassCastException.
   */
  @NonNull
  public static ItemVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_control;
      TextView btnControl = ViewBindings.findChildViewById(rootView, id);
      if (btnControl == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      TextView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_like;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_list;
      TextView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.front_cover;
      ImageView frontCover = ViewBindings.findChildViewById(rootView, id);
      if (frontCover == null) {
        break missingId;
      }

      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.layout_action;
      RelativeLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_btns;
      LinearLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      // There is no lookup here: the root view itself fills this field, so this step can never be
      // the one that breaks.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layout_seek;
      LinearLayout layoutSeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeek == null) {
        break missingId;
      }

      id = R.id.layout_texts;
      LinearLayout layoutTexts = ViewBindings.findChildViewById(rootView, id);
      if (layoutTexts == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.seek_loading_bar;
      LinearLayout seekLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (seekLoadingBar == null) {
        break missingId;
      }

      id = R.id.txt_current;
      TextView txtCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrent == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.video_desc;
      TextView videoDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoDesc == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view; the same rootView is passed both as the
      // root and as layoutRoot.
      return new ItemVideoPlayerBinding((RelativeLayout) rootView, btnComment, btnControl, btnFav,
          btnLike, btnList, frontCover, id_, layoutAction, layoutBtns, layoutRoot, layoutSeek,
          layoutTexts, loadingProgress, playerView, seek, seekLoadingBar, txtCurrent, txtTotal,
          videoDesc, videoName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
