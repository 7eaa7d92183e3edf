package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.ui_new.course.view.other.ClassDialogCallback;

/**
 * 公开课回调接口
 */

public interface SpecialInteraction {
  void onSpecialStateChanged(int classMode);//公开课的类型变化

  void onSpecialClassInfo(ClassShortInfo classInfo);

  /**
   * The host calls onDialogDismissed when its dialog flow ends; pro-up params load then.
   */
  void showDialogWhenReady(ClassDialogCallback dialogCallback);
}
