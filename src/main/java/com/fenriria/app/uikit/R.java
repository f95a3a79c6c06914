package com.fenriria.app.uikit;

@SuppressWarnings("all")
public final class R {

    public static final class id {
        public static int image = 2131231290;

        public static int tv_title = 2131233250;

        public static int web_view = 2131233364;

        public static int tb_back = 2131233077;

        public static int tv_close_right = 2131233186;

        public static int refresh_layout = 2131232880;

        public static int toolbar = 2131233121;
        public static int start_bar_view = 2131233031;
        public static int ad_top_layout = 2131230813;
        public static int tv_back = 2131233180;
        public static int tx_hint = 2131233287;
        public static int ad_bottom_layout = 2131230799;
    }

    public static final class layout {

        public static int activity_h5 = 2131427363;

        public static int fragment_h5 = 2131427436;
        public static int empty_view = 2131427431;
        public static int error_view = 2131427433;

        public static int loading_view = 2131427813;

    }

    public static final class string {
        public static int no_network_view_hint = 2131820980;
        public static int empty_view_hint = 2131820669;
        public static int error_view_hint = 2131820673;

    }

    public static final class styleable {
        public static int[] CircularProgressView = {
                R.attr.backColor,
                R.attr.backWidth,
                R.attr.progColor,
                R.attr.progFirstColor,
                R.attr.progStartColor,
                R.attr.progWidth,
                R.attr.progress};

        public static int CircularProgressView_backColor = 0;

        public static int CircularProgressView_backWidth = 1;

        public static int CircularProgressView_progColor = 2;

        public static int CircularProgressView_progFirstColor = 3;

        public static int CircularProgressView_progStartColor = 4;

        public static int CircularProgressView_progWidth = 5;

        public static int CircularProgressView_progress = 6;

        public static int[] ConstraintStateLayout = {
                R.attr.msl_emptyView,
                R.attr.msl_errorView,
                R.attr.msl_loadingView,
                R.attr.msl_noNetworkView};

        public static int ConstraintStateLayout_msl_emptyView = 0;

        public static int ConstraintStateLayout_msl_errorView = 1;

        public static int ConstraintStateLayout_msl_loadingView = 2;

        public static int ConstraintStateLayout_msl_noNetworkView = 3;

        public static int[] FrameStateLayout = {
                R.attr.msl_emptyView,
                R.attr.msl_errorView,
                R.attr.msl_loadingView,
                R.attr.msl_noNetworkView};

        public static int FrameStateLayout_msl_emptyView = 0;

        public static int FrameStateLayout_msl_errorView = 1;

        public static int FrameStateLayout_msl_loadingView = 2;

        public static int FrameStateLayout_msl_noNetworkView = 3;

        public static int[] LinearStateLayout = {
                R.attr.msl_emptyView,
                R.attr.msl_errorView,
                R.attr.msl_loadingView,
                R.attr.msl_noNetworkView};

        public static int LinearStateLayout_msl_emptyView = 0;

        public static int LinearStateLayout_msl_errorView = 1;

        public static int LinearStateLayout_msl_loadingView = 2;

        public static int LinearStateLayout_msl_noNetworkView = 3;
    }

    public static final class attr {

        public static int backColor = 2130903138;

        public static int backWidth = 2130903140;

        public static int progColor = 2130904298;

        public static int progFirstColor = 2130904299;

        public static int progStartColor = 2130904300;

        public static int progWidth = 2130904301;

        public static int progress = 2130904302;

        public static int msl_emptyView = 2130904182;
        public static int msl_errorView = 2130904183;

        public static int msl_loadingView = 2130904184;

        public static int msl_noNetworkView = 2130904185;
    }
}
