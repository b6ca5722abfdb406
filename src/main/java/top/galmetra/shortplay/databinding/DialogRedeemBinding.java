/*
 * Turns the dialog_redeem layout into a typed holder around a RelativeLayout root: two images, an
 * EditText, a RelativeLayout child, line and title texts, a Button and a LinearLayout. inflate
 * builds the tree and passes it to bind, which looks up the eight children in order and throws
 * NullPointerException naming the first absent id. The root is not mirrored in any public field.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class DialogRedeemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows ViewBinding's View to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final RelativeLayout codeInputWrap;

  @NonNull
  public final TextView line;

  @NonNull
  public final Button redeemNow;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and supplies all nine arguments non-null, and the fields are
   * final.
   */
  private DialogRedeemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView clearInput, @NonNull EditText codeInput,
      @NonNull RelativeLayout codeInputWrap, @NonNull TextView line, @NonNull Button redeemNow,
      @NonNull LinearLayout tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clearInput = clearInput;
    this.codeInput = codeInput;
    this.codeInputWrap = codeInputWrap;
    this.line = line;
    this.redeemNow = redeemNow;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent leaves the root's layout_ attributes without LayoutParams and returns the tree
   * unattached.
   */
  @NonNull
  public static DialogRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; parent only shapes LayoutParams before addView, which needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedeemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Example: a layout with btn_close and clear_input but no code_input breaks at code_input, so
    // code_input_wrap and every later id are never looked up and the message names code_input.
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

      id = R.id.code_input_wrap;
      RelativeLayout codeInputWrap = ViewBindings.findChildViewById(rootView, id);
      if (codeInputWrap == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.redeem_now;
      Button redeemNow = ViewBindings.findChildViewById(rootView, id);
      if (redeemNow == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed; a layout rooted in another
      // ViewGroup throws ClassCastException here.
      return new DialogRedeemBinding((RelativeLayout) rootView, btnClose, clearInput, codeInput,
          codeInputWrap, line, redeemNow, tips, title);
    }
    // id holds the lookup that broke out, rendered by getResourceName as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
