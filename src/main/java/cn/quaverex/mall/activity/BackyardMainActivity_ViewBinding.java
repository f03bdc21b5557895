package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the layout's views to BackyardMainActivity's fields and click methods. Every view that
 * gets a listener is also kept here, so unbind() can detach it.
 */
public final class BackyardMainActivity_ViewBinding implements Unbinder {
  private BackyardMainActivity target;

  private View userHeadView;

  private View mainUserQrView;

  private View mainUserQr2View;

  private View mainUserBillView;

  private View mainUserDistributionView;

  private View mainUserOrderView;

  private View mainUserOrder2View;

  private View mainUserMsgView;

  private View mainUserCouponView;

  private View mainUserFoundView;

  private View mainUserNormalCpView;

  private View mainUserSCpView;

  private View mainUserStoreSetView;

  private View mainUserStoreBannerSetView;

  private View mainUserPost1View;

  private View mainUserPost2View;

  private View mainUserPost3View;

  private View mainUserPost4View;

  private View mainUserPost5View;

  private View mainUserPost6View;

  private View mainUserSettingView;

  private View mainUserFbView;

  public BackyardMainActivity_ViewBinding(BackyardMainActivity target) {
    // Uses the window's decor view as the root, so any id in the content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BackyardMainActivity_ViewBinding(final BackyardMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'clickHead'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
    userHeadView = view;
    // Clicks are debounced, so a quick double tap runs clickHead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHead();
      }
    });
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    // These four are bound as plain View, so the layout can use any view type for them.
    target.buyMenu = Utils.findRequiredViewAsType(source, R.id.main_user_buy_menu, "field 'buyMenu'", View.class);
    target.buyTxt = Utils.findRequiredViewAsType(source, R.id.main_user_buy_title, "field 'buyTxt'", View.class);
    target.mallMenu = Utils.findRequiredViewAsType(source, R.id.main_user_mall_menu, "field 'mallMenu'", View.class);
    target.mallTxt = Utils.findRequiredViewAsType(source, R.id.main_user_mall_title, "field 'mallTxt'", View.class);
    // main_user_qr and main_user_qr2 both call clickQr. Each view is kept on its own field so that
    // both listeners get cleared.
    view = Utils.findRequiredView(source, R.id.main_user_qr, "method 'clickQr'");
    mainUserQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_qr2, "method 'clickQr'");
    mainUserQr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_bill, "method 'billList'");
    mainUserBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.billList();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_distribution, "method 'distribution'");
    mainUserDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.distribution();
      }
    });
    // main_user_order and main_user_order2 both lead to order().
    view = Utils.findRequiredView(source, R.id.main_user_order, "method 'order'");
    mainUserOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_order2, "method 'order'");
    mainUserOrder2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_msg, "method 'clickMsg'");
    mainUserMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_coupon, "method 'clickCoupon'");
    mainUserCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_found, "method 'clickFound'");
    mainUserFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFound();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_normal_cp, "method 'clickNormalCp'");
    mainUserNormalCpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNormalCp();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_s_cp, "method 'clickSCp'");
    mainUserSCpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSCp();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_store_set, "method 'store'");
    mainUserStoreSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.store();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_store_banner_set, "method 'storeImage'");
    mainUserStoreBannerSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeImage();
      }
    });
    // The six post entries share jumpPost and pass the tapped view on. jumpPost can only tell them
    // apart through that view.
    view = Utils.findRequiredView(source, R.id.main_user_post1, "method 'jumpPost'");
    mainUserPost1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPost(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_post2, "method 'jumpPost'");
    mainUserPost2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPost(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_post3, "method 'jumpPost'");
    mainUserPost3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPost(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_post4, "method 'jumpPost'");
    mainUserPost4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPost(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_post5, "method 'jumpPost'");
    mainUserPost5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPost(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_post6, "method 'jumpPost'");
    mainUserPost6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPost(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_setting, "method 'jumpSetting'");
    mainUserSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_fb, "method 'feedback'");
    mainUserFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind() {
    BackyardMainActivity target = this.target;
    // target is cleared before anything else, so a second unbind() throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views from this layout after unbind.
    target.userHead = null;
    target.userTitle = null;
    target.userPhone = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.buyMenu = null;
    target.buyTxt = null;
    target.mallMenu = null;
    target.mallTxt = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    mainUserQrView.setOnClickListener(null);
    mainUserQrView = null;
    mainUserQr2View.setOnClickListener(null);
    mainUserQr2View = null;
    mainUserBillView.setOnClickListener(null);
    mainUserBillView = null;
    mainUserDistributionView.setOnClickListener(null);
    mainUserDistributionView = null;
    mainUserOrderView.setOnClickListener(null);
    mainUserOrderView = null;
    mainUserOrder2View.setOnClickListener(null);
    mainUserOrder2View = null;
    mainUserMsgView.setOnClickListener(null);
    mainUserMsgView = null;
    mainUserCouponView.setOnClickListener(null);
    mainUserCouponView = null;
    mainUserFoundView.setOnClickListener(null);
    mainUserFoundView = null;
    mainUserNormalCpView.setOnClickListener(null);
    mainUserNormalCpView = null;
    mainUserSCpView.setOnClickListener(null);
    mainUserSCpView = null;
    mainUserStoreSetView.setOnClickListener(null);
    mainUserStoreSetView = null;
    mainUserStoreBannerSetView.setOnClickListener(null);
    mainUserStoreBannerSetView = null;
    mainUserPost1View.setOnClickListener(null);
    mainUserPost1View = null;
    mainUserPost2View.setOnClickListener(null);
    mainUserPost2View = null;
    mainUserPost3View.setOnClickListener(null);
    mainUserPost3View = null;
    mainUserPost4View.setOnClickListener(null);
    mainUserPost4View = null;
    mainUserPost5View.setOnClickListener(null);
    mainUserPost5View = null;
    mainUserPost6View.setOnClickListener(null);
    mainUserPost6View = null;
    mainUserSettingView.setOnClickListener(null);
    mainUserSettingView = null;
    mainUserFbView.setOnClickListener(null);
    mainUserFbView = null;
  }
}
