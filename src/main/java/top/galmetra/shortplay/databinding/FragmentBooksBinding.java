/*
 * Binds the fragment_books layout: a FrameLayout root holding an ad card with its image, a
 * TabPager, a RadioGroup with bookshelf and library radio buttons, and a placeholder FrameLayout.
 * bind requires all seven children and checks them in the order of its statements, so the first
 * absent ID is the one reported. TabPager comes from this app's component package, and the view
 * under books_pager must be of that type or the assignment in bind throws ClassCastException.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.TabPager;

public final class FragmentBooksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView adHomeSection01;

  @NonNull
  public final ImageView adHomeSection01Img;

  /**
   * Typed as the app's own TabPager class, imported from its component package.
   */
  @NonNull
  public final TabPager booksPager;

  @NonNull
  public final RadioGroup booksTab;

  /**
   * Looked up from the root like every other child; bind does not check that this button or
   * library sits inside booksTab.
   */
  @NonNull
  public final RadioButton bookshelf;

  @NonNull
  public final FrameLayout layoutPlaceholder;

  @NonNull
  public final RadioButton library;

  private FragmentBooksBinding(@NonNull FrameLayout rootView, @NonNull CardView adHomeSection01,
      @NonNull ImageView adHomeSection01Img, @NonNull TabPager booksPager,
      @NonNull RadioGroup booksTab, @NonNull RadioButton bookshelf,
      @NonNull FrameLayout layoutPlaceholder, @NonNull RadioButton library) {
    this.rootView = rootView;
    this.adHomeSection01 = adHomeSection01;
    this.adHomeSection01Img = adHomeSection01Img;
    this.booksPager = booksPager;
    this.booksTab = booksTab;
    this.bookshelf = bookshelf;
    this.layoutPlaceholder = layoutPlaceholder;
    this.library = library;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the FrameLayout root comes back unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBooksBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so on a break it still names the first missing child, for
    // example books_tab when the ad views and pager were found.
    int id;
    missingId: {
      id = R.id.ad_home_section_01;
      // findChildViewById searches only descendants of rootView; each typed assignment throws
      // ClassCastException if the found view has another class.
      CardView adHomeSection01 = ViewBindings.findChildViewById(rootView, id);
      if (adHomeSection01 == null) {
        break missingId;
      }

      id = R.id.ad_home_section_01_img;
      ImageView adHomeSection01Img = ViewBindings.findChildViewById(rootView, id);
      if (adHomeSection01Img == null) {
        break missingId;
      }

      id = R.id.books_pager;
      TabPager booksPager = ViewBindings.findChildViewById(rootView, id);
      if (booksPager == null) {
        break missingId;
      }

      id = R.id.books_tab;
      RadioGroup booksTab = ViewBindings.findChildViewById(rootView, id);
      if (booksTab == null) {
        break missingId;
      }

      id = R.id.bookshelf;
      RadioButton bookshelf = ViewBindings.findChildViewById(rootView, id);
      if (bookshelf == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      FrameLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.library;
      RadioButton library = ViewBindings.findChildViewById(rootView, id);
      if (library == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBooksBinding((FrameLayout) rootView, adHomeSection01, adHomeSection01Img,
          booksPager, booksTab, bookshelf, layoutPlaceholder, library);
    }
    // Reached only through a break; the label name doubles as the message variable, which Java
    // allows since labels and variables have separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
