/*
 * Fixed layout ids. DownloadApkConfirmDialog inflates dialog_center and download_confirm_dialog.
 */
package com.norrovex.ad.gdt;

 public final class GdtLayout {
     public static final int dialog_banner_parent = 2131492924;
     public static final int dialog_center = 2131492925;
     public static final int download_confirm_dialog = 2131492934;
 }
