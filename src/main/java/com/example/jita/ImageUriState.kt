package com.example.jita

import android.net.Uri

// 이미지 Uri 조회 결과 상태
sealed class ImageUriState {
    data class Success(val uri: Uri) : ImageUriState()
    /**
     * NotFound is kept apart from Error so a missing image can be told from a failed lookup.
     */
    object NotFound : ImageUriState()
    object Error : ImageUriState()
}
