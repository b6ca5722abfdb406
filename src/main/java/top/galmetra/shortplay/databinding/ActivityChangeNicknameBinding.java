/*
 * Binds the activity_change_nickname layout's back and save TextViews, clear ImageView and
 * EditText to fields under a CoordinatorLayout root. Both inflate overloads create the view tree
 * and call bind. bind looks up the four views by id in a fixed order and throws a
 * NullPointerException naming the first one not found.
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

public final class ActivityChangeNicknameBinding implements ViewBinding {
  /**
   * Root of the bound layout; the public fields are views found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText nickname;

  /**
   * Private so instances are built only by bind, after every view has been found.
   */
  private ActivityChangeNicknameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnBack, @NonNull ImageView btnClear, @NonNull TextView btnSave,
      @NonNull EditText nickname) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, while a non-null parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_change_nickname, parent, false);
    // A null parent here fails, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeNicknameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups stop at the first null; a missing btn_clear is reported even if nickname is also
    // absent.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityChangeNicknameBinding((CoordinatorLayout) rootView, btnBack, btnClear,
          btnSave, nickname);
    }
    // id holds the failed lookup's value; getResourceName yields a package:id/entry name, e.g. one
    // ending in id/nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
