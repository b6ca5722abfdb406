/*
 * Holds typed references to the root and four named views of the invitation-code dialog. inflate
 * builds the layout unattached and optionally adds it to the parent. bind resolves the views in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

/**
 * Typed handles to the views of dialog_invitation_code, the invitation-code twin of dialog_redeem.
 */
public final class DialogInvitationCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Button redeemNow;

  private DialogInvitationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView clearInput, @NonNull EditText codeInput,
      @NonNull Button redeemNow) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clearInput = clearInput;
    this.codeInput = codeInput;
    this.redeemNow = redeemNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_invitation_code, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationCodeBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so the error message names the view that was missing.
    int id;
    // Breaking out of this block reaches the throw and never the return.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clear_input;
      ImageView clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.redeem_now;
      Button redeemNow = ViewBindings.findChildViewById(rootView, id);
      if (redeemNow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogInvitationCodeBinding((RelativeLayout) rootView, btnClose, clearInput,
          codeInput, redeemNow);
    }
    // Turns the numeric ID into its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
