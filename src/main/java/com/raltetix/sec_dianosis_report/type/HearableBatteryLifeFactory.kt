/*
 * Yields a fresh HearableBatteryLife per call and can be passed wherever a no-argument supplier
 * function is expected.
 */
package com.raltetix.sec_dianosis_report.type

import com.raltetix.sec_dianosis_report.module.hearable.HearableBatteryLife

/**
 * Hearable Battery Life 생성 팩토리 클래스
 */
object HearableBatteryLifeFactory : () -> HearableBatteryLife {
    fun create(): HearableBatteryLife = HearableBatteryLife()

    override fun invoke(): HearableBatteryLife {
        return create()
    }
}
