/*
 * Binds the pay_channel_dialog layout, whose required children include a RecyclerView, a Button, a
 * close image and several text and layout views. The inflate overloads create the views and hand
 * them to bind. bind locates each child by resource ID in a fixed order and returns a binding when
 * all are found. If one is missing, it throws a NullPointerException naming the first absent ID.
 * The root must be a RelativeLayout and is exposed through getRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class PayChannelDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The RecyclerView is only found here; its adapter and layout manager are set elsewhere by
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarLine;

  /**
   * Private; instances are created only in bind once every lookup has returned a view.
   */
  private PayChannelDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView channelList, @NonNull Button confirmBtn, @NonNull TextView payAmount,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.channelList = channelList;
    this.confirmBtn = confirmBtn;
    this.payAmount = payAmount;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent guides layout params during inflation only. The addView call attaches the root
   * afterwards when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PayChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_channel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order btn_close, channel_list, confirm_btn, pay_amount, toolbar,
   * toolbar_line, each storing its ID in id first. If, say, confirm_btn is missing, the block
   * breaks with id set to confirm_btn, and pay_amount and the later views are never searched.
   */
  @NonNull
  public static PayChannelDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.channel_list;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.pay_amount;
      TextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      TextView toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // Reached only when all six views exist; casting the root throws ClassCastException if it is
      // not a RelativeLayout.
      return new PayChannelDialogBinding((RelativeLayout) rootView, btnClose, channelList,
          confirmBtn, payAmount, toolbar, toolbarLine);
    }
    // Only reached through a break; the resource name replaces the bare integer ID in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
