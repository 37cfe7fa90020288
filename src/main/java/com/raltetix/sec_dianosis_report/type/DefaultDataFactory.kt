package com.raltetix.sec_dianosis_report.type

import unnamed.DefaultData

/**
 * 기본 데이터 생성 팩토리 클래스
 */
object DefaultDataFactory : () -> DefaultData {
    fun create(): DefaultData = DefaultData()

    /**
     * Delegates to create() so that construction happens in only one place.
     */
    override fun invoke(): DefaultData {
        return create()
    }
}
