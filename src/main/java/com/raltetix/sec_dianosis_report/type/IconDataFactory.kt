/*
 * Returns a new IconData per call, usable as a supplier function.
 */
package com.raltetix.sec_dianosis_report.type

/**
 * IconData 생성 팩토리 클래스
 */
object IconDataFactory : () -> IconData {
    fun create(): IconData = IconData()

    override fun invoke(): IconData {
        return create()
    }
}
