/*
 * Binds the settings screen's layout to typed view references, so callers reach each row, switch,
 * button and label through a final field instead of repeated id lookups. The usual path is
 * inflate, which builds the view tree from the layout and hands its root to bind. bind looks up
 * every required id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. A caller that already holds an inflated tree can call bind directly.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;

/**
 * Instances exist only through bind, since the constructor is private; every field is set once
 * there and never changes, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout aboutSetting;

  @NonNull
  public final LinearLayout appSetting;

  @NonNull
  public final LinearLayout autoBuyBook;

  @NonNull
  public final Switch autoBuyBookSwitch;

  @NonNull
  public final LinearLayout autoUnlock;

  @NonNull
  public final Switch autoUnlockSwitch;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final LinearLayout cancelAccount;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public final TextView versionCode;

  /**
   * Takes the views in the same order bind finds them and only stores the references, with no
   * lookup or check of its own.
   */
  private ActivitySettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aboutSetting, @NonNull LinearLayout appSetting,
      @NonNull LinearLayout autoBuyBook, @NonNull Switch autoBuyBookSwitch,
      @NonNull LinearLayout autoUnlock, @NonNull Switch autoUnlockSwitch, @NonNull TextView btnBack,
      @NonNull TextView cacheSize, @NonNull LinearLayout cancelAccount,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout language, @NonNull Button loginBtn,
      @NonNull Button logoutBtn, @NonNull LinearLayout version, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.aboutSetting = aboutSetting;
    this.appSetting = appSetting;
    this.autoBuyBook = autoBuyBook;
    this.autoBuyBookSwitch = autoBuyBookSwitch;
    this.autoUnlock = autoUnlock;
    this.autoUnlockSwitch = autoUnlockSwitch;
    this.btnBack = btnBack;
    this.cacheSize = cacheSize;
    this.cancelAccount = cancelAccount;
    this.clearCache = clearCache;
    this.language = language;
    this.loginBtn = loginBtn;
    this.logoutBtn = logoutBtn;
    this.version = version;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment, so the root's layout attributes are not turned
    // into layout params until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done by hand below, so the view is already in the parent before
    // bind runs.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // The labelled block gives every failed lookup one shared error path; reaching the return at
    // its end means all fifteen views were found.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest one: with both cache_size and version absent, the break happens at cache_size and
      // version is never searched.
      id = R.id.about_setting;
      LinearLayout aboutSetting = ViewBindings.findChildViewById(rootView, id);
      if (aboutSetting == null) {
        break missingId;
      }

      id = R.id.app_setting;
      LinearLayout appSetting = ViewBindings.findChildViewById(rootView, id);
      if (appSetting == null) {
        break missingId;
      }

      id = R.id.auto_buy_book;
      LinearLayout autoBuyBook = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyBook == null) {
        break missingId;
      }

      id = R.id.auto_buy_book_switch;
      // The result is typed by assignment alone, so a view with this id but of another class
      // throws a ClassCastException instead of taking the missing-id path.
      Switch autoBuyBookSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyBookSwitch == null) {
        break missingId;
      }

      id = R.id.auto_unlock;
      LinearLayout autoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (autoUnlock == null) {
        break missingId;
      }

      id = R.id.auto_unlock_switch;
      Switch autoUnlockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUnlockSwitch == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cache_size;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.cancel_account;
      LinearLayout cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.version;
      LinearLayout version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a CoordinatorLayout throws here, after every
      // lookup has already passed.
      return new ActivitySettingBinding((CoordinatorLayout) rootView, aboutSetting, appSetting,
          autoBuyBook, autoBuyBookSwitch, autoUnlock, autoUnlockSwitch, btnBack, cacheSize,
          cancelAccount, clearCache, language, loginBtn, logoutBtn, version, versionCode);
    }
    // Reached only through a break; id still holds the failed lookup's value, which is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
