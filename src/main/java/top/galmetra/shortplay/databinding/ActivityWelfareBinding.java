/*
 * Turns the activity_welfare layout into typed references. These are the btn_back, btn_checkin,
 * coins and redeem text views, a logo image, a refresh container, the days row, four task
 * LinearLayouts and seven nested ItemWelfareBinding objects d1 to d7. The inflate overloads create
 * the root from R.layout.activity_welfare and hand it to bind. bind resolves all eighteen ids in
 * alphabetical order and binds each d view as soon as it is found. The result is returned only
 * when every lookup succeeds; otherwise bind throws and the partial results are dropped.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityWelfareBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnCheckin;

  @NonNull
  public final TextView coins;

  /**
   * d1 to d7 are seven independent instances of the same binding type, one per included view with
   * ids d1 through d7.
   */
  @NonNull
  public final ItemWelfareBinding d1;

  @NonNull
  public final ItemWelfareBinding d2;

  @NonNull
  public final ItemWelfareBinding d3;

  @NonNull
  public final ItemWelfareBinding d4;

  @NonNull
  public final ItemWelfareBinding d5;

  @NonNull
  public final ItemWelfareBinding d6;

  @NonNull
  public final ItemWelfareBinding d7;

  @NonNull
  public final LinearLayout dailyTask;

  @NonNull
  public final LinearLayout dailyTasksWrap;

  @NonNull
  public final RelativeLayout layoutDays;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView redeem;

  @NonNull
  public final LinearLayout userTask;

  @NonNull
  public final LinearLayout userTasksWrap;

  /**
   * Takes the nested bindings rather than their root views; bind does that conversion before
   * calling here.
   */
  private ActivityWelfareBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnCheckin, @NonNull TextView coins, @NonNull ItemWelfareBinding d1,
      @NonNull ItemWelfareBinding d2, @NonNull ItemWelfareBinding d3, @NonNull ItemWelfareBinding d4,
      @NonNull ItemWelfareBinding d5, @NonNull ItemWelfareBinding d6, @NonNull ItemWelfareBinding d7,
      @NonNull LinearLayout dailyTask, @NonNull LinearLayout dailyTasksWrap,
      @NonNull RelativeLayout layoutDays, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull ImageView logo, @NonNull TextView redeem, @NonNull LinearLayout userTask,
      @NonNull LinearLayout userTasksWrap) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheckin = btnCheckin;
    this.coins = coins;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.d5 = d5;
    this.d6 = d6;
    this.d7 = d7;
    this.dailyTask = dailyTask;
    this.dailyTasksWrap = dailyTasksWrap;
    this.layoutDays = layoutDays;
    this.layoutRefresh = layoutRefresh;
    this.logo = logo;
    this.redeem = redeem;
    this.userTask = userTask;
    this.userTasksWrap = userTasksWrap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand with addView when attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelfareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight past the constructor call to the error code.
    // Because id is assigned before every lookup, at that point it names the failing view.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_checkin;
      TextView btnCheckin = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckin == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      // Each d view is checked for null before ItemWelfareBinding.bind is called on it, so the
      // nested bind never receives null from this method.
      id = R.id.d1;
      View d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }
      // Bound immediately, so an exception from the nested bind surfaces before d2 and the later
      // ids are looked up.
      ItemWelfareBinding binding_d1 = ItemWelfareBinding.bind(d1);

      id = R.id.d2;
      View d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }
      ItemWelfareBinding binding_d2 = ItemWelfareBinding.bind(d2);

      id = R.id.d3;
      View d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }
      ItemWelfareBinding binding_d3 = ItemWelfareBinding.bind(d3);

      id = R.id.d4;
      View d4 = ViewBindings.findChildViewById(rootView, id);
      if (d4 == null) {
        break missingId;
      }
      ItemWelfareBinding binding_d4 = ItemWelfareBinding.bind(d4);

      id = R.id.d5;
      View d5 = ViewBindings.findChildViewById(rootView, id);
      if (d5 == null) {
        break missingId;
      }
      ItemWelfareBinding binding_d5 = ItemWelfareBinding.bind(d5);

      id = R.id.d6;
      View d6 = ViewBindings.findChildViewById(rootView, id);
      if (d6 == null) {
        break missingId;
      }
      ItemWelfareBinding binding_d6 = ItemWelfareBinding.bind(d6);

      // Example: if d1 to d6 are present and d7 is missing, six nested bindings have already been
      // built; the break drops them and the error names d7.
      id = R.id.d7;
      View d7 = ViewBindings.findChildViewById(rootView, id);
      if (d7 == null) {
        break missingId;
      }
      ItemWelfareBinding binding_d7 = ItemWelfareBinding.bind(d7);

      id = R.id.daily_task;
      LinearLayout dailyTask = ViewBindings.findChildViewById(rootView, id);
      if (dailyTask == null) {
        break missingId;
      }

      id = R.id.daily_tasks_wrap;
      LinearLayout dailyTasksWrap = ViewBindings.findChildViewById(rootView, id);
      if (dailyTasksWrap == null) {
        break missingId;
      }

      id = R.id.layout_days;
      RelativeLayout layoutDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutDays == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.redeem;
      TextView redeem = ViewBindings.findChildViewById(rootView, id);
      if (redeem == null) {
        break missingId;
      }

      id = R.id.user_task;
      LinearLayout userTask = ViewBindings.findChildViewById(rootView, id);
      if (userTask == null) {
        break missingId;
      }

      id = R.id.user_tasks_wrap;
      LinearLayout userTasksWrap = ViewBindings.findChildViewById(rootView, id);
      if (userTasksWrap == null) {
        break missingId;
      }

      // All eighteen lookups succeeded at this point; the root cast throws ClassCastException for
      // a root that is not a CoordinatorLayout.
      return new ActivityWelfareBinding((CoordinatorLayout) rootView, btnBack, btnCheckin, coins,
          binding_d1, binding_d2, binding_d3, binding_d4, binding_d5, binding_d6, binding_d7,
          dailyTask, dailyTasksWrap, layoutDays, layoutRefresh, logo, redeem, userTask,
          userTasksWrap);
    }
    // Only reached through a break; getResourceName gives the package:type/entry form of the
    // stored id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
