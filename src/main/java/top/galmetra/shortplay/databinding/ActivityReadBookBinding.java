/*
 * Gives typed access to the reading screen's CoordinatorLayout root and thirteen child views,
 * among them an app bar with a collapsing toolbar, the PageFlipTextView under book_content, and
 * controls named buyBtn and autoBuyBookSwitch. Both inflate overloads pass through bind, which
 * looks up each id in turn and builds the binding only when none is missing. The first absent id
 * in lookup order is reported in an exception, so a returned binding never holds a null view.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.helpers.PageFlipTextView;

public final class ActivityReadBookBinding implements ViewBinding {
  /**
   * Stays private; getRoot returns it and bind fills it by casting, so the activity_read_book
   * layout must have a CoordinatorLayout at its top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CheckBox autoBuyBookSwitch;

  @NonNull
  public final TextView balance;

  @NonNull
  public final PageFlipTextView bookContent;

  @NonNull
  public final LinearLayout bookStatusBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView miniTitle;

  @NonNull
  public final TextView myWallet;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout unlockWrap;

  /**
   * Private; callers get instances from inflate or bind, which hand over views already checked for
   * null.
   */
  private ActivityReadBookBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CheckBox autoBuyBookSwitch, @NonNull TextView balance,
      @NonNull PageFlipTextView bookContent, @NonNull LinearLayout bookStatusBar,
      @NonNull ImageView btnBack, @NonNull Button buyBtn,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView miniTitle,
      @NonNull TextView myWallet, @NonNull TextView pageNumber, @NonNull Toolbar toolbar,
      @NonNull LinearLayout unlockWrap) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.autoBuyBookSwitch = autoBuyBookSwitch;
    this.balance = balance;
    this.bookContent = bookContent;
    this.bookStatusBar = bookStatusBar;
    this.btnBack = btnBack;
    this.buyBtn = buyBtn;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.miniTitle = miniTitle;
    this.myWallet = myWallet;
    this.pageNumber = pageNumber;
    this.toolbar = toolbar;
    this.unlockWrap = unlockWrap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attaching is left to
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree; lookups run in field order and stop at the first miss.
   */
  @NonNull
  public static ActivityReadBookBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // Writing id before each lookup means the break leaves it on the failed view; with appbar
      // and autoBuyBookSwitch present but balance missing, the message names balance.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.auto_buy_book_switch;
      CheckBox autoBuyBookSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyBookSwitch == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.book_content;
      // The result is assigned to PageFlipTextView, so a view of another class under book_content
      // fails here with ClassCastException rather than at the null check.
      PageFlipTextView bookContent = ViewBindings.findChildViewById(rootView, id);
      if (bookContent == null) {
        break missingId;
      }

      id = R.id.book_status_bar;
      LinearLayout bookStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (bookStatusBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // btn_back is an ImageView in this layout though other screens bind the same id as a
      // TextView; the declared type here must match this layout.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.mini_title;
      TextView miniTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniTitle == null) {
        break missingId;
      }

      id = R.id.my_wallet;
      TextView myWallet = ViewBindings.findChildViewById(rootView, id);
      if (myWallet == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlock_wrap;
      LinearLayout unlockWrap = ViewBindings.findChildViewById(rootView, id);
      if (unlockWrap == null) {
        break missingId;
      }

      // Reached only once all thirteen views are found; the root cast fails if the top element is
      // not a CoordinatorLayout.
      return new ActivityReadBookBinding((CoordinatorLayout) rootView, appbar, autoBuyBookSwitch,
          balance, bookContent, bookStatusBar, btnBack, buyBtn, collapsingToolbarLayout, miniTitle,
          myWallet, pageNumber, toolbar, unlockWrap);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
