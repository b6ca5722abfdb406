/*
 * Turns the dialog_unlock layout into a typed holder for a Switch, balance, cancel, message and
 * confirm texts, a RelativeLayout confirm container and a loading image. inflate builds the tree
 * and hands it to bind, which checks each child id in turn, throws NullPointerException naming the
 * first one absent, and reuses the root itself as layoutRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class DialogUnlockBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; both come from one cast of the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the platform Switch; any other view class under auto_unlock_switch makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Switch autoUnlockSwitch;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView btnCancel;

  /**
   * Held as RelativeLayout, so the view under btn_confirm must be that layout class, while
   * txtConfirm and imgLoading are looked up as separate fields.
   */
  @NonNull
  public final RelativeLayout btnConfirm;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView txtConfirm;

  private DialogUnlockBinding(@NonNull LinearLayout rootView, @NonNull Switch autoUnlockSwitch,
      @NonNull TextView balance, @NonNull TextView btnCancel, @NonNull RelativeLayout btnConfirm,
      @NonNull ImageView imgLoading, @NonNull LinearLayout layoutRoot, @NonNull TextView msg,
      @NonNull TextView txtConfirm) {
    this.rootView = rootView;
    this.autoUnlockSwitch = autoUnlockSwitch;
    this.balance = balance;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgLoading = imgLoading;
    this.layoutRoot = layoutRoot;
    this.msg = msg;
    this.txtConfirm = txtConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent: no LayoutParams from the root's layout_ attributes, and the view is returned
   * detached.
   */
  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies LayoutParams during inflation; addView attaches afterwards and needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Example: if balance and msg are both missing, the block breaks at balance, so msg is never
    // looked up and only balance appears in the message.
    missingId: {
      id = R.id.auto_unlock_switch;
      Switch autoUnlockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUnlockSwitch == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RelativeLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      // Cast after five lookups pass; a root that is not a LinearLayout throws ClassCastException
      // before msg and txt_confirm are checked.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.txt_confirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      return new DialogUnlockBinding((LinearLayout) rootView, autoUnlockSwitch, balance, btnCancel,
          btnConfirm, imgLoading, layoutRoot, msg, txtConfirm);
    }
    // Only reached through a break, so id is the first missing child; getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
