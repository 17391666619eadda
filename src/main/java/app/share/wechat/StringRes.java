/*
 * Lists int constants that serve as string resource ids: WechatShare passes some of them to
 * Activity.getString to fetch result messages and a package name. Each field is a compile-time
 * constant copied into the classes that read it, so a changed value reaches those classes only
 * after they are compiled again.
 */
package app.share.wechat;

/**
 * Values rise strictly in declaration order and the names follow character order. Each value is
 * therefore distinct, and a name's place in the list shows where its value falls.
 */
public final class StringRes {

    /**
     * The abc_ names take one unbroken run from 2131820544 to 2131820570, one value for each of
     * the 27 lines.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * WechatShare reads share_fail, share_cancel, share_success and favorite_success for result
     * messages. It also reads package_wechat as the package that may read the file provider path.
     */
    public static final int error_action_type = 2131820644;
    /**
     * error_appid follows error_action_type at 2131820645, but 2131820646 is skipped before
     * error_install. Similar gaps recur through the rest of the list.
     */
    public static final int error_appid = 2131820645;
    public static final int error_install = 2131820647;
    public static final int error_pay_sdk = 2131820649;
    public static final int error_platform_type = 2131820650;
    public static final int error_share = 2131820652;
    public static final int favorite_success = 2131820657;
    public static final int hw_error_install = 2131820673;
    public static final int hw_error_operate = 2131820674;
    public static final int hw_error_share = 2131820675;
    public static final int hw_login_cancel = 2131820676;
    public static final int hw_share_cancel = 2131820677;
    public static final int hw_share_success = 2131820678;
    public static final int login_cancel = 2131820758;
    public static final int login_fail = 2131820759;
    public static final int login_refuse = 2131820764;
    /**
     * The package_ names form an unbroken run of nine values, 2131820806 to 2131820814, with
     * package_wechat at 2131820812.
     */
    public static final int package_dy = 2131820806;
    public static final int package_fb = 2131820807;
    public static final int package_instagram = 2131820808;
    public static final int package_line = 2131820809;
    public static final int package_message = 2131820810;
    public static final int package_qq = 2131820811;
    public static final int package_wechat = 2131820812;
    public static final int package_whatsapp = 2131820813;
    public static final int package_youtube = 2131820814;
    /**
     * The pay_ names take four consecutive values, 2131820820 to 2131820823, ordered cancel, fail,
     * success, timeout by character order.
     */
    public static final int pay_cancel = 2131820820;
    public static final int pay_fail = 2131820821;
    public static final int pay_success = 2131820822;
    public static final int pay_timeout = 2131820823;
    public static final int search_menu_title = 2131820837;
    public static final int share_cancel = 2131820849;
    public static final int share_fail = 2131820850;
    /**
     * share_fileProvider sorts between share_fail and share_success because fi follows fa and
     * precedes su. As a result share_success takes 2131820852 rather than the value right after
     * share_fail.
     */
    public static final int share_fileProvider = 2131820851;
    public static final int share_success = 2131820852;
    public static final int status_bar_notification_info_overflow = 2131820853;
    public static final int wx_mini_program_fail = 2131820937;
    public static final int wx_mini_program_sdk = 2131820938;
    /**
     * wx_share_err_music and wx_share_err_video close the list with the two largest values,
     * 2131820939 and 2131820940.
     */
    public static final int wx_share_err_music = 2131820939;
    public static final int wx_share_err_video = 2131820940;
}
