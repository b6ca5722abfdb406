/*
 * Turns the dialog_lang layout into a typed holder: inflate builds the view tree and passes it to
 * bind, which looks up the close image and the language container and throws with the missing id's
 * resource name if either is absent. The root is both getRoot's result and layoutRoot, so it must
 * be a LinearLayout.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class DialogLangBinding implements ViewBinding {
  /**
   * Same object as layoutRoot, since bind casts the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutRoot;

  private DialogLangBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutLanguage = layoutLanguage;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes yield no LayoutParams and the returned
   * view stays detached for the caller to place.
   */
  @NonNull
  public static DialogLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and uses parent only to build LayoutParams, then attaches with
   * addView; attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static DialogLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLangBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException only for an otherwise complete layout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new DialogLangBinding((LinearLayout) rootView, btnClose, layoutLanguage, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
