/*
 * Fills WebBrowseActivity's @Autowired fields from the launching Intent: urlOrKeyWord from the
 * extras bundle as a string, and fromHome as an int extra. When the key is absent, or the Intent
 * has no extras, each field keeps the value it already held. The target passed to inject must be a
 * WebBrowseActivity, because it is cast without a check.
 */
package com.syvetor.drama.review;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

public class WebBrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    com.syvetor.drama.review.WebBrowseActivity substitute = (com.syvetor.drama.review.WebBrowseActivity)target;
    substitute.urlOrKeyWord = substitute.getIntent().getExtras() == null ? substitute.urlOrKeyWord : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.urlOrKeyWord);
    substitute.fromHome = substitute.getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.fromHome);
  }
}
