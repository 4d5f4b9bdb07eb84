/*
 * Maps each string resource name to the int ID that Android resource lookups take, for example
 * Resources.getString(int) or TextView.setText(int). Callers keep no state here: they read a
 * constant and pass it to the platform, which resolves it against the string table packaged with
 * the app. All 140 IDs share the upper half 0x7f0b. Their low halves run without gaps from 0x0000
 * to 0x008b in field order, and the fields are in ASCII order of their names, so capitalized names
 * come before lowercase ones.
 */
package com.torvizo.dlnaclient;

/**
 * Holds only static int constant expressions, so no instance is ever needed. A read such as
 * R$string.app_name is compiled into the caller as the literal number, so a caller keeps the value
 * it was built with. These values and the packaged string table must agree, or a lookup lands on
 * another string or throws Resources.NotFoundException.
 */
public final class R$string {
    /**
     * The fourteen UM-prefixed IDs take the low halves 0x0000 to 0x000d; they lead the table
     * because uppercase letters sort before lowercase ones.
     */
    public static final int UMAppUpdate = 0x7f0b0000;
    public static final int UMBreak_Network = 0x7f0b0001;
    public static final int UMDialog_InstallAPK = 0x7f0b0002;
    public static final int UMGprsCondition = 0x7f0b0003;
    public static final int UMIgnore = 0x7f0b0004;
    public static final int UMNewVersion = 0x7f0b0005;
    public static final int UMNotNow = 0x7f0b0006;
    public static final int UMTargetSize = 0x7f0b0007;
    public static final int UMToast_IsUpdating = 0x7f0b0008;
    public static final int UMUpdateCheck = 0x7f0b0009;
    public static final int UMUpdateContent = 0x7f0b000a;
    public static final int UMUpdateNow = 0x7f0b000b;
    public static final int UMUpdateSize = 0x7f0b000c;
    public static final int UMUpdateTitle = 0x7f0b000d;
    /**
     * The abc_ entries continue the count without a gap: abc_action_bar_home_description is
     * 0x000e, that is 14, right after UMUpdateTitle at 13, and the block ends at 0x001a.
     */
    public static final int abc_action_bar_home_description = 0x7f0b000e;
    public static final int abc_action_bar_up_description = 0x7f0b000f;
    public static final int abc_action_menu_overflow_description = 0x7f0b0010;
    public static final int abc_action_mode_done = 0x7f0b0011;
    /**
     * abc_activity_chooser_view_see_all sorts before abc_activitychooserview_choose_application
     * because, where the two names first differ, the underscore (code 95) is less than c (code
     * 99).
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f0b0012;
    public static final int abc_activitychooserview_choose_application = 0x7f0b0013;
    public static final int abc_searchview_description_clear = 0x7f0b0014;
    public static final int abc_searchview_description_query = 0x7f0b0015;
    public static final int abc_searchview_description_search = 0x7f0b0016;
    public static final int abc_searchview_description_submit = 0x7f0b0017;
    public static final int abc_searchview_description_voice = 0x7f0b0018;
    public static final int abc_shareactionprovider_share_with = 0x7f0b0019;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0b001a;
    /**
     * From here the names are lowercase with no shared prefix, but each still takes the next low
     * half, so about is 0x001b, that is 27.
     */
    public static final int about = 0x7f0b001b;
    public static final int app_name = 0x7f0b001c;
    public static final int cancel_def = 0x7f0b001d;
    public static final int check_devices = 0x7f0b001e;
    public static final int check_updates = 0x7f0b001f;
    public static final int com_facebook_loading = 0x7f0b0020;
    public static final int curr_version_name = 0x7f0b0021;
    public static final int default_device = 0x7f0b0022;
    public static final int device_dialog_cancle = 0x7f0b0023;
    public static final int device_dialog_checkbox_text = 0x7f0b0024;
    public static final int device_dialog_title = 0x7f0b0025;
    public static final int dlna_set_url_faild = 0x7f0b0026;
    /**
     * hello_world precedes helper because l sorts before p at the fourth letter, and the IDs
     * follow that order: 0x0027, then 0x0028.
     */
    public static final int hello_world = 0x7f0b0027;
    public static final int helper = 0x7f0b0028;
    public static final int hint_def_device = 0x7f0b0029;
    public static final int loading = 0x7f0b002a;
    public static final int no_find_device_txt = 0x7f0b002b;
    public static final int official_qq_group = 0x7f0b002c;
    public static final int our_company = 0x7f0b002d;
    public static final int press_oncemore_to_quit = 0x7f0b002e;
    public static final int projection_to_tv = 0x7f0b002f;
    /**
     * The four pull_to_refresh labels sit together at 0x0030 to 0x0033 only because they share a
     * prefix in the sort, not through any grouping in the code.
     */
    public static final int pull_to_refresh_pull_label = 0x7f0b0030;
    public static final int pull_to_refresh_refreshing_label = 0x7f0b0031;
    public static final int pull_to_refresh_release_label = 0x7f0b0032;
    public static final int pull_to_refresh_tap_label = 0x7f0b0033;
    public static final int push_tv_video = 0x7f0b0034;
    public static final int setting = 0x7f0b0035;
    public static final int star_failure = 0x7f0b0036;
    /**
     * The umeng_common_, umeng_example_, umeng_fb_ and umeng_socialize_ entries run from 0x0037 to
     * 0x008a. Within each prefix the suffixes keep the same character order, so
     * umeng_common_action_cancel is 0x0037 and umeng_common_action_continue is 0x0038.
     */
    public static final int umeng_common_action_cancel = 0x7f0b0037;
    public static final int umeng_common_action_continue = 0x7f0b0038;
    public static final int umeng_common_action_info_exist = 0x7f0b0039;
    public static final int umeng_common_action_pause = 0x7f0b003a;
    public static final int umeng_common_download_failed = 0x7f0b003b;
    public static final int umeng_common_download_finish = 0x7f0b003c;
    public static final int umeng_common_download_notification_prefix = 0x7f0b003d;
    public static final int umeng_common_icon = 0x7f0b003e;
    public static final int umeng_common_info_interrupt = 0x7f0b003f;
    public static final int umeng_common_network_break_alert = 0x7f0b0040;
    public static final int umeng_common_patch_finish = 0x7f0b0041;
    public static final int umeng_common_pause_notification_prefix = 0x7f0b0042;
    public static final int umeng_common_silent_download_finish = 0x7f0b0043;
    public static final int umeng_common_start_download_notification = 0x7f0b0044;
    public static final int umeng_common_start_patch_notification = 0x7f0b0045;
    public static final int umeng_example_home_btn_plus = 0x7f0b0046;
    public static final int umeng_fb_back = 0x7f0b0047;
    public static final int umeng_fb_contact_info = 0x7f0b0048;
    public static final int umeng_fb_contact_info_hint = 0x7f0b0049;
    public static final int umeng_fb_contact_title = 0x7f0b004a;
    public static final int umeng_fb_contact_update_at = 0x7f0b004b;
    /**
     * These two formatter entries differ only after notification_content_formatter_, where
     * multiple sorts before single, which gives 0x004c and 0x004d.
     */
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0b004c;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0b004d;
    public static final int umeng_fb_notification_ticker_text = 0x7f0b004e;
    public static final int umeng_fb_powered_by = 0x7f0b004f;
    public static final int umeng_fb_reply_content_default = 0x7f0b0050;
    public static final int umeng_fb_reply_content_hint = 0x7f0b0051;
    public static final int umeng_fb_reply_date_default = 0x7f0b0052;
    public static final int umeng_fb_send = 0x7f0b0053;
    public static final int umeng_fb_title = 0x7f0b0054;
    public static final int umeng_socialize_back = 0x7f0b0055;
    public static final int umeng_socialize_cancel_btn_str = 0x7f0b0056;
    public static final int umeng_socialize_comment = 0x7f0b0057;
    public static final int umeng_socialize_comment_detail = 0x7f0b0058;
    public static final int umeng_socialize_content_hint = 0x7f0b0059;
    public static final int umeng_socialize_friends = 0x7f0b005a;
    public static final int umeng_socialize_img_des = 0x7f0b005b;
    public static final int umeng_socialize_login = 0x7f0b005c;
    public static final int umeng_socialize_login_qq = 0x7f0b005d;
    public static final int umeng_socialize_msg_hor = 0x7f0b005e;
    public static final int umeng_socialize_msg_min = 0x7f0b005f;
    public static final int umeng_socialize_msg_sec = 0x7f0b0060;
    /**
     * The capital A in umeng_socialize_near_At does not change its place, because the name already
     * differs from umeng_socialize_network_break_alert at the third letter of the suffix: a before
     * t.
     */
    public static final int umeng_socialize_near_At = 0x7f0b0061;
    public static final int umeng_socialize_network_break_alert = 0x7f0b0062;
    public static final int umeng_socialize_send = 0x7f0b0063;
    public static final int umeng_socialize_send_btn_str = 0x7f0b0064;
    public static final int umeng_socialize_share = 0x7f0b0065;
    public static final int umeng_socialize_share_content = 0x7f0b0066;
    public static final int umeng_socialize_text_add_custom_platform = 0x7f0b0067;
    public static final int umeng_socialize_text_authorize = 0x7f0b0068;
    public static final int umeng_socialize_text_choose_account = 0x7f0b0069;
    public static final int umeng_socialize_text_comment_hint = 0x7f0b006a;
    public static final int umeng_socialize_text_douban_key = 0x7f0b006b;
    public static final int umeng_socialize_text_friend_list = 0x7f0b006c;
    public static final int umeng_socialize_text_loading_message = 0x7f0b006d;
    public static final int umeng_socialize_text_login_fail = 0x7f0b006e;
    public static final int umeng_socialize_text_qq_key = 0x7f0b006f;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f0b0070;
    public static final int umeng_socialize_text_renren_key = 0x7f0b0071;
    public static final int umeng_socialize_text_sina_key = 0x7f0b0072;
    public static final int umeng_socialize_text_tencent_key = 0x7f0b0073;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f0b0074;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f0b0075;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0b0076;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0b0077;
    public static final int umeng_socialize_text_ucenter = 0x7f0b0078;
    public static final int umeng_socialize_text_unauthorize = 0x7f0b0079;
    public static final int umeng_socialize_text_visitor = 0x7f0b007a;
    public static final int umeng_socialize_text_waitting = 0x7f0b007b;
    public static final int umeng_socialize_text_waitting_message = 0x7f0b007c;
    public static final int umeng_socialize_text_waitting_qq = 0x7f0b007d;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f0b007e;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f0b007f;
    public static final int umeng_socialize_text_waitting_share = 0x7f0b0080;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f0b0081;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0b0082;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f0b0083;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0b0084;
    /**
     * weixin_circle_key comes before weixin_key because c sorts before k after the shared weixin_,
     * which gives 0x0085 and 0x0086.
     */
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f0b0085;
    public static final int umeng_socialize_text_weixin_key = 0x7f0b0086;
    public static final int umeng_socialize_tip_blacklist = 0x7f0b0087;
    public static final int umeng_socialize_tip_loginfailed = 0x7f0b0088;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0b0089;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0b008a;
    /**
     * update_box closes the table at 0x008b, that is 139, so the 140 fields use every low half
     * from 0x0000 up to it exactly once, with no gaps and no repeated value.
     */
    public static final int update_box = 0x7f0b008b;
}
