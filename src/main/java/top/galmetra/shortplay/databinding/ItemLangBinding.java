/*
 * Binds item_lang, a RelativeLayout whose single required child is the lang TextView. The inflate
 * methods create the tree, and bind checks for that one child before it builds the object.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ItemLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lang;

  private ItemLangBinding(@NonNull RelativeLayout rootView, @NonNull TextView lang) {
    this.rootView = rootView;
    this.lang = lang;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLangBinding bind(@NonNull View rootView) {
    // There is only one child, so no labeled block is needed. The null check throws directly and
    // names the missing ID through getResourceName.
    int id = R.id.lang;
    TextView lang = ViewBindings.findChildViewById(rootView, id);
    if (lang == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout. Any other type throws ClassCastException after lang was
    // found.
    return new ItemLangBinding((RelativeLayout) rootView, lang);
  }
}
