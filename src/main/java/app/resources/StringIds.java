/*
 * Republishes Android string resource ids as int constants, each field copying the R.string field
 * of the same name from this package's R or from androidx.appcompat's R. There are no methods, no
 * mutable state and no call order: callers read a field and pass it wherever a string resource id
 * is expected, such as Context.getString. The class imports nothing and sits in package
 * app.resources, so bare R resolves to app.resources.R, and the qualified and unqualified forms in
 * the list name the same class. A field is a compile-time constant only when the R field it reads
 * is one; otherwise it is assigned when StringIds is first initialized and cannot be used as a
 * switch case label.
 */
package app.resources;

/** 字符串资源id常量 */
public final class StringIds {
    /**
     * If a resource named here is renamed or removed, the R field disappears and this file stops
     * compiling, so rename the resource, the field and its callers together to keep each field
     * named after the R field it reads.
     */
    public static final int errorString = app.resources.R.string.errorString;
    public static final int normalString = app.resources.R.string.normalString;
    /**加载状态*/
    public static final int loading = R.string.loading;
    /**
     * Like every field here these hold only ids; the text is looked up from resources when the
     * caller resolves the id, so it follows the device configuration, such as its locale, rather
     * than anything fixed in this class.
     */
    public static final int loading_error_net = R.string.loading_error_net;
    public static final int loading_error_retry = R.string.loading_error_retry;
    public static final int loading_error_empty = R.string.loading_error_empty;
    public static final int me_change_avatar_fail = R.string.me_change_avatar_fail;
    public static final int search_menu_title = R.string.search_menu_title;
    public static final int select = R.string.select;
    public static final int sans_serif = R.string.sans_serif;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int tip_update_fail = R.string.tip_update_fail;
    public static final int title_edit_avatar = R.string.title_edit_avatar;
    public static final int title_edit_poster = R.string.title_edit_poster;
    /**
     * These read androidx.appcompat.R directly, so this file needs that library on the compile
     * classpath; the package path is spelled out because bare R names this package's R class.
     */
    public static final int abc_action_bar_home_description = androidx.appcompat.R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = androidx.appcompat.R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = androidx.appcompat.R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = androidx.appcompat.R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = androidx.appcompat.R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = androidx.appcompat.R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = androidx.appcompat.R.string.abc_capital_off;
    public static final int abc_capital_on = androidx.appcompat.R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = androidx.appcompat.R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = androidx.appcompat.R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = androidx.appcompat.R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = androidx.appcompat.R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = androidx.appcompat.R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = androidx.appcompat.R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = androidx.appcompat.R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = androidx.appcompat.R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = androidx.appcompat.R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = androidx.appcompat.R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = androidx.appcompat.R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = androidx.appcompat.R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = androidx.appcompat.R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = androidx.appcompat.R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = androidx.appcompat.R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = androidx.appcompat.R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = androidx.appcompat.R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = androidx.appcompat.R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = androidx.appcompat.R.string.abc_toolbar_collapse_description;
    /**
     * The appbar_scrolling_ names keep the mixed case of their resources; Java field names are
     * case-sensitive, so callers must use the same spelling.
     */
    public static final int appbar_scrolling_FixedImageBehavior = app.resources.R.string.appbar_scrolling_FixedImageBehavior;
    public static final int appbar_scrolling_FloatingBehavior = app.resources.R.string.appbar_scrolling_FloatingBehavior;
    public static final int appbar_scrolling_OverScrollBehavior = app.resources.R.string.appbar_scrolling_OverScrollBehavior;
    public static final int appbar_scrolling_TextBehavior = app.resources.R.string.appbar_scrolling_TextBehavior;

    /**
     * crop_error_no_input_data and ucrop_error_input_data_is_absent read two different R fields
     * and so two separate resources; editing the text of one leaves the other unchanged.
     */
    public static final int crop_error_no_input_data = app.resources.R.string.crop_error_no_input_data;
    public static final int ucrop_error_input_data_is_absent = R.string.ucrop_error_input_data_is_absent;
    public static final int ucrop_crop = R.string.ucrop_crop;
    public static final int ucrop_label_edit_photo = R.string.ucrop_label_edit_photo;
    public static final int ucrop_label_original = R.string.ucrop_label_original;
    public static final int ucrop_menu_crop = R.string.ucrop_menu_crop;
    public static final int ucrop_mutate_exception_hint = R.string.ucrop_mutate_exception_hint;
    public static final int ucrop_rotate = R.string.ucrop_rotate;
    public static final int ucrop_scale = R.string.ucrop_scale;
    /**相册用语*/
    public static final int gallery_all_folder = R.string.gallery_all_folder;
    public static final int gallery_dialog = R.string.gallery_dialog;
    public static final int gallery_dialog_well = R.string.gallery_dialog_well;
    public static final int gallery_finish = R.string.gallery_finish;
    public static final int gallery_finish_max = R.string.gallery_finish_max;
    public static final int gallery_photo_num = R.string.gallery_photo_num;
    public static final int camera_fail = R.string.camera_fail;
    public static final int crop_fail = R.string.crop_fail;
    public static final int dialog_is_upload_image = R.string.dialog_is_upload_image;
    public static final int dialog_photo_choose = R.string.dialog_photo_choose;
    /**
     * Nothing here formats text; if a resource takes arguments, the caller supplies them when
     * resolving the id, for example through getString(id, args).
     */
    public static final int verify_code_init = R.string.verify_code_init;
    public static final int verify_code_time = R.string.verify_code_time;
}
