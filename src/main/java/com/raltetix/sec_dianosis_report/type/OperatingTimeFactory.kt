/*
 * Hands out a new OperatingTime per call; invoking the object as a function goes through create().
 */
package com.raltetix.sec_dianosis_report.type

import com.raltetix.sec_dianosis_report.module.bigdata.power.OperatingTime

/**
 * Operating Time 생성 팩토리 클래스
 */
object OperatingTimeFactory : () -> OperatingTime {
    fun create(): OperatingTime = OperatingTime()

    override fun invoke(): OperatingTime {
        return create()
    }
}
