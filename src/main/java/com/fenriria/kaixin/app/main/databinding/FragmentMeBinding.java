/*
 * Holds typed references to the views of the fragment_me layout, whose root is a
 * SwipeRefreshLayout, so callers read fields instead of repeating view lookups. The path runs from
 * inflate, which inflates the layout and may attach it to a parent, into bind. bind looks up each
 * required id in a fixed order and builds an instance only when every lookup succeeds; otherwise
 * it throws, naming the first id it could not find. All fields are final and set once in the
 * private constructor, so bind is the only way to get an instance.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

/**
 * Implementing ViewBinding lets code that accepts any binding reach the root through getRoot
 * without knowing this layout.
 */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; its type is SwipeRefreshLayout because bind casts
     * the root view to that class.
     */
    @NonNull
    private final SwipeRefreshLayout mRootView;

    /**
     * btnCash, btnCoin and btnContribution are LinearLayouts rather than Button widgets, so
     * listeners and state changes apply to the whole container.
     */
    @NonNull
    public final LinearLayout btnCash;

    @NonNull
    public final LinearLayout btnCoin;

    @NonNull
    public final LinearLayout btnContribution;

    /**
     * Unlike the other btn fields this one is a TextView, so it carries its own text.
     */
    @NonNull
    public final TextView btnManage;

    @NonNull
    public final LinearLayout btnShare;

    @NonNull
    public final LinearLayout btnTeamInfo;

    @NonNull
    public final LinearLayout btnWalletReport;

    @NonNull
    public final TextView coinLevel;

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final RecyclerView moreRecyclerView;

    /**
     * The only ImageButton among the bound views.
     */
    @NonNull
    public final ImageButton tbSetting;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final TextView txCashMonth;

    @NonNull
    public final TextView txCashTotal;

    @NonNull
    public final TextView txCashYesterday;

    /**
     * The coin figures come in pairs: each of txCoinMonth, txCoinTotal and txCoinYesterday has a
     * separate TextView with the Cay suffix.
     */
    @NonNull
    public final TextView txCoinMonth;

    @NonNull
    public final TextView txCoinMonthCay;

    @NonNull
    public final TextView txCoinTotal;

    @NonNull
    public final TextView txCoinTotalCay;

    @NonNull
    public final TextView txCoinYesterday;

    @NonNull
    public final TextView txCoinYesterdayCay;

    @NonNull
    public final TextView txContributionMonth;

    @NonNull
    public final TextView txContributionTotal;

    @NonNull
    public final TextView txContributionYesterday;

    @NonNull
    public final TextView txNickName;

    @NonNull
    public final TextView txShareCode;

    @NonNull
    public final ConstraintLayout userLevelLayout;

    @NonNull
    public final CardView userWalletLayout;

    /**
     * Every argument is positional and many neighbours share the type TextView, so swapping two of
     * them here or in the call in bind still compiles but binds the wrong view to a field.
     */
    private FragmentMeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout btnCash,
            @NonNull LinearLayout btnCoin, @NonNull LinearLayout btnContribution,
            @NonNull TextView btnManage, @NonNull LinearLayout btnShare,
            @NonNull LinearLayout btnTeamInfo, @NonNull LinearLayout btnWalletReport,
            @NonNull TextView coinLevel, @NonNull ImageView imgAvatar,
            @NonNull LinearLayout llLogin, @NonNull LinearLayout llUserInfo,
            @NonNull RecyclerView moreRecyclerView, @NonNull ImageButton tbSetting,
            @NonNull ConstraintLayout topLayout, @NonNull TextView txCashMonth,
            @NonNull TextView txCashTotal, @NonNull TextView txCashYesterday,
            @NonNull TextView txCoinMonth, @NonNull TextView txCoinMonthCay,
            @NonNull TextView txCoinTotal, @NonNull TextView txCoinTotalCay,
            @NonNull TextView txCoinYesterday, @NonNull TextView txCoinYesterdayCay,
            @NonNull TextView txContributionMonth, @NonNull TextView txContributionTotal,
            @NonNull TextView txContributionYesterday, @NonNull TextView txNickName,
            @NonNull TextView txShareCode, @NonNull ConstraintLayout userLevelLayout,
            @NonNull CardView userWalletLayout) {
        this.mRootView = rootView;
        this.btnCash = btnCash;
        this.btnCoin = btnCoin;
        this.btnContribution = btnContribution;
        this.btnManage = btnManage;
        this.btnShare = btnShare;
        this.btnTeamInfo = btnTeamInfo;
        this.btnWalletReport = btnWalletReport;
        this.coinLevel = coinLevel;
        this.imgAvatar = imgAvatar;
        this.llLogin = llLogin;
        this.llUserInfo = llUserInfo;
        this.moreRecyclerView = moreRecyclerView;
        this.tbSetting = tbSetting;
        this.topLayout = topLayout;
        this.txCashMonth = txCashMonth;
        this.txCashTotal = txCashTotal;
        this.txCashYesterday = txCashYesterday;
        this.txCoinMonth = txCoinMonth;
        this.txCoinMonthCay = txCoinMonthCay;
        this.txCoinTotal = txCoinTotal;
        this.txCoinTotalCay = txCoinTotalCay;
        this.txCoinYesterday = txCoinYesterday;
        this.txCoinYesterdayCay = txCoinYesterdayCay;
        this.txContributionMonth = txContributionMonth;
        this.txContributionTotal = txContributionTotal;
        this.txContributionYesterday = txContributionYesterday;
        this.txNickName = txNickName;
        this.txShareCode = txShareCode;
        this.userLevelLayout = userLevelLayout;
        this.userWalletLayout = userWalletLayout;
    }

    /**
     * The return type is narrowed from View to SwipeRefreshLayout, so callers can use refresh
     * features without casting.
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return mRootView;
    }

    /**
     * Passes a null parent and false, so the root's layout params are not resolved against any
     * parent.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
		// False is always passed here even when attaching is requested; the inflater then returns
		// the layout root itself, which is what bind expects, while a non-null parent still shapes
		// the root's layout params.
		View root = inflater.inflate(R.layout.fragment_me, parent, false);
        // Attaching requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only inside root's own subtree, so whether root was just attached makes no
        // difference to the lookups.
        return bind(root);
    }

    /**
     * rootView must be a SwipeRefreshLayout, or the cast before the constructor call throws
     * ClassCastException after all lookups have succeeded.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // A break jumps past the block to the error path; when every lookup succeeds the block
        // returns, so control leaves the block normally only through a break. For example, if
        // tx_coin_total is absent, the first nineteen lookups succeed, the twentieth sets id to
        // R.id.tx_coin_total and breaks, and only that id is reported, even if later ones are also
        // missing.
        missingId: {
            id = R.id.btn_cash;
            // The lookup result is cast to the declared type on assignment, so a view that has
            // this id but a different class throws ClassCastException instead of taking the
            // missing-id path.
            LinearLayout btnCash = ViewBindings.findChildViewById(rootView, id);
            if (btnCash == null) {
                break missingId;
            }

            id = R.id.btn_coin;
            LinearLayout btnCoin = ViewBindings.findChildViewById(rootView, id);
            if (btnCoin == null) {
                break missingId;
            }

            id = R.id.btn_contribution;
            LinearLayout btnContribution = ViewBindings.findChildViewById(rootView, id);
            if (btnContribution == null) {
                break missingId;
            }

            id = R.id.btn_manage;
            TextView btnManage = ViewBindings.findChildViewById(rootView, id);
            if (btnManage == null) {
                break missingId;
            }

            id = R.id.btn_share;
            LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btn_team_info;
            LinearLayout btnTeamInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnTeamInfo == null) {
                break missingId;
            }

            id = R.id.btn_wallet_report;
            LinearLayout btnWalletReport = ViewBindings.findChildViewById(rootView, id);
            if (btnWalletReport == null) {
                break missingId;
            }

            id = R.id.coin_level;
            TextView coinLevel = ViewBindings.findChildViewById(rootView, id);
            if (coinLevel == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.ll_user_info;
            LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfo == null) {
                break missingId;
            }

            // The RecyclerView is only found and stored here; attaching an adapter or layout
            // manager is left to the caller.
            id = R.id.more_recycler_view;
            RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (moreRecyclerView == null) {
                break missingId;
            }

            id = R.id.tb_setting;
            ImageButton tbSetting = ViewBindings.findChildViewById(rootView, id);
            if (tbSetting == null) {
                break missingId;
            }

            id = R.id.top_layout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tx_cash_month;
            TextView txCashMonth = ViewBindings.findChildViewById(rootView, id);
            if (txCashMonth == null) {
                break missingId;
            }

            id = R.id.tx_cash_total;
            TextView txCashTotal = ViewBindings.findChildViewById(rootView, id);
            if (txCashTotal == null) {
                break missingId;
            }

            id = R.id.tx_cash_yesterday;
            TextView txCashYesterday = ViewBindings.findChildViewById(rootView, id);
            if (txCashYesterday == null) {
                break missingId;
            }

            id = R.id.tx_coin_month;
            TextView txCoinMonth = ViewBindings.findChildViewById(rootView, id);
            if (txCoinMonth == null) {
                break missingId;
            }

            id = R.id.tx_coin_month_cay;
            TextView txCoinMonthCay = ViewBindings.findChildViewById(rootView, id);
            if (txCoinMonthCay == null) {
                break missingId;
            }

            id = R.id.tx_coin_total;
            TextView txCoinTotal = ViewBindings.findChildViewById(rootView, id);
            if (txCoinTotal == null) {
                break missingId;
            }

            id = R.id.tx_coin_total_cay;
            TextView txCoinTotalCay = ViewBindings.findChildViewById(rootView, id);
            if (txCoinTotalCay == null) {
                break missingId;
            }

            id = R.id.tx_coin_yesterday;
            TextView txCoinYesterday = ViewBindings.findChildViewById(rootView, id);
            if (txCoinYesterday == null) {
                break missingId;
            }

            id = R.id.tx_coin_yesterday_cay;
            TextView txCoinYesterdayCay = ViewBindings.findChildViewById(rootView, id);
            if (txCoinYesterdayCay == null) {
                break missingId;
            }

            id = R.id.tx_contribution_month;
            TextView txContributionMonth = ViewBindings.findChildViewById(rootView, id);
            if (txContributionMonth == null) {
                break missingId;
            }

            id = R.id.tx_contribution_total;
            TextView txContributionTotal = ViewBindings.findChildViewById(rootView, id);
            if (txContributionTotal == null) {
                break missingId;
            }

            id = R.id.tx_contribution_yesterday;
            TextView txContributionYesterday = ViewBindings.findChildViewById(rootView, id);
            if (txContributionYesterday == null) {
                break missingId;
            }

            id = R.id.tx_nick_name;
            TextView txNickName = ViewBindings.findChildViewById(rootView, id);
            if (txNickName == null) {
                break missingId;
            }

            id = R.id.tx_share_code;
            TextView txShareCode = ViewBindings.findChildViewById(rootView, id);
            if (txShareCode == null) {
                break missingId;
            }

            id = R.id.user_level_layout;
            ConstraintLayout userLevelLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLevelLayout == null) {
                break missingId;
            }

            id = R.id.user_wallet_layout;
            CardView userWalletLayout = ViewBindings.findChildViewById(rootView, id);
            if (userWalletLayout == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly; adding or removing a
            // view means changing the lookups, this call and the constructor together.
            return new FragmentMeBinding((SwipeRefreshLayout) rootView, btnCash, btnCoin, btnContribution, btnManage,
                    btnShare, btnTeamInfo, btnWalletReport, coinLevel, imgAvatar, llLogin,
                    llUserInfo, moreRecyclerView, tbSetting, topLayout, txCashMonth, txCashTotal,
                    txCashYesterday, txCoinMonth, txCoinMonthCay, txCoinTotal, txCoinTotalCay,
                    txCoinYesterday, txCoinYesterdayCay, txContributionMonth, txContributionTotal,
                    txContributionYesterday, txNickName, txShareCode, userLevelLayout,
                    userWalletLayout);
        }
        // Turns the numeric id into its full resource name, in the form package:id/entry, so the
        // message names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the name from the previous line, for example one ending in
        // id/tx_coin_total for the case traced above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
