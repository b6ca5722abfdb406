/*
 * Turns the dialog_numbers layout into a typed holder for a close text, name, desc and update
 * texts, a ViewPager and a RadioGroup. inflate builds the tree and hands it to bind, which checks
 * each child id in turn and throws on the first one absent. A successful bind therefore leaves
 * every final field non-null. The root view also serves as layoutRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import top.galmetra.shortplay.R;

public final class DialogNumbersBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView name;

  @NonNull
  public final ViewPager numberPager;

  @NonNull
  public final TextView update;

  @NonNull
  public final RadioGroup videoGroup;

  private DialogNumbersBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView desc, @NonNull LinearLayout layoutRoot, @NonNull TextView name,
      @NonNull ViewPager numberPager, @NonNull TextView update, @NonNull RadioGroup videoGroup) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.desc = desc;
    this.layoutRoot = layoutRoot;
    this.name = name;
    this.numberPager = numberPager;
    this.update = update;
    this.videoGroup = videoGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent, when given, only supplies LayoutParams during inflation; attaching is done afterwards
   * by addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumbersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Lookups run in field order and stop at the first null, so a layout holding btn_close but
    // lacking both desc and name reports desc and never looks up name.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Not looked up: the cast runs only once btn_close and desc are found, and throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number_pager;
      ViewPager numberPager = ViewBindings.findChildViewById(rootView, id);
      if (numberPager == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.video_group;
      RadioGroup videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      return new DialogNumbersBinding((LinearLayout) rootView, btnClose, desc, layoutRoot, name,
          numberPager, update, videoGroup);
    }
    // id still holds the lookup that broke out, and getResourceName renders it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
