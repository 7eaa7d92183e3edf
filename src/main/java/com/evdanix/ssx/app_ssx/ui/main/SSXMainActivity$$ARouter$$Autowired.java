/*
 * Copies three Intent extras onto the SSXMainActivity passed as Object. The two int fields keep
 * their current values when their extra is missing, while posterJumpParam is always overwritten
 * and becomes null without its extra.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SSXMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not an SSXMainActivity.
    SSXMainActivity substitute = (SSXMainActivity)target;
    substitute.entryType = substitute.getIntent().getIntExtra("extra_entry_type", substitute.entryType);
    substitute.selectIndex = substitute.getIntent().getIntExtra("extra_select_index", substitute.selectIndex);
    substitute.posterJumpParam = substitute.getIntent().getStringExtra("extra_poster_jump_param");
  }
}
