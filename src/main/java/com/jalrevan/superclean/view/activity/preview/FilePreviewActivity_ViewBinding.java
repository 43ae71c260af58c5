/*
 * Connects FilePreviewActivity's view fields to the views in its layout and disconnects them
 * later. The constructor finds each field's id under a root view, by default the activity window's
 * decor view, and fails with the quoted field name if a view is missing or has another type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.jalrevan.superclean.view.activity.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.preview.PreviewViewPager;

import butterknife.internal.Utils;

public class FilePreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private FilePreviewActivity target;

  @UiThread
  public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilePreviewActivity_ViewBinding(FilePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.relativelayout_view = Utils.findRequiredViewAsType(source, R.id.relativelayout_view, "field 'relativelayout_view'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.file_preview_recycler, "field 'viewPager'", PreviewViewPager.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.file_info_img = Utils.findRequiredViewAsType(source, R.id.file_info_img, "field 'file_info_img'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvFileCurrentPos = Utils.findRequiredViewAsType(source, R.id.file_current_pos, "field 'tvFileCurrentPos'", TextView.class);
    target.file_title_des = Utils.findRequiredViewAsType(source, R.id.file_title_des, "field 'file_title_des'", TextView.class);
    target.file_size_tv = Utils.findRequiredViewAsType(source, R.id.file_size_tv, "field 'file_size_tv'", TextView.class);
    target.file_path = Utils.findRequiredViewAsType(source, R.id.file_path, "field 'file_path'", TextView.class);
    target.file_create_time = Utils.findRequiredViewAsType(source, R.id.file_create_time, "field 'file_create_time'", TextView.class);
    target.bottom_button = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottom_button'", LinearLayout.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.select_file = Utils.findRequiredViewAsType(source, R.id.select_file, "field 'select_file'", TextView.class);
    target.revert_file = Utils.findRequiredViewAsType(source, R.id.revert_file, "field 'revert_file'", TextView.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.del_file = Utils.findRequiredViewAsType(source, R.id.del_file, "field 'del_file'", TextView.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.select_share = Utils.findRequiredViewAsType(source, R.id.select_share, "field 'select_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePreviewActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a new bound field needs a line in
    // both places.
    target.relativelayout_view = null;
    target.viewPager = null;
    target.top = null;
    target.file_info_img = null;
    target.back = null;
    target.tvFileCurrentPos = null;
    target.file_title_des = null;
    target.file_size_tv = null;
    target.file_path = null;
    target.file_create_time = null;
    target.bottom_button = null;
    target.rl_select = null;
    target.select_file = null;
    target.revert_file = null;
    target.rl_delete = null;
    target.del_file = null;
    target.rl_share = null;
    target.select_share = null;
  }
}
