/*
 * Binds the main screen: four radio buttons for books, discover, home and mine, an indicator radio
 * group, and a TabPager for the pages. Every instance comes from bind, called either directly or
 * through inflate, and holds all six views as final non-null fields. bind resolves them in a fixed
 * order in one pass and throws on the first missing id rather than returning a partly filled
 * object. getRoot returns the CoordinatorLayout for setContentView or for use as a child view.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.TabPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RadioButton btnBooks;

  @NonNull
  public final RadioButton btnDiscover;

  @NonNull
  public final RadioButton btnHome;

  @NonNull
  public final RadioButton btnMine;

  @NonNull
  public final RadioGroup indicatorTab;

  @NonNull
  public final TabPager pagerTab;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull RadioButton btnBooks,
      @NonNull RadioButton btnDiscover, @NonNull RadioButton btnHome, @NonNull RadioButton btnMine,
      @NonNull RadioGroup indicatorTab, @NonNull TabPager pagerTab) {
    this.rootView = rootView;
    this.btnBooks = btnBooks;
    this.btnDiscover = btnDiscover;
    this.btnHome = btnHome;
    this.btnMine = btnMine;
    this.indicatorTab = indicatorTab;
    this.pagerTab = pagerTab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent supplies layout params for the root without being attached during
    // inflation. Adding happens only afterwards and only when attachToParent is true, so a true
    // flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks out with id set to that lookup's id. With btn_home and pager_tab both
    // absent, btn_home is reported, because it is checked third and pager_tab last.
    missingId: {
      id = R.id.btn_books;
      RadioButton btnBooks = ViewBindings.findChildViewById(rootView, id);
      if (btnBooks == null) {
        break missingId;
      }

      id = R.id.btn_discover;
      RadioButton btnDiscover = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscover == null) {
        break missingId;
      }

      id = R.id.btn_home;
      RadioButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_mine;
      RadioButton btnMine = ViewBindings.findChildViewById(rootView, id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.indicator_tab;
      RadioGroup indicatorTab = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTab == null) {
        break missingId;
      }

      id = R.id.pager_tab;
      TabPager pagerTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerTab == null) {
        break missingId;
      }

      // Fields are assigned only here, after all six checks pass; the cast fails with
      // ClassCastException if the layout root is of another type.
      return new ActivityMainBinding((CoordinatorLayout) rootView, btnBooks, btnDiscover, btnHome,
          btnMine, indicatorTab, pagerTab);
    }
    // getResourceName gives "package:type/name", e.g. "top.galmetra.shortplay:id/pager_tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
