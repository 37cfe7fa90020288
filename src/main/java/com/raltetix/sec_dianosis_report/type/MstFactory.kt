/*
 * Creates a new MST whenever create() or the object itself is called.
 */
package com.raltetix.sec_dianosis_report.type

import com.raltetix.sec_dianosis_report.module.faulty_operation.MST

/**
 * MST 생성 팩토리 클래스
 */
object MstFactory : () -> MST {
    fun create(): MST = MST()

    override fun invoke(): MST {
        return create()
    }
}
