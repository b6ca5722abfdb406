/*
 * Turns the dialog_read_setting layout into a typed holder for reading controls: two
 * SimpleColorPickerView views, a SeekBar, font size buttons and value text, three line height
 * image buttons and four typeface buttons. inflate builds the tree and passes it to bind, which
 * looks up all thirteen children in order and throws NullPointerException naming the first absent
 * id. No field aliases the root; it is reached only through getRoot.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.helpers.SimpleColorPickerView;

public final class DialogReadSettingBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; its cast to LinearLayout happens in bind's final constructor
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Project view type from book.helpers; the background_color entry in the layout must be this
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleColorPickerView backgroundColor;

  @NonNull
  public final SeekBar brightness;

  @NonNull
  public final ImageButton fontSizeAdd;

  @NonNull
  public final ImageButton fontSizeReduce;

  @NonNull
  public final TextView fontSizeValue;

  @NonNull
  public final ImageButton lineHeightDefault;

  @NonNull
  public final ImageButton lineHeightDense;

  @NonNull
  public final ImageButton lineHeightLoose;

  @NonNull
  public final SimpleColorPickerView textColor;

  @NonNull
  public final Button typeface1;

  @NonNull
  public final Button typeface2;

  @NonNull
  public final Button typeface3;

  @NonNull
  public final Button typeface4;

  /**
   * Private, so bind is the only caller and it passes every argument non-null; with all fields
   * final, each stays non-null for the binding's life.
   */
  private DialogReadSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleColorPickerView backgroundColor, @NonNull SeekBar brightness,
      @NonNull ImageButton fontSizeAdd, @NonNull ImageButton fontSizeReduce,
      @NonNull TextView fontSizeValue, @NonNull ImageButton lineHeightDefault,
      @NonNull ImageButton lineHeightDense, @NonNull ImageButton lineHeightLoose,
      @NonNull SimpleColorPickerView textColor, @NonNull Button typeface1,
      @NonNull Button typeface2, @NonNull Button typeface3, @NonNull Button typeface4) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.brightness = brightness;
    this.fontSizeAdd = fontSizeAdd;
    this.fontSizeReduce = fontSizeReduce;
    this.fontSizeValue = fontSizeValue;
    this.lineHeightDefault = lineHeightDefault;
    this.lineHeightDense = lineHeightDense;
    this.lineHeightLoose = lineHeightLoose;
    this.textColor = textColor;
    this.typeface1 = typeface1;
    this.typeface2 = typeface2;
    this.typeface3 = typeface3;
    this.typeface4 = typeface4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent: no LayoutParams come from the root's layout_ attributes and the view is returned
   * detached.
   */
  @NonNull
  public static DialogReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies LayoutParams during inflation; addView then attaches by hand, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DialogReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_read_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Order decides only the message: with brightness and typeface_4 both missing, brightness is
    // reported, because the block breaks before typeface_4 is ever looked up.
    missingId: {
      id = R.id.background_color;
      SimpleColorPickerView backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.brightness;
      SeekBar brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.font_size_add;
      ImageButton fontSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeAdd == null) {
        break missingId;
      }

      id = R.id.font_size_reduce;
      ImageButton fontSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeReduce == null) {
        break missingId;
      }

      id = R.id.font_size_value;
      TextView fontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeValue == null) {
        break missingId;
      }

      id = R.id.line_height_default;
      ImageButton lineHeightDefault = ViewBindings.findChildViewById(rootView, id);
      if (lineHeightDefault == null) {
        break missingId;
      }

      id = R.id.line_height_dense;
      ImageButton lineHeightDense = ViewBindings.findChildViewById(rootView, id);
      if (lineHeightDense == null) {
        break missingId;
      }

      id = R.id.line_height_loose;
      ImageButton lineHeightLoose = ViewBindings.findChildViewById(rootView, id);
      if (lineHeightLoose == null) {
        break missingId;
      }

      id = R.id.text_color;
      SimpleColorPickerView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      // The four typeface buttons are found one by one under separate ids, each with its own
      // break, so the error names exactly which numbered one is absent.
      id = R.id.typeface_1;
      Button typeface1 = ViewBindings.findChildViewById(rootView, id);
      if (typeface1 == null) {
        break missingId;
      }

      id = R.id.typeface_2;
      Button typeface2 = ViewBindings.findChildViewById(rootView, id);
      if (typeface2 == null) {
        break missingId;
      }

      id = R.id.typeface_3;
      Button typeface3 = ViewBindings.findChildViewById(rootView, id);
      if (typeface3 == null) {
        break missingId;
      }

      id = R.id.typeface_4;
      Button typeface4 = ViewBindings.findChildViewById(rootView, id);
      if (typeface4 == null) {
        break missingId;
      }

      // The root cast happens only here, after all thirteen lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException only for an otherwise complete layout.
      return new DialogReadSettingBinding((LinearLayout) rootView, backgroundColor, brightness,
          fontSizeAdd, fontSizeReduce, fontSizeValue, lineHeightDefault, lineHeightDense,
          lineHeightLoose, textColor, typeface1, typeface2, typeface3, typeface4);
    }
    // id keeps the value set just before the failing lookup, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
