/*
 * Binds the sign-up form, which holds an agreement checkbox, a get-code button, email, password
 * and code fields, an error label, and navigation controls. inflate builds the tree from its
 * layout and passes the root to bind, which finds all eleven views by id in a fixed order. bind
 * then returns an immutable binding or throws, naming the first missing id. bind can also be
 * called on a tree inflated elsewhere.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

/**
 * Each public field is final and set once by the private constructor, so a binding never points at
 * views from another inflation.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as CheckBox, so callers can read or set its checked state without a cast.
   */
  @NonNull
  public final CheckBox btnAgree;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClearEmail;

  @NonNull
  public final ImageView btnClearPwd;

  /**
   * Typed as Button, unlike the sign-in and sign-up controls, which are plain TextViews.
   */
  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView errPwd;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText verifyCode;

  /**
   * Called only from bind, once every one of the eleven lookups has returned a view.
   */
  private ActivitySignupBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox btnAgree,
      @NonNull ImageView btnBack, @NonNull ImageView btnClearEmail, @NonNull ImageView btnClearPwd,
      @NonNull Button btnGetCode, @NonNull TextView btnSignin, @NonNull TextView btnSignup,
      @NonNull EditText email, @NonNull TextView errPwd, @NonNull EditText password,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnBack = btnBack;
    this.btnClearEmail = btnClearEmail;
    this.btnClearPwd = btnClearPwd;
    this.btnGetCode = btnGetCode;
    this.btnSignin = btnSignin;
    this.btnSignup = btnSignup;
    this.email = email;
    this.errPwd = errPwd;
    this.password = password;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; layout params for the root are left for the container the
    // caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens afterwards through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // The label gives all eleven failed lookups one exit; falling through to the return means none
    // was null.
    missingId: {
      // btn_agree is checked first, so a layout lacking both btn_agree and verify_code reports
      // btn_agree, and verify_code is never searched.
      id = R.id.btn_agree;
      CheckBox btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_email;
      ImageView btnClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnClearEmail == null) {
        break missingId;
      }

      id = R.id.btn_clear_pwd;
      ImageView btnClearPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPwd == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      Button btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      TextView btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.err_pwd;
      TextView errPwd = ViewBindings.findChildViewById(rootView, id);
      if (errPwd == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is unchecked; another root class throws a ClassCastException
      // here even after every view was found.
      return new ActivitySignupBinding((CoordinatorLayout) rootView, btnAgree, btnBack,
          btnClearEmail, btnClearPwd, btnGetCode, btnSignin, btnSignup, email, errPwd, password,
          verifyCode);
    }
    // id still holds the lookup that failed, and is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
