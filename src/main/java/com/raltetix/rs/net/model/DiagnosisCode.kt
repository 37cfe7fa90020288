package com.raltetix.rs.net.model

/**
 * The agent's Buds diagnosis request, {"codes":["RA1",…]}: the codes of the items to run, each
 * a DiagnosisType code.
 */
data class DiagnosisCode(
    val codes: List<String>
)
