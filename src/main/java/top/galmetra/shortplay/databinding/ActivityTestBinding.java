/*
 * Binds a layout with a media player view and four buttons under a LinearLayout root. inflate
 * builds the tree and passes its root to bind, which looks up the five views by id in order and
 * returns an immutable binding, or throws naming the first id it cannot find.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import top.galmetra.shortplay.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Unlike the other screens, this root is a LinearLayout, so both getRoot and the cast in bind
   * use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button pause;

  /**
   * PlayerView comes from the ExoPlayer UI library; the binding only holds the view and never
   * attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Button release;

  @NonNull
  public final Button start;

  @NonNull
  public final Button stop;

  /**
   * Private and reached only from bind, so every field is set to a view that was found.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button pause,
      @NonNull PlayerView playerView, @NonNull Button release, @NonNull Button start,
      @NonNull Button stop) {
    this.rootView = rootView;
    this.pause = pause;
    this.playerView = playerView;
    this.release = release;
    this.start = start;
    this.stop = stop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Lookups run pause, player_view, release, start, stop; the first one missing breaks out, so
    // with both release and stop absent only release is reported.
    missingId: {
      id = R.id.pause;
      Button pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.release;
      Button release = ViewBindings.findChildViewById(rootView, id);
      if (release == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The root is cast without a check, so a root other than a LinearLayout throws a
      // ClassCastException here.
      return new ActivityTestBinding((LinearLayout) rootView, pause, playerView, release, start,
          stop);
    }
    // Turns the failed id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
