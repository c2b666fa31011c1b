/*
 * Copies launch parameters from the intent extras into the fields of a DramaPlayActivity, leaving
 * each field unchanged when its extra is missing. String fields are read from the extras bundle
 * behind a null check, and int fields through getIntExtra with the current value as the default. A
 * SerializationService is looked up from ARouter on each call before any field is filled.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.vipgift.StringDecoder

/**
 * Fills the autowired fields of [DramaPlayActivity] from the launching intent's extras.
 * ARouter finds this class by its name.
 */
public class `DramaPlayActivity$$ARouter$$Autowired` : ISyringe {
    /**
     * Replaced on every inject call by ARouter's lookup of the service.
     */
    private var serializationService: SerializationService? = null

    public override fun inject(target: Any?): Unit {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast means a null target, or one that is not a DramaPlayActivity, throws
        // before any field is set.
        var substitute = target as DramaPlayActivity
        
        // getString falls back to the current dramaId when the key is absent, so an intent without
        // this extra keeps the field's preset value.
        substitute.dramaId = if (substitute.getIntent().extras == null) substitute.dramaId else substitute.getIntent().extras!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.dramaId)
        
        // getIntExtra needs no null check because it returns the default when there are no extras;
        // for example, a from of 0 stays 0 when the extra is missing.
        substitute.from = substitute.getIntent().getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()),substitute.from)
        
        // Same null-checked pattern as dramaId.
        substitute.moduleName = if (substitute.getIntent().extras == null) substitute.moduleName else substitute.getIntent().extras!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.moduleName)
        
        substitute.moduleOrder = substitute.getIntent().getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()),substitute.moduleOrder)
        
        substitute.searchKeywords = if (substitute.getIntent().extras == null) substitute.searchKeywords else substitute.getIntent().extras!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.searchKeywords)
        
        substitute.continueEntrance = if (substitute.getIntent().extras == null) substitute.continueEntrance else substitute.getIntent().extras!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.continueEntrance)
        
        // Same default-preserving pattern as from, applied to dramaSourceType.
        substitute.dramaSourceType = substitute.getIntent().getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()),substitute.dramaSourceType)
        
    }
}
