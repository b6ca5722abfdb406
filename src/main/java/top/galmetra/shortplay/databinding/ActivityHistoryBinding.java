/*
 * Binds the history screen: a navigation bar, a back image, a radio group with books and videos
 * radio buttons, and a TabPager. The fields are set once in the private constructor, which only
 * bind calls, so every instance has all six views. Both inflate overloads create the tree and
 * delegate to bind, which looks the ids up in field order and throws naming the first that is
 * missing. No listeners are wired here; linking the tabs to the pager is left to the caller.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.TabPager;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RadioButton books;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout navBar;

  /**
   * The lookup's generic result is cast to TabPager on assignment, so a view of another type under
   * this id throws ClassCastException.
   */
  @NonNull
  public final TabPager pager;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final RadioButton videos;

  private ActivityHistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull RadioButton books,
      @NonNull ImageView btnBack, @NonNull RelativeLayout navBar, @NonNull TabPager pager,
      @NonNull RadioGroup tabs, @NonNull RadioButton videos) {
    this.rootView = rootView;
    this.books = books;
    this.btnBack = btnBack;
    this.navBar = navBar;
    this.pager = pager;
    this.tabs = tabs;
    this.videos = videos;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps past the return with id left at that lookup's id. If both tabs and
    // videos are missing, the message names tabs, since it is checked first.
    missingId: {
      id = R.id.books;
      RadioButton books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.pager;
      TabPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.videos;
      RadioButton videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((CoordinatorLayout) rootView, books, btnBack, navBar, pager,
          tabs, videos);
    }
    // The resource name, such as top.galmetra.shortplay:id/nav_bar, makes the thrown message
    // identify the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
