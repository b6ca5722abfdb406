/*
 * Binds the activity_book_details layout to typed references: book cover, name, author, status and
 * description, a chapter preview, collected and uncollected layouts, a catalogue entry, a read
 * button, and refresh and scroll containers, all under a CoordinatorLayout root. inflate creates
 * the tree and passes it to bind, which resolves all sixteen child views by id in a fixed order.
 * bind stops at the first missing view and throws with that view's resource name. The resulting
 * object holds only final references and keeps no other state.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class ActivityBookDetailsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, so the root is reached only through the ViewBinding interface
   * method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout catalogue;

  @NonNull
  public final TextView chapterContent;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final LinearLayout chapterPreview;

  /**
   * collected and uncollected are separate layouts, and both are always present in a built
   * binding; which one is shown is left to the caller.
   */
  @NonNull
  public final LinearLayout collected;

  @NonNull
  public final LinearLayout container;

  /**
   * Wraps the content for pull-to-refresh; the binding only exposes it and attaches no listener
   * here.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final Button readBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout uncollected;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityBookDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bookAuthor, @NonNull ImageView bookCover, @NonNull TextView bookDesc,
      @NonNull TextView bookName, @NonNull TextView bookStatus, @NonNull TextView btnBack,
      @NonNull LinearLayout catalogue, @NonNull TextView chapterContent,
      @NonNull TextView chapterName, @NonNull LinearLayout chapterPreview,
      @NonNull LinearLayout collected, @NonNull LinearLayout container,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull Button readBtn,
      @NonNull ScrollView scrollView, @NonNull LinearLayout uncollected) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookStatus = bookStatus;
    this.btnBack = btnBack;
    this.catalogue = catalogue;
    this.chapterContent = chapterContent;
    this.chapterName = chapterName;
    this.chapterPreview = chapterPreview;
    this.collected = collected;
    this.container = container;
    this.layoutRefresh = layoutRefresh;
    this.readBtn = readBtn;
    this.scrollView = scrollView;
    this.uncollected = uncollected;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the layout_ attributes of the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.activity_book_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the error path with id still set to
    // that view's id, so one throw covers all sixteen lookups.
    missingId: {
      // Lookups run in the order written, so if several views are missing, only the first in this
      // order, starting with book_author, is reported.
      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_status;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.catalogue;
      LinearLayout catalogue = ViewBindings.findChildViewById(rootView, id);
      if (catalogue == null) {
        break missingId;
      }

      id = R.id.chapter_content;
      TextView chapterContent = ViewBindings.findChildViewById(rootView, id);
      if (chapterContent == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapter_preview;
      LinearLayout chapterPreview = ViewBindings.findChildViewById(rootView, id);
      if (chapterPreview == null) {
        break missingId;
      }

      id = R.id.collected;
      LinearLayout collected = ViewBindings.findChildViewById(rootView, id);
      if (collected == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.read_btn;
      Button readBtn = ViewBindings.findChildViewById(rootView, id);
      if (readBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // uncollected is the last lookup, so reaching the constructor call means every view was
      // found.
      id = R.id.uncollected;
      LinearLayout uncollected = ViewBindings.findChildViewById(rootView, id);
      if (uncollected == null) {
        break missingId;
      }

      // Reached only after all sixteen views were found; the unchecked cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityBookDetailsBinding((CoordinatorLayout) rootView, bookAuthor, bookCover,
          bookDesc, bookName, bookStatus, btnBack, catalogue, chapterContent, chapterName,
          chapterPreview, collected, container, layoutRefresh, readBtn, scrollView, uncollected);
    }
    // Resource lookup turns the int id into its full resource name; for example, a missing readBtn
    // gives a name ending in id/read_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
