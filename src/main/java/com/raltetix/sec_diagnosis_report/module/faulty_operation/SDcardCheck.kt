package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import unnamed.BarometerProbe
import unnamed.DataValue

/**
 * CC2 SD card: the state of the removable storage volumes. A mounted card gives Pass; a card the
 * system could not mount (unmountable, no file system, removed without unmounting) Check1; no card
 * N/A.
 */
class SDcardCheck : BarometerProbe {

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        // The volume list needs API 24; before that no card can be seen (N/A).
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager?
        val states = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            storageManager?.storageVolumes?.filter { it.isRemovable }?.map { it.state } ?: emptyList()
        } else {
            emptyList()
        }
        val result = when {
            states.any { it == Environment.MEDIA_UNMOUNTABLE || it == Environment.MEDIA_NOFS || it == Environment.MEDIA_BAD_REMOVAL } -> "Check1"
            states.any { it == Environment.MEDIA_MOUNTED || it == Environment.MEDIA_MOUNTED_READ_ONLY } -> "Pass"
            else -> "N/A"
        }
        return ResultSDcard(result)
    }
}
