package com.fenriria.kaixin.app.main;

public final class R {
    public static final class drawable {
        public static int account_item_select_share = 2131165303;

        public static int amount_grade_defalut_bg_share = 2131165304;

        public static int app_update_dialog_top = 2131165307;

        public static int btn_wallet_withdraw = 2131165439;

        public static int cash_account_choose_item_share = 2131165443;

        public static int commission_account_choose_item_share = 2131165445;

        public static int commission_amount_grade_bg_share = 2131165446;

        public static int default_user_level = 2131165449;

        public static int img_join_customer_chart = 2131165488;

        public static int img_wallet_report_top = 2131165490;

        public static int shape_app_version = 2131166235;

        public static int shape_bottom_sheet_dialog = 2131166236;

        public static int shape_manage = 2131166239;

        public static int shape_me_to_bg = 2131166240;

        public static int shape_share_dialog = 2131166242;

        public static int shape_team_data_bottom = 2131166246;

        public static int shape_team_data_top = 2131166247;

        public static int shape_team_share_rule = 2131166248;

        public static int share_rule_top_bg = 2131166249;

        public static int share_team_data_info_btn = 2131166250;

        public static int wallet_time_tab_indicator = 2131166472;

        public static int wallet_withdraw_tab_bg = 2131166473;
    }

    public static final class id {
        public static int account_layout = 2131230773;

        public static int ad_layout = 2131230805;

        public static int anim_view = 2131230825;

        public static int app_features_icon = 2131230833;

        public static int app_features_name = 2131230834;

        public static int banner_view = 2131230848;

        public static int bottom_bar_view = 2131230993;

        public static int btn_back = 2131231005;

        public static int btn_buy = 2131231008;

        public static int btn_cancel = 2131231009;

        public static int btn_cancel_update = 2131231010;

        public static int btn_cash = 2131231011;

        public static int btn_coin = 2131231015;

        public static int btn_collection = 2131231016;

        public static int btn_contribution = 2131231019;

        public static int btn_copy_link = 2131231020;

        public static int btn_manage = 2131231029;

        public static int btn_save_img = 2131231035;

        public static int btn_select_account = 2131231037;

        public static int btn_share = 2131231040;

        public static int btn_share_wx = 2131231041;

        public static int btn_share_wx_moments = 2131231042;

        public static int btn_submit = 2131231044;

        public static int btn_team_info = 2131231046;

        public static int btn_update = 2131231048;

        public static int btn_wallet_report = 2131231049;

        public static int btn_withdraw_record = 2131231051;

        public static int code_view = 2131231096;

        public static int coin_level = 2131231097;

        public static int img_account_icon = 2131231296;

        public static int img_avatar = 2131231298;

        public static int img_bg = 2131231299;

        public static int img_code_view = 2131231300;

        public static int img_goods = 2131231302;

        public static int img_platform_logo = 2131231304;

        public static int img_select = 2131231306;

        public static int img_share_poster = 2131231307;

        public static int img_top = 2131231308;

        public static int indicator_view = 2131231315;

        public static int label_share_count = 2131232582;

        public static int label_team_total_count = 2131232583;

        public static int label_today_count = 2131232584;

        public static int label_yesterday_count = 2131232585;

        public static int layout_share = 2131232593;

        public static int layout_top = 2131232594;

        public static int layout_update_password = 2131232595;

        public static int ll_commission = 2131232620;

        public static int ll_login = 2131232626;

        public static int ll_user_info = 2131232646;

        public static int more_recycler_view = 2131232700;

        public static int recyclerView = 2131232873;

        public static int recycler_view = 2131232875;

        public static int report_tab = 2131232883;

        public static int share_button_layout = 2131232968;

        public static int sw_news_message = 2131233045;

        public static int sw_notice = 2131233046;

        public static int sw_recommend_ad = 2131233047;

        public static int tab = 2131233051;

        public static int tab_layout = 2131233053;

        public static int tb_add_account = 2131233074;

        public static int tb_add_account_with_empty = 2131233075;

        public static int tb_alpay = 2131233076;

        public static int tb_back = 2131233077;

        public static int tb_bank = 2131233078;

        public static int tb_cancel = 2131233079;

        public static int tb_clear_cache = 2131233080;

        public static int tb_del_account = 2131233082;

        public static int tb_edit_avatar = 2131233083;

        public static int tb_logout = 2131233084;

        public static int tb_save = 2131233086;

        public static int tb_send_sms_code = 2131233087;

        public static int tb_setting = 2131233088;

        public static int tb_setting_password = 2131233089;

        public static int tb_setting_pay_password = 2131233090;

        public static int tb_submit = 2131233091;

        public static int toolbar = 2131233121;

        public static int top_layout = 2131233125;

        public static int tv_avatar_img = 2131233179;

        public static int tv_conf_pwd_edit = 2131233187;

        public static int tv_confirm_password_edit = 2131233188;

        public static int tv_empty = 2131233204;

        public static int tv_new_pwd_edit = 2131233225;

        public static int tv_nick_name_eidt = 2131233226;

        public static int tv_old_pwd_edit = 2131233227;

        public static int tv_password_edit = 2131233228;

        public static int tv_phone_edit = 2131233231;

        public static int tv_sms_code_edit = 2131233246;

        public static int tx_account = 2131233258;

        public static int tx_ad_amount = 2131233259;

        public static int tx_amount = 2131233260;

        public static int tx_amount_tips = 2131233261;

        public static int tx_amount_unit = 2131233262;

        public static int tx_app_version = 2131233265;

        public static int tx_big_amount = 2131233266;

        public static int tx_case_total = 2131233267;

        public static int tx_cash_month = 2131233268;

        public static int tx_cash_total = 2131233269;

        public static int tx_cash_yesterday = 2131233270;

        public static int tx_coin_month = 2131233271;

        public static int tx_coin_month_cay = 2131233272;

        public static int tx_coin_total = 2131233273;

        public static int tx_coin_total_cay = 2131233274;

        public static int tx_coin_yesterday = 2131233275;

        public static int tx_coin_yesterday_cay = 2131233276;

        public static int tx_commission = 2131233277;

        public static int tx_commission_toal = 2131233278;

        public static int tx_content = 2131233279;

        public static int tx_contribution_month = 2131233280;

        public static int tx_contribution_total = 2131233281;

        public static int tx_contribution_yesterday = 2131233282;

        public static int tx_goods_name = 2131233285;

        public static int tx_id = 2131233288;

        public static int tx_logout = 2131233294;

        public static int tx_me_wallet = 2131233295;

        public static int tx_nick_name = 2131233298;

        public static int tx_phone = 2131233299;

        public static int tx_price = 2131233300;

        public static int tx_remark = 2131233305;

        public static int tx_reward = 2131233306;

        public static int tx_reward_amount = 2131233307;

        public static int tx_share_amount = 2131233311;

        public static int tx_share_by = 2131233312;

        public static int tx_share_code = 2131233313;

        public static int tx_share_rule = 2131233314;

        public static int tx_share_slogan = 2131233315;

        public static int tx_share_tips = 2131233316;

        public static int tx_shop_amount = 2131233317;

        public static int tx_today_count = 2131233320;

        public static int tx_total_count = 2131233322;

        public static int tx_total_team_count = 2131233323;

        public static int tx_yesterday_count = 2131233327;

        public static int user_info_layout = 2131233337;

        public static int user_level_layout = 2131233338;

        public static int user_wallet_layout = 2131233340;

        public static int view_pager = 2131233351;
    }

    public static final class layout {
        public static int activity_edit_nick_name = 2131427361;

        public static int activity_edit_password = 2131427362;

        public static int activity_main = 2131427366;

        public static int activity_me_team = 2131427367;

        public static int activity_reset_password = 2131427368;

        public static int activity_setting = 2131427371;

        public static int activity_setting_password = 2131427372;

        public static int activity_user_info = 2131427378;

        public static int activity_wallet_report = 2131427379;

        public static int activity_wallet_withdraw = 2131427380;

        public static int dialog_app_update = 2131427418;

        public static int dialog_choose_account = 2131427419;

        public static int dialog_choose_account_type = 2131427420;

        public static int dialog_commons_shop_info = 2131427421;

        public static int dialog_share = 2131427425;

        public static int dialog_share_rule = 2131427426;

        public static int fragment_me = 2131427437;

        public static int item_app_features = 2131427446;

        public static int item_choose_account = 2131427447;

        public static int item_withdraw_amount_grade = 2131427457;

        public static int layout_share_poster = 2131427807;

        public static int tab_red_packet_item = 2131427978;
    }

    public static final class mipmap {
        public static int bg_team = 2131623954;

        public static int bg_user_leve_1 = 2131623955;

        public static int bg_user_leve_2 = 2131623956;

        public static int bg_user_leve_3 = 2131623957;

        public static int bg_user_leve_4 = 2131623958;

        public static int bg_user_leve_5 = 2131623959;

        public static int bg_user_leve_6 = 2131623960;

        public static int icon_account = 2131623974;

        public static int icon_alpay_account = 2131623975;

        public static int icon_cash_account_select = 2131623980;

        public static int icon_commission_select = 2131623989;

        public static int icon_favorites = 2131623992;

        public static int icon_help = 2131623996;

        public static int icon_me_data_report = 2131623999;

        public static int icon_me_share = 2131624000;

        public static int icon_me_team = 2131624001;

        public static int icon_order = 2131624002;

        public static int icon_other_order = 2131624003;

        public static int icon_protocol = 2131624005;

        public static int icon_stts = 2131624014;

        public static int icon_team_copy = 2131624016;

        public static int icon_user_level_more_1 = 2131624017;

        public static int icon_user_level_more_2 = 2131624018;

        public static int icon_user_level_more_3 = 2131624019;

        public static int icon_user_level_more_4 = 2131624020;

        public static int icon_user_level_more_5 = 2131624021;

        public static int icon_user_level_more_6 = 2131624022;

        public static int icon_user_protocol = 2131624023;

        public static int icon_wallet_report_commission = 2131624025;

        public static int icon_wallet_report_red_packet = 2131624026;

        public static int icon_wx_order = 2131624034;

        public static int img_share_poster_1 = 2131624041;

        public static int img_share_poster_2 = 2131624042;

        public static int img_share_poster_3 = 2131624043;

        public static int tab_points = 2131624079;

        public static int tab_points_select = 2131624080;

        public static int tab_red_packet = 2131624081;

        public static int tab_red_packet_select = 2131624082;

        public static int tab_red_packet_task = 2131624083;

        public static int team_share_btn = 2131624088;

        public static int user_more_data_bg = 2131624092;

        public static int wallet_withdraw_bg = 2131624093;

        public static int withdraw_item_reward_corner_mark = 2131624094;
    }
}
