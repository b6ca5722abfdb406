/*
 * Holds typed references to the views of the fragment_home layout, so callers can use those views
 * without repeated lookups. Callers get an instance from one of the static inflate methods, which
 * inflate R.layout.fragment_home and pass the root to bind, or they call bind directly on a tree
 * they already have. bind finds each required child by ID and stops at the first one that is
 * missing. The private constructor runs only after every lookup has succeeded, so each returned
 * instance has all of its view fields set.
 */
package top.galmetra.shortplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.AutoHeightViewPager;
import top.galmetra.shortplay.component.CustSwipeRefreshLayout;
import top.galmetra.shortplay.component.SizeScrollView;
import top.galmetra.shortplay.component.TabPager;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout of the tree. It is private and exposed through getRoot, so
   * callers can attach or return the whole hierarchy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerBg;

  @NonNull
  public final RadioGroup indicatorBanners;

  @NonNull
  public final FrameLayout layoutPlaceholder;

  @NonNull
  public final CustSwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout listFeatured;

  @NonNull
  public final LinearLayout listLatest;

  @NonNull
  public final LinearLayout listPopularity;

  @NonNull
  public final LinearLayout newDrama;

  @NonNull
  public final LinearLayout newDramaWrap;

  @NonNull
  public final TabPager pagerBanners;

  @NonNull
  public final RelativeLayout pagerParent;

  @NonNull
  public final AutoHeightViewPager pagerPopular;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SizeScrollView scrollView;

  @NonNull
  public final TextView textPushVideos;

  @NonNull
  public final TextView txtFeatured;

  @NonNull
  public final TextView txtLatest;

  @NonNull
  public final TextView txtPopular;

  @NonNull
  public final TextView txtPopularity;

  /**
   * Only bind calls this constructor, after it has checked each argument for null. For that reason
   * the constructor does no checks of its own and only stores the references.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerBg,
      @NonNull RadioGroup indicatorBanners, @NonNull FrameLayout layoutPlaceholder,
      @NonNull CustSwipeRefreshLayout layoutRefresh, @NonNull LinearLayout listFeatured,
      @NonNull LinearLayout listLatest, @NonNull LinearLayout listPopularity,
      @NonNull LinearLayout newDrama, @NonNull LinearLayout newDramaWrap,
      @NonNull TabPager pagerBanners, @NonNull RelativeLayout pagerParent,
      @NonNull AutoHeightViewPager pagerPopular, @NonNull ProgressBar progressBar,
      @NonNull SizeScrollView scrollView, @NonNull TextView textPushVideos,
      @NonNull TextView txtFeatured, @NonNull TextView txtLatest, @NonNull TextView txtPopular,
      @NonNull TextView txtPopularity) {
    this.rootView = rootView;
    this.bannerBg = bannerBg;
    this.indicatorBanners = indicatorBanners;
    this.layoutPlaceholder = layoutPlaceholder;
    this.layoutRefresh = layoutRefresh;
    this.listFeatured = listFeatured;
    this.listLatest = listLatest;
    this.listPopularity = listPopularity;
    this.newDrama = newDrama;
    this.newDramaWrap = newDramaWrap;
    this.pagerBanners = pagerBanners;
    this.pagerParent = pagerParent;
    this.pagerPopular = pagerPopular;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textPushVideos = textPushVideos;
    this.txtFeatured = txtFeatured;
    this.txtLatest = txtLatest;
    this.txtPopular = txtPopular;
    this.txtPopularity = txtPopularity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes get no parent-derived layout params, and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from the parent's
    // type. attachToRoot stays false so that attaching, when requested, happens only in the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // If attachToParent is true, parent must be non-null. Otherwise addView is called on null and
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is expected to be a RelativeLayout inflated from fragment_home. The cast in the final
   * return throws ClassCastException for any other root type, but only after all the children have
   * been found.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id is assigned before each lookup, so when a break leaves this labeled block, id still holds
    // the ID that failed. For example, if both banner_bg and txt_latest are absent, the break
    // happens at banner_bg because it is checked first, and that is the name in the message.
    missingId: {
      id = R.id.banner_bg;
      // findChildViewById searches under rootView and returns null when nothing matches instead of
      // throwing. That is what lets each step branch on null.
      ImageView bannerBg = ViewBindings.findChildViewById(rootView, id);
      if (bannerBg == null) {
        break missingId;
      }

      id = R.id.indicator_banners;
      RadioGroup indicatorBanners = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBanners == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      FrameLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      CustSwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.list_featured;
      LinearLayout listFeatured = ViewBindings.findChildViewById(rootView, id);
      if (listFeatured == null) {
        break missingId;
      }

      id = R.id.list_latest;
      LinearLayout listLatest = ViewBindings.findChildViewById(rootView, id);
      if (listLatest == null) {
        break missingId;
      }

      id = R.id.list_popularity;
      LinearLayout listPopularity = ViewBindings.findChildViewById(rootView, id);
      if (listPopularity == null) {
        break missingId;
      }

      id = R.id.new_drama;
      LinearLayout newDrama = ViewBindings.findChildViewById(rootView, id);
      if (newDrama == null) {
        break missingId;
      }

      id = R.id.new_drama_wrap;
      LinearLayout newDramaWrap = ViewBindings.findChildViewById(rootView, id);
      if (newDramaWrap == null) {
        break missingId;
      }

      id = R.id.pager_banners;
      TabPager pagerBanners = ViewBindings.findChildViewById(rootView, id);
      if (pagerBanners == null) {
        break missingId;
      }

      id = R.id.pager_parent;
      RelativeLayout pagerParent = ViewBindings.findChildViewById(rootView, id);
      if (pagerParent == null) {
        break missingId;
      }

      id = R.id.pager_popular;
      AutoHeightViewPager pagerPopular = ViewBindings.findChildViewById(rootView, id);
      if (pagerPopular == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      SizeScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_push_videos;
      TextView textPushVideos = ViewBindings.findChildViewById(rootView, id);
      if (textPushVideos == null) {
        break missingId;
      }

      id = R.id.txt_featured;
      TextView txtFeatured = ViewBindings.findChildViewById(rootView, id);
      if (txtFeatured == null) {
        break missingId;
      }

      id = R.id.txt_latest;
      TextView txtLatest = ViewBindings.findChildViewById(rootView, id);
      if (txtLatest == null) {
        break missingId;
      }

      id = R.id.txt_popular;
      TextView txtPopular = ViewBindings.findChildViewById(rootView, id);
      if (txtPopular == null) {
        break missingId;
      }

      id = R.id.txt_popularity;
      TextView txtPopularity = ViewBindings.findChildViewById(rootView, id);
      if (txtPopularity == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The arguments follow the constructor's
      // parameter order, so that order must be kept in step with the constructor when a view is
      // added or removed.
      return new FragmentHomeBinding((RelativeLayout) rootView, bannerBg, indicatorBanners,
          layoutPlaceholder, layoutRefresh, listFeatured, listLatest, listPopularity, newDrama,
          newDramaWrap, pagerBanners, pagerParent, pagerPopular, progressBar, scrollView,
          textPushVideos, txtFeatured, txtLatest, txtPopular, txtPopularity);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view as it appears in the layout. If the ID is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
