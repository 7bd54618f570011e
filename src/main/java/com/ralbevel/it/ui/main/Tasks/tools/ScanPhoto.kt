package com.ralbevel.it.ui.main.Tasks.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.vm.AppViewModel

/**
 * A photo taken as in CameraView is sent to /decode/image/; the text found in it goes to
 * setPhotoTextDetected for the screen that opened this one.
 */
@Composable
fun ScanPhoto(nav: NavHostController? = null, appViewModel: AppViewModel = hiltViewModel()) {
    val decodeImageRes by appViewModel.decodeImageRes.collectAsState()

    // Loading is passed on so no new capture starts during a decode. Only the file is sent.
    TakePhotoView(decodeImageRes is ApiResult.Loading) { _, file ->
        appViewModel.decodeImage(file, LanguagesTitles.English.detect)
    }

    // The state is reset before leaving, so this branch does not run again on the next
    // composition.
    if (decodeImageRes is ApiResult.Success) {
        // The message may be null if the response has no data.
        appViewModel.setPhotoTextDetected(decodeImageRes.data?.message)
        appViewModel.DecodeImageReset()
        nav?.popBackStack()
    }
    if (decodeImageRes is ApiResult.Error) {
        // A null error shows as empty text. Dismissing resets the state so another photo can be
        // tried.
        ShowLoadOrError(error = true, errorMessage = decodeImageRes.error ?: "") {
            appViewModel.DecodeImageReset()
        }
    }
}
