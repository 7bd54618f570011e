/*
 * Draws a profile photo slot and a bottom sheet for picking where a new photo comes from. MyPhoto
 * renders a 100dp circular image from a URL or a bitmap, or a dimmed person placeholder when
 * neither is given, and reports taps through onClick. ChoosePhoto shows three buttons in a modal
 * sheet and reports the picked TypeLoadAva through its callback. The two share no state. Each
 * button reports its choice only after the sheet has finished hiding.
 */
package com.ralbevel.it.uiComponents.photoLoads

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefaultButton
import kotlinx.coroutines.launch

/**
 * Only one branch is drawn. If both photoUrl and photoBitmap are set, the URL wins and the bitmap
 * is ignored. The placeholder appears only when both are null, and error affects only that
 * placeholder.
 */
@Composable
fun MyPhoto(
    photoUrl: String? = null,
    photoBitmap: Bitmap? = null,
    error: Boolean = false,
    onClick: () -> Unit = {}
) {
    val colorScheme = MaterialTheme.colorScheme

    //No photo
    if ((photoUrl == null && photoBitmap == null)) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // alpha(0.3f) comes before background in the chain, so the error or white fill and the
            // Person icon inside are both drawn at 30% opacity. clickable comes after clip, so the
            // tap ripple stays inside the circle.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .alpha(0.3f)
                    .background(
                        if (error) {
                            colorScheme.error
                        } else {
                            Color.White
                        }
                    )
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = "",
                    modifier = Modifier
                        .width(40.dp)
                        .height(40.dp),
                    tint = if (error) {
                        Color.Red
                    } else {
                        Color.Gray
                    }
                )
            }
            // The Text is always placed. When error is false it shows an empty string, so the
            // message line is the only part that depends on error apart from the colours.
            Text(
                text = if (error) {
                    stringResource(R.string.error_load_photo)
                } else {
                    ""
                },
                modifier = Modifier.fillMaxWidth(),
                color = colorScheme.error,
                textAlign = TextAlign.Center
            )
        }
        //Url photo
    } else if (photoUrl != null) {
        // Coil loads the URL asynchronously. Crop scaling fills the whole 100dp circle whatever
        // the source aspect ratio is.
        AsyncImage(
            model = photoUrl,
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .clickable { onClick() },
            contentScale = ContentScale.Crop
        )
        //bitmap photo
    } else if (photoBitmap != null) {
        // The bitmap is wrapped with asImageBitmap on each recomposition of this branch and uses
        // the same size, clip and click handling as the URL branch.
        Image(
            bitmap = photoBitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .clickable { onClick() },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Every call to onClick passes false as its first argument. The second argument says which option
 * was taken, and Cancel covers both the Cancel button and dismissing the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoosePhoto(onClick: (Boolean, TypeLoadAva) -> Unit = { _, _ -> }) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // A swipe down or a tap outside the sheet calls onDismissRequest, which reports Cancel at once
    // without waiting for a hide animation.
    ModalBottomSheet(
        onDismissRequest = { onClick(false, TypeLoadAva.Cancel) },
        sheetState = sheetState,
        shape = shape,
        containerColor = colorResource(id = R.color.alert_dialog_bg),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.left_right_padding_mini),
                    top = 20.dp,
                    end = dimensionResource(id = R.dimen.left_right_padding_mini),
                    bottom = 50.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // hide() is a suspend call, so it runs in the remembered scope. invokeOnCompletion
            // runs when the coroutine ends, whether the hide finished or was cancelled. The
            // isVisible check reports Gallery only when the sheet really ended hidden, so an
            // interrupted hide sends no choice.
            DefaultButton(
                title = stringResource(R.string.load_photo_type1),
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onClick(false, TypeLoadAva.Gallery)
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Follows the same hide-then-report order as the Gallery button, but reports Camera.
            DefaultButton(
                title = stringResource(R.string.load_photo_type2),
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onClick(false, TypeLoadAva.Camera)
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Follows the same hide-then-report order. It sends the same Cancel value as
            // dismissing the sheet, so the caller cannot tell the two apart.
            DefaultButton(
                title = stringResource(R.string.load_photo_type3),
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onClick(false, TypeLoadAva.Cancel)
                        }
                    }
                }
            )
        }
    }
}
