/*
 * Binds the item_welfare layout. The inflate overloads create the views and pass them to bind,
 * which finds the four required children by resource ID. bind then returns a binding holding them,
 * or throws a NullPointerException naming the first ID it could not find. The root must be a
 * RelativeLayout and is returned by getRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ItemWelfareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final LinearLayout border;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView label;

  /**
   * Private, so the only way to obtain an instance is bind, after every lookup has succeeded.
   */
  private ItemWelfareBinding(@NonNull RelativeLayout rootView, @NonNull TextView bonusText,
      @NonNull LinearLayout border, @NonNull TextView coins, @NonNull TextView label) {
    this.rootView = rootView;
    this.bonusText = bonusText;
    this.border = border;
    this.coins = coins;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the layout params during inflation. addView attaches the root
   * afterwards when attachToParent is true, and that step needs a non-null parent.
   */
  @NonNull
  public static ItemWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is bonusText, border, coins, label, and id always holds the ID currently
   * being tried. If coins is absent, the error names coins even though bonusText and border were
   * already found.
   */
  @NonNull
  public static ItemWelfareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.border;
      LinearLayout border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemWelfareBinding((RelativeLayout) rootView, bonusText, border, coins, label);
    }
    // Reached only by a break; the resource name makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
