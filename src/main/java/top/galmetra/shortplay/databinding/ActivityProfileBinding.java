/*
 * Gives typed access to the profile screen's CoordinatorLayout root and fourteen named child
 * views, so callers skip repeated id lookups. Both inflate overloads end in bind, which resolves
 * each view by id in a fixed order and builds the binding only once every view is found. An absent
 * view stops binding with an exception naming the first missing id, so a returned binding holds no
 * null view. Fields are final and set once, so the layout resource and these ids must change
 * together.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private and handed out by getRoot; bind casts the view it receives into this type, so the
   * layout's top element has to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView invitationCodeLabel;

  @NonNull
  public final ImageView invitationCodeMore;

  @NonNull
  public final LinearLayout layoutAges;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutInvitationCode;

  @NonNull
  public final LinearLayout layoutNickname;

  @NonNull
  public final TextView textNickname;

  /**
   * Private so instances come only from bind, after every argument has been null-checked; it just
   * stores references.
   */
  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView age,
      @NonNull ImageView avatar, @NonNull TextView btnBack, @NonNull TextView email,
      @NonNull TextView gender, @NonNull TextView invitationCodeLabel,
      @NonNull ImageView invitationCodeMore, @NonNull LinearLayout layoutAges,
      @NonNull LinearLayout layoutAvatar, @NonNull LinearLayout layoutEmail,
      @NonNull LinearLayout layoutGender, @NonNull LinearLayout layoutInvitationCode,
      @NonNull LinearLayout layoutNickname, @NonNull TextView textNickname) {
    this.rootView = rootView;
    this.age = age;
    this.avatar = avatar;
    this.btnBack = btnBack;
    this.email = email;
    this.gender = gender;
    this.invitationCodeLabel = invitationCodeLabel;
    this.invitationCodeMore = invitationCodeMore;
    this.layoutAges = layoutAges;
    this.layoutAvatar = layoutAvatar;
    this.layoutEmail = layoutEmail;
    this.layoutGender = layoutGender;
    this.layoutInvitationCode = layoutInvitationCode;
    this.layoutNickname = layoutNickname;
    this.textNickname = textNickname;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, giving callers the exact
   * root bind received without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from the
    // parent while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, not just one from inflate; the view must be a CoordinatorLayout
   * holding every id below, or the cast or the missing-view check throws.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it still names the failed one; if age is found
      // but avatar is not, id equals R.id.avatar when the block exits.
      id = R.id.age;
      // findChildViewById searches rootView's descendants and yields null instead of throwing when
      // no view has the id.
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.invitation_code_label;
      TextView invitationCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeLabel == null) {
        break missingId;
      }

      id = R.id.invitation_code_more;
      ImageView invitationCodeMore = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeMore == null) {
        break missingId;
      }

      id = R.id.layout_ages;
      LinearLayout layoutAges = ViewBindings.findChildViewById(rootView, id);
      if (layoutAges == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      LinearLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layout_invitation_code;
      LinearLayout layoutInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvitationCode == null) {
        break missingId;
      }

      id = R.id.layout_nickname;
      LinearLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      return new ActivityProfileBinding((CoordinatorLayout) rootView, age, avatar, btnBack, email,
          gender, invitationCodeLabel, invitationCodeMore, layoutAges, layoutAvatar, layoutEmail,
          layoutGender, layoutInvitationCode, layoutNickname, textNickname);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
