/*
 * Binds the post detail screen: back and more buttons, a swipe-to-refresh container, a remarks
 * list, a tools row, a comment input and a submit button. inflate creates the tree and calls bind,
 * which checks seven ids one after another and builds the object only after every one is found.
 * Because the fields are final and set in a private constructor, a caller holding an instance can
 * use any of them without null checks. The binding keeps no other state and does not react to
 * input.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityPostDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnMore;

  /**
   * Declared as Button, while btn_back and btn_more are TextView. Each lookup result is cast to
   * its declared type, so changing a view's class in the layout must be matched here.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView remarks;

  @NonNull
  public final LinearLayout tools;

  private ActivityPostDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnMore, @NonNull Button btnSubmit, @NonNull EditText commentInput,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView remarks,
      @NonNull LinearLayout tools) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnSubmit = btnSubmit;
    this.commentInput = commentInput;
    this.layoutRefresh = layoutRefresh;
    this.remarks = remarks;
    this.tools = tools;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done below with addView so that the method
    // returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every miss share one exit, and id keeps the failing lookup's value.
    // For example, it holds R.id.comment_input when the first three views exist and the input does
    // not.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.comment_input;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.remarks;
      RecyclerView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.tools;
      LinearLayout tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      return new ActivityPostDetailBinding((CoordinatorLayout) rootView, btnBack, btnMore, btnSubmit,
          commentInput, layoutRefresh, remarks, tools);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
