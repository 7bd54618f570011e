/*
 * Shows the splash image and picks the first screen through the view model, while also holding
 * local state for an optional photo pick. A bottom sheet choice becomes a source title that
 * GalleryCamera receives as open flags, and a returned file goes to the view model for decoding.
 * Navigation then depends on the shared Me flags.
 */
package com.ralbevel.it.ui.splash

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.app.Me
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.appPermissions.ChooseFile
import com.ralbevel.it.uiComponents.appPermissions.GalleryCamera
import com.ralbevel.it.uiComponents.photoLoads.ChoosePhoto
import com.ralbevel.it.uiComponents.photoLoads.TypeLoadAva
import com.ralbevel.it.vm.AppViewModel

@Composable
fun Splash(model: AppViewModel? = null) {
    var showBottomSheet by remember { mutableStateOf(false) }
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    var choosePhoto by remember { mutableStateOf<String?>(null) }

    GalleryCamera(
        openCamera = choosePhoto == ChooseFile.Camera.title,
        openGallery = choosePhoto == ChooseFile.Gallery.title,
        onClick = { newBitmap, file ->
            bitmap = newBitmap
            if (file != null) model?.decodeImage(file, "ru")
        }
    )
    choosePhoto = null

    // The sheet shows only while showBottomSheet is true. Its callback writes open back, so false
    // hides it. Types other than Gallery or Camera leave choosePhoto unchanged.
    if (showBottomSheet) ChoosePhoto { open: Boolean, typeLoad: TypeLoadAva ->
        showBottomSheet = open
        when (typeLoad) {
            TypeLoadAva.Gallery -> choosePhoto = ChooseFile.Gallery.title
            TypeLoadAva.Camera -> choosePhoto = ChooseFile.Camera.title
            else -> {}
        }
    }

    Splash_View()

    // A false firstLaunch is flipped to true and leads to Start. The return skips the token check,
    // so Main or Auth is reached only when firstLaunch was already true.
    if (!Me.firstLaunch) {
        Me.firstLaunch = !Me.firstLaunch
        model?.setCurrentView(ScreensTitles.Start.title)
        return
    }

    if (Me.token != null)
        model?.setCurrentView(ScreensTitles.Main.title)
    else
        model?.setCurrentView(ScreensTitles.Auth.title)
}

@Composable
fun Splash_View(model: AppViewModel? = null) {
    // The background layer is drawn first, so it sits under the centred 220 dp image.
    Box(contentAlignment = Alignment.Center) {
        BackgroundLayer(colorResource(R.color.blue_))
        Image(
            painter = painterResource(id = R.drawable.robot_1),
            contentDescription = "",
            modifier = Modifier
                .width(220.dp)
                .clickable {
                    // click does nothing
                },
            contentScale = ContentScale.Fit
        )
    }
}
