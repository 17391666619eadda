/*
 * Mirrors Android view id resources as int constants, each field copying the R.id field of the
 * same name, all but one from this package's R and the remaining one from androidx.recyclerview's
 * R. Callers read a field and hand it to APIs that take a view id, for example findViewById; the
 * class holds no logic or mutable state and needs no call order. Bare R resolves to
 * app.resources.R, the enclosing package, so the qualified and unqualified entries refer to one
 * class. Whether a field is a compile-time constant depends on whether the R field it copies is
 * one.
 */
package app.resources;

/** 视图资源id常量 */
public final class ViewIds {
    /**
     * The list follows no single order: loosely sorted names come first, then a block of mostly
     * uppercase names, then a mostly alphabetical run. Search by name before adding an entry,
     * since declaring a second field with the same name will not compile.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    /**
     * The R reference on the right must use the resource's exact spelling, camelCase included; the
     * field name on the left mirrors it only by convention, one that every entry in this class
     * follows.
     */
    public static final int alertTitle = R.id.alertTitle;
    public static final int blocking = R.id.blocking;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int center = R.id.center;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int group_divider = R.id.group_divider;
    public static final int grid = R.id.grid;
    public static final int home = R.id.home;
    public static final int image = R.id.image;
    public static final int icon_group = R.id.icon_group;
    /**
     * The only entry read from androidx.recyclerview.R, so dropping that library from the build
     * breaks this line alone; keep the package path, since bare R would point at this package's R
     * instead.
     */
    public static final int item_touch_helper_previous_elevation = androidx.recyclerview.R.id.item_touch_helper_previous_elevation;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int message = R.id.message;
    public static final int marquee = R.id.marquee;
    public static final int multiply = R.id.multiply;
    public static final int normal = R.id.normal;
    public static final int none = R.id.none;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int pv = R.id.pv;
    public static final int parentPanel = R.id.parentPanel;
    public static final int screen = R.id.screen;
    public static final int save_overlay_view = R.id.save_overlay_view;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int shortcut = R.id.shortcut;
    public static final int simpleRipple = R.id.simpleRipple;
    public static final int search_src_text = R.id.search_src_text;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_left = R.id.title_left;
    public static final int title_center = R.id.title_center;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int viewOutside = R.id.viewOutside;
    public static final int wrap_content = R.id.wrap_content;
    /**
     * RIGHT, NORMAL, TOP, NONE, LEFT and BOTTOM are fields separate from right, normal, top, none,
     * left and bottom elsewhere in this class, because Java names are case-sensitive; each pair
     * reads two different R fields, so the two cases are not aliases of each other.
     */
    public static final int RIGHT = app.resources.R.id.RIGHT;
    public static final int NORMAL = app.resources.R.id.NORMAL;
    public static final int TOP = app.resources.R.id.TOP;
    public static final int NONE = app.resources.R.id.NONE;
    public static final int rectangle = app.resources.R.id.rectangle;
    public static final int TRIANGLE = app.resources.R.id.TRIANGLE;
    public static final int SELECT = app.resources.R.id.SELECT;
    public static final int BLOCK = app.resources.R.id.BLOCK;
    public static final int LEFT = app.resources.R.id.LEFT;
    public static final int BOTH = app.resources.R.id.BOTH;
    public static final int BOTTOM = app.resources.R.id.BOTTOM;
    /**
     * ImageButton and TextView share simple names with Android widget classes. A field and a class
     * may share a name, but after a static import of these fields, a bare TextView used as an
     * expression means this int, because a variable obscures a type of the same name there.
     */
    public static final int ImageButton = app.resources.R.id.ImageButton;
    /**
     * The modifier order final static differs from the neighbouring lines but has the same
     * meaning.
     */
    public final static int TextView = app.resources.R.id.TextView;
    /**
     * accessibility_custom_action_0 through _31 are declared in string order (0, 1, 10 to 19, 2,
     * 20 to 29, 3, 30, 31, 4 to 9), not numeric order; each number from 0 to 31 appears exactly
     * once, so read the whole run before adding or removing one.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * From here the entries run roughly alphabetically, ignoring case; a field's position has no
     * effect on its value, which comes only from the R field it reads.
     */
    public static final int add = R.id.add;
    /**
     * The twelve month-named ids are spread through the alphabetical run (april, august, december
     * and so on) rather than grouped, so check all twelve before changing one of them.
     */
    public static final int april = R.id.april;
    public static final int async = R.id.async;
    public static final int august = R.id.august;
    public static final int bottom = R.id.bottom;
    public static final int bottom_toolbar = R.id.bottom_toolbar;
    public static final int btnApply = R.id.btnApply;
    public static final int btnBack = R.id.btnBack;
    public static final int byHeight = R.id.byHeight;
    public static final int byWidth = R.id.byWidth;
    /**
     * checkView and check_view are two fields reading two different R fields, not one id under two
     * spellings; code that assigns one and looks up the other is using different ids.
     */
    public static final int checkView = R.id.checkView;
    public static final int check_view = R.id.check_view;
    public static final int checked = R.id.checked;
    public static final int clamp = R.id.clamp;
    public static final int controls_shadow = R.id.controls_shadow;
    public static final int controls_wrapper = R.id.controls_wrapper;
    public static final int december = R.id.december;
    public static final int dialog_button = R.id.dialog_button;
    public static final int doubleRipple = R.id.doubleRipple;
    public static final int down = R.id.down;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expand_collapse = R.id.expand_collapse;
    public static final int expandable_text = R.id.expandable_text;
    public static final int february = R.id.february;
    public static final int fill = R.id.fill;
    public static final int flSure = R.id.flSure;
    public static final int forever = R.id.forever;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int icon = R.id.icon;
    public static final int image_view = R.id.image_view;
    public static final int image_view_crop = R.id.image_view_crop;
    public static final int image_view_logo = R.id.image_view_logo;
    public static final int image_view_state_aspect_ratio = R.id.image_view_state_aspect_ratio;
    public static final int image_view_state_rotate = R.id.image_view_state_rotate;
    public static final int image_view_state_scale = R.id.image_view_state_scale;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int ivPartyLogo = R.id.ivPartyLogo;
    public static final int ivPhoto = R.id.ivPhoto;
    public static final int ivTypeRight = R.id.ivTypeRight;
    public static final int january = R.id.january;
    public static final int july = R.id.july;
    public static final int june = R.id.june;
    public static final int layout_aspect_ratio = R.id.layout_aspect_ratio;
    public static final int layout_rotate_wheel = R.id.layout_rotate_wheel;
    public static final int layout_scale_wheel = R.id.layout_scale_wheel;
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int march = R.id.march;
    public static final int may = R.id.may;
    public static final int menu_crop = R.id.menu_crop;
    public static final int menu_loader = R.id.menu_loader;
    public static final int mirror = R.id.mirror;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int november = R.id.november;
    public static final int october = R.id.october;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int pager = R.id.pager;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int partyCrop = R.id.partyCrop;
    public static final int pb = R.id.pb;
    public static final int photoView = R.id.photoView;
    public static final int radio = R.id.radio;
    public static final int repeat = R.id.repeat;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rlBanner = R.id.rlBanner;
    public static final int rotate_scroll_wheel = R.id.rotate_scroll_wheel;
    public static final int rvList = R.id.rvList;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int scale_scroll_wheel = R.id.scale_scroll_wheel;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int september = R.id.september;
    public static final int spacer = R.id.spacer;
    public static final int start = R.id.start;
    public static final int state_aspect_ratio = R.id.state_aspect_ratio;
    public static final int state_rotate = R.id.state_rotate;
    public static final int state_scale = R.id.state_scale;
    public static final int statusBarId = R.id.statusBarId;
    public static final int statusbarutil_fake_status_bar_view = R.id.statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view = R.id.statusbarutil_translucent_view;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * The tag_ entries are ordinary ids like the rest; because they come from R.id they are valid
     * keys for View.setTag(int, Object), which rejects keys that are not resource ids.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text_view_crop = R.id.text_view_crop;
    public static final int text_view_rotate = R.id.text_view_rotate;
    public static final int text_view_scale = R.id.text_view_scale;
    public static final int title_template = R.id.title_template;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int top_toolbar = R.id.top_toolbar;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int tvFolderName = R.id.tvFolderName;
    public static final int tvPhotoNum = R.id.tvPhotoNum;
    public static final int tvRight = R.id.tvRight;
    public static final int tvTime = R.id.tvTime;
    public static final int tvTitle = R.id.tvTitle;
    /**
     * A layout that lacks one of these ids still compiles against this class, since only the R
     * field has to exist; a lookup with such an id on that layout finds no view and findViewById
     * returns null.
     */
    public static final int ucrop = R.id.ucrop;
    public static final int ucrop_frame = R.id.ucrop_frame;
    public static final int ucrop_photobox = R.id.ucrop_photobox;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int vPhotoMask = R.id.vPhotoMask;
    public static final int vReduction = R.id.vReduction;
    public static final int vRotate = R.id.vRotate;
    public static final int view_overlay = R.id.view_overlay;
    public static final int wrapper_controls = R.id.wrapper_controls;
    public static final int wrapper_reset_rotate = R.id.wrapper_reset_rotate;
    public static final int wrapper_rotate_by_angle = R.id.wrapper_rotate_by_angle;
    /**
     * To add an id, declare it in a resource first so that R gains the field, then add its line
     * here; doing it in the other order leaves this class unable to compile until the resource
     * exists.
     */
    public static final int wrapper_states = R.id.wrapper_states;
}
