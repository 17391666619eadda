/*
 * Holds drawable resource ids as fixed int constants for the GDT views. DownloadApkConfirmDialog
 * uses the portrait and landscape download_confirm backgrounds to pick its root background by
 * orientation. Because these values are literals rather than generated references, each one must
 * equal the id the build assigns to that drawable. Otherwise setBackgroundResource and similar
 * calls would resolve a different resource or none.
 */
package com.norrovex.ad.gdt;

 public final class GdtDrawable {
     public static final int dialog_close = 2131230849;
     public static final int download_confirm_background_confirm = 2131230851;
     /**
      * Set on the dialog root when the dialog is created in landscape.
      */
     public static final int download_confirm_background_landscape = 2131230852;
     /**
      * Set on the dialog root when the dialog is created in portrait.
      */
     public static final int download_confirm_background_portrait = 2131230853;
     public static final int gdt_ic_back = 2131230854;
     public static final int gdt_ic_browse = 2131230855;
     public static final int gdt_ic_download = 2131230856;
     public static final int gdt_ic_enter_fullscreen = 2131230857;
     public static final int gdt_ic_exit_fullscreen = 2131230858;
     public static final int gdt_ic_express_back_to_port = 2131230859;
     public static final int gdt_ic_express_close = 2131230860;
     public static final int gdt_ic_express_enter_fullscreen = 2131230861;
     public static final int gdt_ic_express_pause = 2131230862;
     public static final int gdt_ic_express_play = 2131230863;
     public static final int gdt_ic_express_volume_off = 2131230864;
     public static final int gdt_ic_express_volume_on = 2131230865;
     public static final int gdt_ic_gesture_arrow_down = 2131230866;
     public static final int gdt_ic_gesture_arrow_right = 2131230867;
     public static final int gdt_ic_gesture_hand = 2131230868;
     public static final int gdt_ic_native_back = 2131230869;
     public static final int gdt_ic_native_download = 2131230870;
     public static final int gdt_ic_native_volume_off = 2131230871;
     public static final int gdt_ic_native_volume_on = 2131230872;
     public static final int gdt_ic_pause = 2131230873;
     public static final int gdt_ic_play = 2131230874;
     public static final int gdt_ic_progress_thumb_normal = 2131230875;
     public static final int gdt_ic_replay = 2131230876;
     public static final int gdt_ic_seekbar_background = 2131230877;
     public static final int gdt_ic_seekbar_progress = 2131230878;
     public static final int gdt_ic_video_detail_close = 2131230879;
     public static final int gdt_ic_volume_off = 2131230880;
     public static final int gdt_ic_volume_on = 2131230881;
     public static final int ic_download_confirm_close = 2131230897;
 }
