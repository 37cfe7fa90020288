/*
 * Constructs a new HearableBluetoothIDCheck on each request, keeping no state.
 */
package com.raltetix.sec_dianosis_report.type

import com.raltetix.sec_dianosis_report.module.hearable.HearableBluetoothIDCheck

/**
 * 헤드셋 블루투스 id 확인 생성 팩토리
 */
object HearableBluetoothIDCheckFactory : () -> HearableBluetoothIDCheck {
    fun create(): HearableBluetoothIDCheck = HearableBluetoothIDCheck()

    /**
     * Function-call syntax lands here and simply delegates to create().
     */
    override fun invoke(): HearableBluetoothIDCheck {
        return create()
    }
}
