/*
 * Turns the book_history_cell layout, a RelativeLayout root holding a cover ImageView and five
 * TextViews, into typed references. Both inflate overloads inflate R.layout.book_history_cell and
 * hand the root to bind. bind resolves the six ids in alphabetical order and builds the instance
 * once all are found; otherwise it throws with the name of the first missing id.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

public final class BookHistoryCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookChapter;

  /**
   * The only non-TextView child; the view with id book_cover must be an ImageView for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView btnRead;

  @NonNull
  public final TextView numbers;

  private BookHistoryCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookChapter, @NonNull ImageView bookCover, @NonNull TextView bookDesc,
      @NonNull TextView bookName, @NonNull TextView btnRead, @NonNull TextView numbers) {
    this.rootView = rootView;
    this.bookChapter = bookChapter;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.btnRead = btnRead;
    this.numbers = numbers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the code calls parent.addView itself
    // instead of letting the inflater attach.
    View root = inflater.inflate(R.layout.book_history_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookHistoryCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out with id still set to that view's id, skipping the
    // constructor.
    missingId: {
      id = R.id.book_chapter;
      TextView bookChapter = ViewBindings.findChildViewById(rootView, id);
      if (bookChapter == null) {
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

      id = R.id.btn_read;
      TextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.numbers;
      TextView numbers = ViewBindings.findChildViewById(rootView, id);
      if (numbers == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; this throws ClassCastException if the root is not
      // a RelativeLayout.
      return new BookHistoryCellBinding((RelativeLayout) rootView, bookChapter, bookCover, bookDesc,
          bookName, btnRead, numbers);
    }
    // Example: with book_desc absent, the first two lookups pass, the third breaks, and the
    // message names id/book_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
