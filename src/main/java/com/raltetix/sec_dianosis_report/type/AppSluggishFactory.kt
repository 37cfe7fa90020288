/*
 * Builds a new AppSluggish on every create() call, and doubles as a no-argument function value.
 */
package com.raltetix.sec_dianosis_report.type

import com.raltetix.sec_dianosis_report.module.bigdata.power.AppSluggish

/**
 * App Sluggish 생성 팩토리 클래스
 */
object AppSluggishFactory : () -> AppSluggish {
    fun create(): AppSluggish = AppSluggish()

    override fun invoke(): AppSluggish {
        return create()
    }
}
