/*
 * Binds the payment_channel_check_cell layout to typed references for its logo image, name text,
 * check box and line view. The inflate overloads build the tree and call bind. bind finds the four
 * required children by resource ID and returns a binding, or throws a NullPointerException naming
 * the first missing ID. The root must be a RelativeLayout and is returned by getRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class PaymentChannelCheckCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView lineView;

  /**
   * Private, so bind, which checks every view first, is the only way to build one.
   */
  private PaymentChannelCheckCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView channelLogo, @NonNull TextView channelName, @NonNull CheckBox checkbox,
      @NonNull TextView lineView) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.checkbox = checkbox;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentChannelCheckCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself. addView does that afterwards only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static PaymentChannelCheckCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_channel_check_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is channel_logo, channel_name, checkbox, line_view, and id is updated before each
   * search. A layout lacking checkbox therefore fails with a message naming checkbox, after the
   * logo and name were already found.
   */
  @NonNull
  public static PaymentChannelCheckCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.line_view;
      TextView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the RelativeLayout cast fails with
      // ClassCastException for other root types.
      return new PaymentChannelCheckCellBinding((RelativeLayout) rootView, channelLogo, channelName,
          checkbox, lineView);
    }
    // Only reached by a break; getResourceName supplies the readable ID name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
