/*
 * Binds the email sign-in form: a back button, two clear icons, sign-in and sign-up text views,
 * and the email and password fields. inflate builds the tree from its layout and feeds the root to
 * bind. bind looks up each view by id in a fixed order and wraps them in one immutable binding, or
 * throws with the name of the first id that is absent.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The fields hold view references only; text typed into email and password lives in those EditText
 * views, not in the binding.
 */
public final class ActivitySigninWithEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClearEmail;

  @NonNull
  public final ImageView btnClearPwd;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText password;

  /**
   * Private, so the only way to get an instance is through bind with every view already found.
   */
  private ActivitySigninWithEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnClearEmail, @NonNull ImageView btnClearPwd,
      @NonNull TextView btnSignin, @NonNull TextView btnSignup, @NonNull EditText email,
      @NonNull EditText password) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClearEmail = btnClearEmail;
    this.btnClearPwd = btnClearPwd;
    this.btnSignin = btnSignin;
    this.btnSignup = btnSignup;
    this.email = email;
    this.password = password;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is detached and the caller must add
    // getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_signin_with_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninWithEmailBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Seven lookups run in the order below; any null result breaks out at once, leaving id set to
    // that view's id for the error message.
    missingId: {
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
      // A view with this id that is not an EditText throws a ClassCastException on assignment
      // rather than taking the missing-id path.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The root is cast without a check, so bind only succeeds on a tree whose top view is a
      // CoordinatorLayout.
      return new ActivitySigninWithEmailBinding((CoordinatorLayout) rootView, btnBack, btnClearEmail,
          btnClearPwd, btnSignin, btnSignup, email, password);
    }
    // Reached only through a break; the id is turned into its full resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
